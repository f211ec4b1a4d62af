// Stand-in for Google Play Billing's SkuDetails (part of the billing stand-in, see BillingClient):
// the product a query found.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
