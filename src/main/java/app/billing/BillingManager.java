/*
 * Wraps a billing client for one activity. The constructor builds the client with this object as
 * the purchase listener and starts connecting at once; setup results and purchases come back
 * through the listener methods. Purchases flow from onPurchasesUpdated, or from an outside caller,
 * into handlePurchase, which acknowledges when needed and then records the purchase in
 * AppSettings. startPurchase queries the product details and launches the purchase flow, and
 * endConnection closes the client.
 */
package app.billing;

import app.ui.AppSettings;
import app.ui.SingleFragmentActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import es.elvelio.learncyrillic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects the billing client for an activity and reports to its host: 2 once the client is
 * ready, 0 once a purchase is recorded through AppSettings.setPurchaseAcknowledged.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {

    private final SingleFragmentActivity activity;
    private final BillingHost host;
    private final BillingClient billingClient;

    public BillingManager(SingleFragmentActivity activity, BillingHost host) {
        this.activity = activity;
        this.host = host;
        // Pending purchases are allowed; handlePurchase ignores them until their state becomes
        // PURCHASED.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The result arrives asynchronously in onBillingSetupFinished; until then the client
        // cannot query or buy.
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Any other response code is ignored, so the host is never told about a failed setup.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            host.setViewState(2);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancellations and errors arrive with other codes and are dropped; purchases can be null
        // even on OK, hence the null check.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * A purchased, not yet acknowledged purchase is acknowledged first; a purchased one is then
     * recorded and the host reloads.
     */
    public void handlePurchase(Purchase purchase) {
        // Pending or unspecified purchases return here without recording anything.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) return;
        if (purchase.isAcknowledged()) {
            onPurchaseAcknowledged();
            return;
        }
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // The callback runs asynchronously; if acknowledgement fails, nothing is recorded and the
        // host is not told.
        billingClient.acknowledgePurchase(params, billingResult -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                onPurchaseAcknowledged();
            }
        });
    }

    private void onPurchaseAcknowledged() {
        // The flag is stored before the host is notified, so the host's reload on state 0 already
        // sees it.
        AppSettings.setPurchaseAcknowledged(activity, true);
        host.setViewState(0);
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public void endConnection() {
        billingClient.endConnection();
    }

    /**
     * Returns a new single-element list holding the product id from string resource sku.
     */
    public List<String> getSkus() {
        List<String> skus = new ArrayList<>();
        skus.add(activity.getString(R.string.sku));
        return skus;
    }

    public void querySkuDetails(String type, List<String> skus, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skus)
                .setType(type)
                .build();
        // The listener is called asynchronously with the result and the details list.
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /** Queries the products, then launches the purchase flow for the first one found. */
    public void startPurchase(List<String> skus) {
        // Only in-app products are queried; if the query fails or finds nothing, no flow starts
        // and nothing is reported.
        querySkuDetails(BillingClient.SkuType.INAPP, skus, (billingResult, skuDetailsList) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList.get(0))
                        .build();
                // Shows the purchase UI over the activity; the outcome comes back to
                // onPurchasesUpdated.
                billingClient.launchBillingFlow(activity, flowParams);
            }
        });
    }
}
