// Stand-in for Google Play Billing's PurchasesResponseListener (part of the billing stand-in, see
// BillingClient): receives the owned purchases.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
