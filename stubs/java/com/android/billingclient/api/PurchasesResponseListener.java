/*
 * Stand-in for Play Billing's purchase-query listener (there is no Play Store here): told the
 * purchases the store holds for this user.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
