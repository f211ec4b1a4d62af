// Stand-in for Google Play Billing's PurchasesUpdatedListener (not served here): receives the purchase flow's result.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
