// Stand-in for Google Play Billing's SkuDetailsResponseListener (part of the billing stand-in, see
// BillingClient): receives the products a query found.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
