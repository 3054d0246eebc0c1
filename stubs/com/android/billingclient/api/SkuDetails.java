// Stand-in for Play Billing (no registry serves it here); see BillingClient.
package com.android.billingclient.api;

public class SkuDetails {
	private final String sku;

	SkuDetails(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
