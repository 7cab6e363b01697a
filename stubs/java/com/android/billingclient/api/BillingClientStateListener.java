/*
 * Stand-in for Play Billing's connection listener (there is no Play Store here): told when the
 * billing stand-in is connected.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
