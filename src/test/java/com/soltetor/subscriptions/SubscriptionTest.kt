/*
 * The subscription jobs J04, J60, J61 and J62 as a user reaches them, with Play Billing as it
 * answers here (no Play Store: billing unavailable, so the app stays unpaid), and the rules they rest
 * on: the contribution total, the price getters on missing offers, the purchase history kept by
 * orderId. A purchase or a product list exists only where a test writes it.
 */
package com.soltetor.subscriptions

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.ProductDetails
import com.google.android.material.tabs.TabLayout
import com.soltetor.R
import com.soltetor.inAppPurchase.PurchasedDetailObject
import com.soltetor.preferences.StoreInAppSubscriptionData
import com.soltetor.start.Start
import com.soltetor.ui.setting.inAppPurchase.ChangePlanActivity
import com.soltetor.ui.setting.inAppPurchase.InAppPurchaseActivity
import com.soltetor.ui.setting.inAppPurchase.InAppPurchaseDetailActivity
import com.soltetor.utils.InAppPurchaseUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = StoreInAppSubscriptionData(app)

    private fun idle() = Start.idle(2)

    private fun purchaseJson(orderId: String, productId: String, micros: Long = 0, currency: String = "") =
        """{"orderId":"$orderId","packageName":"${app.packageName}","productId":"$productId","purchaseTime":1,""" +
            """"purchaseState":0,"purchaseToken":"token-$orderId","quantity":1,"autoRenewing":true,""" +
            """"acknowledged":true,"price":$micros,"priceCurrencyCode":"$currency"}"""

    /** A product as the store would describe it; offers = false gives one without any offer. */
    private fun product(productId: String, price: String = "", micros: Long = 0, currency: String = "", offers: Boolean = true): ProductDetails {
        val offer = """[{"basePlanId":"base","offerIdToken":"offer-$productId","offerTags":[],"pricingPhases":""" +
            """[{"formattedPrice":"$price","priceAmountMicros":$micros,"priceCurrencyCode":"$currency",""" +
            """"billingPeriod":"P1Y","recurrenceMode":1,"billingCycleCount":0}]}]"""
        val json = """{"productId":"$productId","type":"subs","title":"t","name":"n","description":"d"""" +
            (if (offers) ""","subscriptionOfferDetails":$offer}""" else "}")
        return ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }.newInstance(json)
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.snack(): String? =
        findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun j04_syncWithBillingUnavailableKeepsStoredPurchase_andSavesEnrichedPurchase() {
        store.savePurchasedDetail(purchaseJson("GPA.1", "maximizer_contributor_monthly", 9990000, "USD"))
        val detail = store.purchasedDetail
        val history = store.purchaseHistory

        // A screen on BaseActivity runs the connect -> products -> purchases chain at its start.
        val screen = open(InAppPurchaseDetailActivity::class.java)
        assertEquals(detail, store.purchasedDetail)
        assertEquals(history, store.purchaseHistory)
        assertFalse(screen.isFinishing)

        // The sync's save step: price and currency come from the matching product, or stay empty.
        screen.savePurchaseDetail(purchaseJson("GPA.2", "amplifier_contributor_yearly"),
            listOf(product("amplifier_contributor_yearly", "€49.99", 49990000, "EUR")))
        assertEquals(49990000L, store.purchasedDetailObject!!.price)
        assertEquals("EUR", store.purchasedDetailObject!!.priceCurrencyCode)
        screen.savePurchaseDetail(purchaseJson("GPA.3", "initiator_contributor_monthly"), emptyList())
        assertEquals(0L, store.purchasedDetailObject!!.price)
        assertEquals("", store.purchasedDetailObject!!.priceCurrencyCode)
        assertEquals(listOf("GPA.3", "GPA.2", "GPA.1"), store.purchaseHistory.map { it.orderId })
    }

    @Test
    fun j60_subscribeScreenShowsTabsAndTiers_billingUnavailableLeavesItUnpaid() {
        val screen = open(InAppPurchaseActivity::class.java)
        val tabs = screen.findViewById<TabLayout>(R.id.tabBar_IAP)
        assertEquals(listOf("Monthly", "Yearly"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        for (id in listOf(R.id.layout_IAP_Subscription_Initiator, R.id.layout_IAP_Subscription_Amplifier,
                R.id.layout_IAP_Subscription_Maximizer)) {
            assertTrue(screen.findViewById<View>(id).isShown)
        }
        // No products came back, so the prices stay unfilled.
        assertEquals("", screen.text(R.id.txt_IAP_Subscription_Initiator_Amount))

        tabs.getTabAt(1)!!.select()
        screen.findViewById<View>(R.id.layout_IAP_Subscription_Amplifier).performClick()
        idle()
        assertEquals("Amplifier Contributor", screen.text(R.id.txt_IAP_Title))
        assertEquals(" / year", screen.text(R.id.txt_IAP_Subscription_Amplifier_Amount))

        // Restore asks the store again; unavailable, it answers nothing and nothing is stored.
        screen.findViewById<View>(R.id.txt_IAP_Subscription_Restore).performClick()
        idle()
        assertNull(screen.snack())
        assertNull(store.purchasedDetail)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun j61_detailsScreenClosesWithoutPurchase_showsTierAndTotal_cancelOpensStorePage() {
        val empty = open(InAppPurchaseDetailActivity::class.java)
        assertTrue(empty.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(empty).resultCode)

        store.savePurchasedDetail(purchaseJson("GPA.1", "initiator_contributor_monthly", 4990000, "USD"))
        store.savePurchasedDetail(purchaseJson("GPA.2", "amplifier_contributor_yearly", 2995000, "EUR"))
        val screen = open(InAppPurchaseDetailActivity::class.java)
        assertFalse(screen.isFinishing)
        assertEquals("Amplifier Contributor", screen.text(R.id.txt_IAP_Detail_Title))
        assertEquals("Thank you for being an Amplifier Contributor", screen.text(R.id.txt_IAP_Detail_Description))
        // Newest first: its currency heads the sum of both entries.
        assertEquals("EUR 7.99", screen.text(R.id.txt_IAP_Detail_Contribution))

        screen.findViewById<View>(R.id.txt_IAP_Detail_CancelSubs).performClick()
        idle()
        assertEquals("Unable to open the subscription page", screen.snack())

        val browser = ComponentName("com.example.browser", "Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        screen.findViewById<View>(R.id.txt_IAP_Detail_CancelSubs).performClick()
        assertEquals("https://play.google.com/store/account/subscriptions?package=${app.packageName}&sku=amplifier_contributor_yearly",
            shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun j62_changePlanHidesCurrentTier_preselectsAnother_billingErrorShown() {
        store.savePurchasedDetail(purchaseJson("GPA.1", "initiator_contributor_monthly", 4990000, "USD"))
        val details = open(InAppPurchaseDetailActivity::class.java)
        details.findViewById<View>(R.id.txt_IAP_Detail_ChangePlan).performClick()
        val intent = shadowOf(details).nextStartedActivity
        assertEquals(ChangePlanActivity::class.java.name, intent.component!!.className)

        val screen = open(ChangePlanActivity::class.java, intent)
        assertFalse(screen.isFinishing)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layout_IAP_ChangePlan_Subscription_Initiator).visibility)
        assertTrue(screen.findViewById<View>(R.id.layout_IAP_ChangePlan_Subscription_Amplifier).isShown)
        assertTrue(screen.findViewById<View>(R.id.layout_IAP_ChangePlan_Subscription_Maximizer).isShown)

        // Products the store would list (given by the test alone) show the preselected tier.
        screen.productDetailsList = listOf(product("amplifier_contributor_yearly", "$49.99", 49990000, "USD"),
            product("initiator_contributor_yearly", "$19.99", 19990000, "USD"),
            product("maximizer_contributor_yearly", "$99.99", 99990000, "USD"))
        screen.findViewById<TabLayout>(R.id.tabBar_IAP_ChangePlan).getTabAt(1)!!.select()
        idle()
        assertEquals("Upgrade to Amplifier", screen.text(R.id.btn_IAP_ChangePlan_Subscription))
        assertEquals("$49.99 / year", screen.text(R.id.txt_IAP_ChangePlan_Subscription_Amplifier_Amount))

        screen.findViewById<View>(R.id.btn_IAP_ChangePlan_Subscription).performClick()
        idle()
        // Unavailable billing refuses the purchase flow; the code's error snackbar answers.
        assertEquals(app.getString(R.string.error), screen.snack())
        assertFalse(screen.isFinishing)
        assertEquals("initiator_contributor_monthly", store.purchasedDetailObject!!.productId)
    }

    @Test
    fun priceGettersOnMissingProductsOrOffersGiveEmptyOrZero() {
        for (details in listOf(null, product("initiator_contributor_monthly", offers = false))) {
            assertEquals("", InAppPurchaseUtils.getFormattedPrice(details))
            assertEquals("", InAppPurchaseUtils.getOfferToken(details))
            assertEquals("", InAppPurchaseUtils.getPriceCurrencyCode(details))
            assertEquals(0L, InAppPurchaseUtils.getPriceInMicros(details))
        }
        val yearly = product("maximizer_contributor_yearly", "$99.99", 99990000, "USD")
        assertEquals("$99.99", InAppPurchaseUtils.getFormattedPrice(yearly))
        assertEquals("offer-maximizer_contributor_yearly", InAppPurchaseUtils.getOfferToken(yearly))
        assertEquals(99990000L, InAppPurchaseUtils.getPriceInMicros(yearly))
    }

    @Test
    fun purchaseHistoryIsKeptByOrderId() {
        fun entry(orderId: String, productId: String) = PurchasedDetailObject(orderId = orderId, productId = productId)
        store.addPurchaseHistoryObject(entry("A", "initiator_contributor_monthly"))
        store.addPurchaseHistoryObject(entry("B", "amplifier_contributor_monthly"))
        store.addPurchaseHistoryObject(entry("A", "maximizer_contributor_monthly"))
        assertEquals(listOf("B" to "amplifier_contributor_monthly", "A" to "initiator_contributor_monthly"),
            store.purchaseHistory.map { it.orderId to it.productId })

        store.replaceItem(entry("B", "maximizer_contributor_yearly"))
        assertEquals(listOf("A", "B"), store.purchaseHistory.map { it.orderId })
        assertEquals("maximizer_contributor_yearly", store.purchaseHistory[1].productId)

        store.removePurchaseHistoryObject(entry("A", ""))
        assertEquals(listOf("B"), store.purchaseHistory.map { it.orderId })

        // The same renewal saved again (same orderId) does not count twice in the history.
        store.savePurchasedDetail(purchaseJson("B", "maximizer_contributor_yearly"))
        assertEquals(1, store.purchaseHistory.size)
    }
}
