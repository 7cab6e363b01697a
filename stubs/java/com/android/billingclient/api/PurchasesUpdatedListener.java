/*
 * Stand-in for Play Billing's purchase-update listener (there is no Play Store here): told how a
 * payment sheet ended, with the purchases it made or null.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
