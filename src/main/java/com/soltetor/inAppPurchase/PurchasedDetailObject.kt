/*
 * Holds the details of one in-app purchase as a mutable record that Java serialization can write
 * and read.
 */
package com.soltetor.inAppPurchase

import java.io.Serializable

/**
 * Every field has a default, so an instance can be built with no arguments and its values assigned
 * afterwards.
 */
data class PurchasedDetailObject(
    var orderId: String = "",
    var packageName: String = "",
    var productId: String = "",
    var purchaseTime: Long = 0,
    var purchaseState: Int = 0,
    var purchaseToken: String = "",
    var quantity: Int = 0,
    var autoRenewing: Boolean = false,
    var acknowledged: Boolean = false,
    var price: Long = 0,
    var priceCurrencyCode: String = ""
) : Serializable
