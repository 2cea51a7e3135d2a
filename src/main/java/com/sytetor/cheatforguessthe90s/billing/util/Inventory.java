/*
 * Holds SKU details and purchases in two maps keyed by SKU, filled by package code and read
 * through public lookups.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory {

    Map<String, SkuDetails> skuDetails;
    Map<String, Purchase> purchases;

    Inventory() {
        // A second entry with the same SKU replaces the earlier one in either map.
        skuDetails = new HashMap<>();
        purchases = new HashMap<>();
    }

    /**
     * Returns null when the SKU was never added.
     */
    public SkuDetails getSkuDetails(final String sku) {
        return skuDetails.get(sku);
    }

    public Purchase getPurchase(final String sku) {
        return purchases.get(sku);
    }

    public boolean hasPurchase(final String sku) {
        return purchases.containsKey(sku);
    }

    public boolean hasSkuDetails(final String sku) {
        return skuDetails.containsKey(sku);
    }

    List<String> getPurchasedSkus() {
        // A new list each call, so callers may change it freely; its order follows HashMap
        // iteration, not insertion.
        return new ArrayList<String>(purchases.keySet());
    }

    void addSkuDetails(final SkuDetails details) {
        skuDetails.put(details.getProductId(), details);
    }

    void addPurchase(final Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

}
