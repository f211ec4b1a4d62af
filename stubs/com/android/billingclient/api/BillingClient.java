// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing). That library
// is served, but it only talks to the Play Store's billing service, which is absent here; in its
// place this plain billing client answers unpaid: no purchases, and a purchase flow that
// does not complete (USER_CANCELED, no purchase delivered). Only a test's own call to
// givePurchaseForTest may give it a purchase; no app code calls that hook.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    /** The purchase a test gave the store; null (unpaid) unless a test sets it. */
    private static Purchase testPurchase;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ended;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    /** Test hook: the store owns this purchase from now on (null: unpaid again). */
    public static void givePurchaseForTest(Purchase purchase) {
        testPurchase = purchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            // Builds without a listener too; the real build throws IllegalArgumentException then.
            return new BillingClient(listener);
        }
    }

    /** Answers later on the main thread, like the store; nothing is answered after endConnection. */
    private void post(Runnable answer) {
        handler.post(() -> {
            if (!ended) answer.run();
        });
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always OK, and nothing here ever calls onBillingServiceDisconnected.
        post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        // Later calls then get no answer; the real client answers them with SERVICE_DISCONNECTED.
        ended = true;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        // Every requested SKU comes back as found, carrying only its id; the real client lists
        // only the products the store knows.
        for (String sku : params.getSkusList()) details.add(new SkuDetails(sku));
        post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> purchases = testPurchase == null
                ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(testPurchase));
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = testPurchase;
        if (purchase == null) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED), null));
        } else {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase)));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = testPurchase;
        boolean owned = purchase != null && purchase.getPurchaseToken().equals(params.getPurchaseToken());
        if (owned) purchase.acknowledged = true;
        post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(
                owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED)));
    }
}
