/*
 * Stand-in for Play Billing's product details (there is no Play Store here): one product of the
 * store's catalogue (catalogue.json), with its subscription offers, each with its offer token and
 * its pricing phases (formatted price, price in micros, currency code).
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {

    private final String productId;
    private final List<SubscriptionOfferDetails> offers = new ArrayList<>();

    ProductDetails(JSONObject entry) {
        productId = entry.optString("productId");
        JSONArray list = entry.optJSONArray("offers");
        for (int i = 0; list != null && i < list.length(); i++) {
            offers.add(new SubscriptionOfferDetails(list.optJSONObject(i)));
        }
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Always a list here, empty when the catalogue entry has no offers, while Play Billing gives
     * null for a product that is not a subscription.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {

        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(JSONObject offer) {
            offerToken = offer.optString("offerToken");
            pricingPhases = new PricingPhases(offer.optJSONArray("pricingPhases"));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {

        private final List<PricingPhase> phases = new ArrayList<>();

        PricingPhases(JSONArray list) {
            for (int i = 0; list != null && i < list.length(); i++) {
                phases.add(new PricingPhase(list.optJSONObject(i)));
            }
        }

        public List<PricingPhase> getPricingPhaseList() {
            return phases;
        }
    }

    public static final class PricingPhase {

        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        PricingPhase(JSONObject phase) {
            formattedPrice = phase.optString("formattedPrice");
            priceAmountMicros = phase.optLong("priceAmountMicros");
            priceCurrencyCode = phase.optString("priceCurrencyCode");
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
