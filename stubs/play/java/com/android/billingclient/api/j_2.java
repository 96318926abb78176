/*
 * Stand-in for the Play Billing Library's SkuDetailsParams.Builder (no registry serves it), under
 * the shrunk name app.billing uses.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the parameters of a product details query.
 */
public final class j_2 {

    private List<String> skus = new ArrayList<String>();
    private String type;

    j_2() {
    }

    /** Builds the parameters (build). */
    public k_2 a() {
        if (type == null) {
            throw new IllegalArgumentException("SKU type must be set");
        }
        return new k_2(new ArrayList<String>(skus), type);
    }

    /** The product ids to ask for (setSkusList). */
    public j_2 b(List<String> skus) {
        this.skus = new ArrayList<String>(skus);
        return this;
    }

    /** Asks for in-app products (setType, with the in-app type). */
    public j_2 c() {
        this.type = "inapp";
        return this;
    }
}
