package com.android.billingclient.api;

/** Test code only: makes the billing stand-in's store pay for what is bought. */
public final class PaidStore {
	private PaidStore() {
	}

	public static void pay() {
		BillingClient.store = sku -> new Purchase(sku.getSku(), "token-" + sku.getSku(), Purchase.PurchaseState.PURCHASED);
	}

	public static void refuse() {
		BillingClient.store = sku -> null;
	}
}
