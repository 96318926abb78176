/*
 * Stand-in for the Play Billing Library's SkuDetailsParams (no registry serves it), under the
 * shrunk name app.billing uses: which products a details query asks for.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * The parameters of a product details query.
 */
public final class k_2 {

    final List<String> skus;
    final String type;

    k_2(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    /**
     * A builder of the parameters (newBuilder).
     */
    public static j_2 c() {
        return new j_2();
    }
}
