/*
 * Catalog of purchasable products, each with its store SKU and flags for being consumable and
 * entitled by default; fromSku maps a SKU from the store back to its constant.
 */
package com.sytetor.cheatforguessthe90s.billing;

public enum Product {
	AD_FREE("com.sytetor.cheatforguessthe90s.ad_free", false, false);
	
	private final String sku;
	private final boolean consumable;
	private final boolean entitledByDefault;
	
	private Product(String sku, boolean consumable, boolean entitledByDefault) {
		this.sku = sku;
		this.consumable = consumable;
		this.entitledByDefault = entitledByDefault;
	}
	
	public String getSku() {
		return sku;
	}
	
	public boolean isConsumable() {
		return consumable;
	}
    
    public boolean isEntitledByDefault() {
    	return entitledByDefault;
    }
	
	public static Product fromSku(String sku) {
		for (Product product : Product.values()) {
			if (product.getSku().equals(sku)) return product;
		}
		// An unknown SKU gives null, so callers must expect null here.
		return null;
	}
}
