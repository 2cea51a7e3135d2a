/*
 * Stand-in for Amazon's in-app purchasing SDK: the store itself. It answers the registered
 * observer on the main thread from what it holds. It holds no items and nothing owned, and refuses
 * each purchase as unpaid, until a test's own call (addItem, pay, revoke) puts them there.
 */
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PurchasingManager {
	private static BasePurchasingObserver observer;
	private static final Map<String, Item> items = new HashMap<>();
	private static final Set<String> paid = new HashSet<>();
	private static final Set<String> owned = new HashSet<>();
	/** Grants (a Receipt) and revocations (a sku) in order; an Offset is a position in it. */
	private static final List<Object> updates = new ArrayList<>();

	public static void registerObserver(BasePurchasingObserver purchasingObserver) {
		// Triggers no onSdkAvailable call, unlike the SDK.
		observer = purchasingObserver;
	}

	/**
	 * The initiate calls here return nothing, where the SDK's return a request id.
	 */
	public static void initiateItemDataRequest(Set<String> skus) {
		Map<String, Item> found = new HashMap<>();
		for (String sku : skus) {
			if (items.containsKey(sku)) {
				found.put(sku, items.get(sku));
			}
		}
		ItemDataResponse response = new ItemDataResponse(found.size() == skus.size()
				? ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL
				: ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL_WITH_UNAVAILABLE_SKUS, found);
		answer(() -> observer.onItemDataResponse(response));
	}

	public static void initiatePurchaseUpdatesRequest(Offset offset) {
		// The net change since the offset: a later update of a sku replaces an earlier one.
		Map<String, Receipt> receipts = new HashMap<>();
		Set<String> revoked = new HashSet<>();
		for (Object update : updates.subList(offset.position, updates.size())) {
			if (update instanceof Receipt) {
				receipts.put(((Receipt) update).getSku(), (Receipt) update);
				revoked.remove(((Receipt) update).getSku());
			} else {
				receipts.remove(update);
				revoked.add((String) update);
			}
		}
		PurchaseUpdatesResponse response = new PurchaseUpdatesResponse(new HashSet<>(receipts.values()), revoked, new Offset(updates.size()));
		answer(() -> observer.onPurchaseUpdatesResponse(response));
	}

	public static void initiatePurchaseRequest(String sku) {
		PurchaseResponse response;
		if (owned.contains(sku)) {
			response = new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.ALREADY_ENTITLED, null);
		} else if (paid.remove(sku)) {
			Receipt receipt = new Receipt(sku, Item.ItemType.ENTITLED);
			owned.add(sku);
			updates.add(receipt);
			response = new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.SUCCESSFUL, receipt);
		} else {
			response = new PurchaseResponse(PurchaseResponse.PurchaseRequestStatus.FAILED, null);
		}
		answer(() -> observer.onPurchaseResponse(response));
	}

	/** A test's own call: the store offers this item. */
	public static void addItem(Item item) {
		items.put(item.getSku(), item);
	}

	/** A test's own call: the next purchase request for this sku is paid. */
	public static void pay(String sku) {
		paid.add(sku);
	}

	/** A test's own call: the store takes this sku back. */
	public static void revoke(String sku) {
		owned.remove(sku);
		updates.add(sku);
	}

	private static void answer(Runnable call) {
		new Handler(Looper.getMainLooper()).post(call);
	}
}
