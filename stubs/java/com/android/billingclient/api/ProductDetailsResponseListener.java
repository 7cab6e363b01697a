/*
 * Stand-in for Play Billing's product-details listener (there is no Play Store here): told the
 * details of the asked products that the store's catalogue lists.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
