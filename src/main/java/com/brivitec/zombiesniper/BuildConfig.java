package com.brivitec.zombiesniper;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.brivitec.zombiesniper";
  public final static String BUILD_TYPE = "release";
  public final static int VERSION_CODE = 30008;
  public final static String VERSION_NAME = "1.0.8";
}
