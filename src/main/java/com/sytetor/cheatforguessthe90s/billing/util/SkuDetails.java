/*
 * Parses one SKU details JSON string into fields, keeping the raw text for toString.
 */
package com.sytetor.cheatforguessthe90s.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    String json;
    String productId;
    String type;
    String price;
    String title;
    String description;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        json = jsonSkuDetails;

        // Only malformed JSON makes the constructor throw JSONException.
        JSONObject jsonObject = new JSONObject(json);
        // optString gives an empty string for a missing key instead of throwing, so absent fields
        // leave empty values.
        productId = jsonObject.optString("productId");
        type = jsonObject.optString("type");
        price = jsonObject.optString("price");
        title = jsonObject.optString("title");
        description = jsonObject.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + json;
    }

}
