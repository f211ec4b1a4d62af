// Stand-in for Google Play Billing's SkuDetails (not served here): the product a query found.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
