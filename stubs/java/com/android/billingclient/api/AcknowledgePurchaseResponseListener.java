/*
 * Stand-in for Play Billing's acknowledgement listener (there is no Play Store here): told whether
 * the store acknowledged the purchase.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
