/*
 * Holds the subscription product IDs for three contributor tiers, each in a monthly and a yearly
 * variant, and reads price data from Play Billing ProductDetails. listOfProducts holds query
 * entries for all six IDs, all of type SUBS, to pass to a product-details query. The getters read
 * the first subscription offer of a returned ProductDetails and that offer's first pricing phase.
 * Every getter accepts null details or missing offers and returns an empty string or zero instead.
 */
package com.soltetor.utils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams

object InAppPurchaseUtils {
    /**
     * The enum names the three tiers without tying them to the monthly or yearly IDs below.
     */
    enum class SelectedPackage { INITIATOR, AMPLIFIER, MAXIMIZER }
    object Monthly {
        const val INITIATOR = "initiator_contributor_monthly"
        const val AMPLIFIER = "amplifier_contributor_monthly"
        const val MAXIMIZER = "maximizer_contributor_monthly"
    }
    object Yearly {
        const val INITIATOR = "initiator_contributor_yearly"
        const val AMPLIFIER = "amplifier_contributor_yearly"
        const val MAXIMIZER = "maximizer_contributor_yearly"
    }

    fun getFormattedPrice(productDetails: ProductDetails?): String {
        // Only the first offer's first phase is read, so when an offer starts with a free trial or
        // an intro price, that phase is the price returned.
        val pricingPhase = productDetails?.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()

        return pricingPhase?.formattedPrice ?: ""
    }
    fun getOfferToken(productDetails: ProductDetails?): String {
        // A subscription purchase flow needs this offer token; an empty string means no offer was
        // found.
        return productDetails?.subscriptionOfferDetails?.firstOrNull() ?.offerToken ?: ""
    }
    fun getPriceCurrencyCode(productDetails: ProductDetails?): String {
        return productDetails?.subscriptionOfferDetails?.firstOrNull() ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode ?: ""
    }
    fun getPriceInMicros(productDetails: ProductDetails?): Long {
        // Micros are millionths of the currency unit, so 4990000 means 4.99.
        return productDetails?.subscriptionOfferDetails?.firstOrNull() ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros ?: 0
    }

    val listOfProducts: List<QueryProductDetailsParams.Product> =
        listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(Monthly.INITIATOR)
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(Monthly.AMPLIFIER)
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(Monthly.MAXIMIZER)
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),

            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(Yearly.INITIATOR)
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(Yearly.AMPLIFIER)
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(Yearly.MAXIMIZER)
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
        )
}
