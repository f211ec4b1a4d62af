// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (part of the billing
// stand-in, see BillingClient): receives the acknowledgement's result.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
