/*
 * Stand-in for Play Billing's result value (there is no Play Store here): the response code of
 * one answer of the billing stand-in, one of BillingClient.BillingResponseCode.
 */
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
