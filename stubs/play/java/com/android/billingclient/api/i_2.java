/*
 * Stand-in for the Play Billing Library's SkuDetails (no registry serves it), under the shrunk
 * name app.billing uses: the store's listing of one product, read from its JSON.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The details of one product.
 */
public final class i_2 {

    private final JSONObject json;

    public i_2(String originalJson) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    /** The description (getDescription). */
    public String a() {
        return json.optString("description");
    }

    /** The formatted price (getPrice). */
    public String b() {
        return json.optString("price");
    }

    /** The product id (getSku). */
    public String c() {
        return json.optString("productId");
    }

    /** The title (getTitle). */
    public String d() {
        return json.optString("title");
    }

    /** The currency of the price (getPriceCurrencyCode). */
    public String e() {
        return json.optString("price_currency_code");
    }
}
