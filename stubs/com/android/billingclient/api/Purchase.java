// Stand-in for Play Billing (no registry serves it here); see BillingClient.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds one product id, token and state, not the library's purchase JSON.
 */
public class Purchase {
	public static final class PurchaseState {
		public static final int PURCHASED = 1;
	}

	private final String sku;
	private final String purchaseToken;
	private final int purchaseState;

	Purchase(String sku, String purchaseToken, int purchaseState) {
		this.sku = sku;
		this.purchaseToken = purchaseToken;
		this.purchaseState = purchaseState;
	}

	public ArrayList<String> getSkus() {
		return new ArrayList<String>(Collections.singletonList(sku));
	}

	public String getPurchaseToken() {
		return purchaseToken;
	}

	public int getPurchaseState() {
		return purchaseState;
	}
}
