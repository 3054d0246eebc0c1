package qualeren.jun.sniper;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brivitec.zombiesniper";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30007;
  public static final String VERSION_NAME = "1.0.7";
}
