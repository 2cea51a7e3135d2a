/*
 * Stand-in for Amazon's in-app purchasing SDK: the observer that PurchasingManager answers. Each
 * answer is ignored unless a subclass handles it.
 */
package com.amazon.inapp.purchasing;

import android.content.Context;

/**
 * Has no onSdkAvailable or onGetUserIdResponse, which the SDK's observer also declares.
 */
public class BasePurchasingObserver {

	public BasePurchasingObserver(Context context) {
	}

	public void onItemDataResponse(ItemDataResponse response) {
	}

	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
	}

	public void onPurchaseResponse(PurchaseResponse response) {
	}
}
