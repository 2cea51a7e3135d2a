/*
 * Receives the Amazon purchasing callbacks for AmazonBillingService and writes their results into
 * EntitlementStore. Item data stores prices, and purchase updates revoke and grant entitlements
 * page by page, saving the paging offset in preferences. A purchase response updates the
 * entitlement and reports to the service's purchase listener. The flags track the two startup
 * requests, and the restore listener is called from whichever of them finishes last.
 */
package com.sytetor.cheatforguessthe90s.billing.amazon;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.Item.ItemType;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.sytetor.cheatforguessthe90s.billing.EntitlementStore;
import com.sytetor.cheatforguessthe90s.billing.Product;
import com.sytetor.cheatforguessthe90s.billing.PurchaseResult;

import java.util.Map;

public class AmazonPurchasingObserver extends BasePurchasingObserver {
	private SharedPreferences prefs;
	private AmazonBillingService service;
	/**
	 * Set when the last page of purchase updates has arrived or the request has failed.
	 */
	private boolean purchaseUpdatesDone = false;
	private boolean itemDataDone = false;
	/**
	 * True only when every page of purchase updates reported success.
	 */
	private boolean updatesSuccessful = false;
	private boolean itemsAvailable = false;
	
	public AmazonPurchasingObserver(Context context, AmazonBillingService service) {
		super(context);
		this.service = service;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	public Offset getOffset() {
		// With no saved offset, the request starts at the beginning of the purchase history.
		return Offset.fromString(prefs.getString("amazon_iab_offset", Offset.BEGINNING.toString()));
	}
	
	@Override
	public void onItemDataResponse(ItemDataResponse response) {
		switch(response.getItemDataRequestStatus()) {
		case SUCCESSFUL:
		// Some SKUs being unavailable still counts as success; prices are stored for the items
		// that were returned.
		case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
			Map<String, Item> items = response.getItemData();
			for (String key : items.keySet()) {
				Item item = items.get(key);
				EntitlementStore.setPrice(Product.fromSku(item.getSku()), item.getPrice());
			}
			itemsAvailable = true;
			break;
		default:
			itemsAvailable = false;
		}
		
		itemDataDone = true;
		// Example: if item data arrives first, itemDataDone is set but purchaseUpdatesDone is
		// still false, so nothing is reported until the final updates page arrives and calls the
		// listener.
		if (itemDataDone && purchaseUpdatesDone && service.restoreListener != null) {
			service.restoreListener.onRestored(itemsAvailable && updatesSuccessful);
		}
	}
	
	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) { 
		SharedPreferences.Editor edit = prefs.edit();
		if (response.getPurchaseUpdatesRequestStatus() == PurchaseUpdatesRequestStatus.SUCCESSFUL) {
			// Revocations are applied before receipts, so a SKU that appears in both ends up
			// entitled.
			for (String sku : response.getRevokedSkus()) {
				EntitlementStore.setEntitled(Product.fromSku(sku), false);
			}
			for (Receipt receipt : response.getReceipts()) {
				Product product = Product.fromSku(receipt.getSku());
				if (receipt.getItemType() == ItemType.ENTITLED) {
					EntitlementStore.setEntitled(product, true);
				}
			}
			Offset offset = response.getOffset();
			// The offset is saved after each page so a later attach resumes after the pages
			// already handled.
			edit.putString("amazon_iab_offset", offset.toString());
			edit.commit();
			if (response.isMore()) {
				// More pages remain, so the next one is requested and completion waits for it.
				PurchasingManager.initiatePurchaseUpdatesRequest(offset);
			} else {
				purchaseUpdatesDone = true;
				updatesSuccessful = true;
			}
		} else { 
			purchaseUpdatesDone = true;
			updatesSuccessful = false;
		}
		
		if (itemDataDone && purchaseUpdatesDone && service.restoreListener != null) {
			service.restoreListener.onRestored(itemsAvailable && updatesSuccessful);
		}
	}
	
	@Override
	public void onPurchaseResponse(PurchaseResponse response) {
		// Only a successful response carries a receipt, so other outcomes report AD_FREE as the
		// product.
		Product product = Product.AD_FREE;
		Receipt receipt;
		switch(response.getPurchaseRequestStatus()) {
		case SUCCESSFUL:
			receipt = response.getReceipt();
			product = Product.fromSku(receipt.getSku());
			if (receipt.getItemType() == ItemType.ENTITLED) {
				EntitlementStore.setEntitled(product, true);
			}
			if (service.purchaseListener != null) service.purchaseListener.onPurchaseResult(product, PurchaseResult.SUCCESS);
			break;
		case ALREADY_ENTITLED:
			if (service.purchaseListener != null) service.purchaseListener.onPurchaseResult(product, PurchaseResult.ALREADY_OWNED);
			break;
		default:
			if (service.purchaseListener != null) service.purchaseListener.onPurchaseResult(product, PurchaseResult.FAILURE);
		}
	}
}
