/*
 * Keeps the sku and purchase token from the store's JSON; the token is what consumption sends
 * back. optString gives an empty string for a missing key, so neither field is null after
 * construction.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase, parsed from the purchase data that the store returns. Text that is not a JSON
 * object throws JSONException.
 */
public class Purchase {

    String sku;
    String token;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonPurchaseInfo);
        sku = jsonObject.optString("productId");
        token = jsonObject.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

}
