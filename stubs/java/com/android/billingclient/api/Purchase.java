/*
 * Stand-in for Play Billing's purchase (there is no Play Store here): one of the store's purchase
 * records, read from its JSON as the store keeps it.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {

    private final String originalJson;
    private final JSONObject record;

    Purchase(String originalJson) {
        this.originalJson = originalJson;
        try {
            record = new JSONObject(originalJson);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not a purchase record: " + originalJson, e);
        }
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return record.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return record.optInt("purchaseState");
    }

    public boolean isAcknowledged() {
        return record.optBoolean("acknowledged");
    }

    /** The record as it reads once the store has acknowledged it. */
    String acknowledged() {
        try {
            return new JSONObject(originalJson).put("acknowledged", true).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class PurchaseState {

        /** The purchaseState of a paid purchase in the store's record. */
        public static final int PURCHASED = 0;

        private PurchaseState() {
        }
    }
}
