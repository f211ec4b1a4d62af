// Stand-in for Google Play Billing's SkuDetailsParams (part of the billing stand-in, see
// BillingClient): the products to query.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    private List<String> skusList = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setSkusList(List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        /** This stand-in's store has in-app products only, so the type is not kept. */
        public Builder setType(String type) {
            return this;
        }

        /**
         * Builds with no type or SKUs given; the real build throws when either is missing.
         */
        public SkuDetailsParams build() {
            return params;
        }
    }
}
