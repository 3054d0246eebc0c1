// Stand-in for Play Billing (no registry serves it here); see BillingClient.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
	void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
