/*
 * Stand-in for the Play Billing Library's SkuDetailsResponseListener (no registry serves it),
 * under the shrunk name and form app.billing uses.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the answer of a product details query.
 */
public interface l_2 {

    /** The details found, one per product the store knows (onSkuDetailsResponse). */
    void a(List<i_2> details);
}
