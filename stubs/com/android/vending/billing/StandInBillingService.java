/*
 * Stand-in for the Play Store's in-app billing service. It holds purchases in memory and answers
 * unpaid: its buy intent never pays by itself. Only a test's own call to pay() gives the result that
 * the store's purchase screen would return for the last buy request, and records that purchase.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class StandInBillingService extends IInAppBillingService.Stub {
	private final Context context;
	/** Purchase data by sku, for what is owned. */
	private final Map<String, JSONObject> owned = new HashMap<>();
	private String lastSku;
	private String lastPayload;

	public StandInBillingService(Context context) {
		this.context = context;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		// Refuses every type but inapp, where the Play service may also support subs.
		return "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle result = new Bundle();
		if (owned.containsKey(sku)) {
			result.putInt("RESPONSE_CODE", 7);
			return result;
		}
		lastSku = sku;
		lastPayload = developerPayload;
		Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE");
		result.putInt("RESPONSE_CODE", 0);
		result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
		return result;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle result = new Bundle();
		result.putInt("RESPONSE_CODE", 0);
		ArrayList<String> data = new ArrayList<>();
		for (JSONObject purchase : owned.values()) {
			data.add(purchase.toString());
		}
		// Only the data list goes back, whatever the type, while the Play service also returns
		// item and signature lists.
		result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		return result;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		for (Map.Entry<String, JSONObject> purchase : owned.entrySet()) {
			if (purchase.getValue().optString("purchaseToken").equals(purchaseToken)) {
				owned.remove(purchase.getKey());
				return 0;
			}
		}
		return 8;
	}

	/** A test's own call: the store's purchase screen pays the last buy request. */
	public Intent pay() throws JSONException {
		JSONObject purchase = new JSONObject().put("productId", lastSku).put("developerPayload", lastPayload)
				.put("purchaseToken", UUID.randomUUID().toString());
		owned.put(lastSku, purchase);
		// The Play store's result also carries an INAPP_DATA_SIGNATURE extra, absent here.
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase.toString());
	}
}
