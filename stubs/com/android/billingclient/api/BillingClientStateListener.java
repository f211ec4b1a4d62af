// Stand-in for Google Play Billing's BillingClientStateListener (part of the billing stand-in, see
// BillingClient): receives the connection's setup result.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
