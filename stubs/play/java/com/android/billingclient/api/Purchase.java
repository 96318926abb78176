/*
 * Stand-in for the Play Billing Library's Purchase (no registry serves it): a purchase as the
 * store reports it, a JSON document and its signature, read under the names app.billing calls.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One purchase.
 */
public final class Purchase {

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    /**
     * The purchase as the store sent it (getOriginalJson): the signed data.
     */
    public String a() {
        return originalJson;
    }

    /**
     * The package of the app the purchase was made in (getPackageName).
     */
    public String b() {
        return json.optString("packageName");
    }

    /**
     * The product ids bought (getSkus).
     */
    public ArrayList<String> c() {
        ArrayList<String> skus = new ArrayList<String>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }

    /**
     * The token that identifies the purchase (getPurchaseToken).
     */
    public String d() {
        return json.optString("token", json.optString("purchaseToken"));
    }

    /**
     * The store's signature of {@link #a()} (getSignature).
     */
    public String e() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
