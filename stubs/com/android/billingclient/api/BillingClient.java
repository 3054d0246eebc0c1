// Stand-in for Play Billing (no registry serves it here). The connection comes up and a product
// query answers with details for exactly the ids asked, but no purchase is ever paid: the purchase
// flow hands the purchases listener a failure and no purchase. Only the members the game calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.Function;

public class BillingClient {
	public static final class BillingResponseCode {
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int ERROR = 6;
		public static final int ITEM_NOT_OWNED = 8;
	}

	public static final class SkuType {
		public static final String INAPP = "inapp";
	}

	/** The store's answer to a purchase flow: the purchase it made, or null for none. Unpaid here. */
	static Function<SkuDetails, Purchase> store = sku -> null;

	private final PurchasesUpdatedListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final HashSet<String> unconsumed = new HashSet<String>();
	private boolean ready;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static final class Builder {
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases() {
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}

	public void startConnection(BillingClientStateListener stateListener) {
		ready = true;
		handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
	}

	public boolean isReady() {
		return ready;
	}

	public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
		List<SkuDetails> details = new ArrayList<SkuDetails>();
		for (String sku : params.skus)
			details.add(new SkuDetails(sku));
		handler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
	}

	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		Purchase purchase = store.apply(params.skuDetails);
		if (purchase == null) {
			handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.ERROR), null));
		} else {
			unconsumed.add(purchase.getPurchaseToken());
			handler.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
					Collections.singletonList(purchase)));
		}
		return new BillingResult(BillingResponseCode.OK);
	}

	/** A token is consumed once; an unknown or spent one is not owned. */
	public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
		int code = unconsumed.remove(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
		handler.post(() -> consumeListener.onConsumeResponse(new BillingResult(code), params.purchaseToken));
	}
}
