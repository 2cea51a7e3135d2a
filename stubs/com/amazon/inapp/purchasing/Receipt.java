/*
 * Stand-in for Amazon's in-app purchasing SDK: the receipt of one purchase.
 */
package com.amazon.inapp.purchasing;

public class Receipt {
	private final String sku;
	private final Item.ItemType itemType;

	public Receipt(String sku, Item.ItemType itemType) {
		this.sku = sku;
		this.itemType = itemType;
	}

	/**
	 * There is no purchase token here, which the SDK's Receipt also carries.
	 */
	public String getSku() {
		return sku;
	}

	public Item.ItemType getItemType() {
		return itemType;
	}
}
