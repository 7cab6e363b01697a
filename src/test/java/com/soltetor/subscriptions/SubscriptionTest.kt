/*
 * The subscription features and the supporter badge as a user reaches them,
 * with Play Billing's stand-in answering unpaid from its catalogue, and the rules they rest on: the
 * contribution total, the price getters on a missing product, the purchase history kept by orderId.
 * A purchase the store holds (paid) exists only where a test puts it.
 */
package com.soltetor.subscriptions

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.google.android.material.tabs.TabLayout
import com.soltetor.R
import com.soltetor.inAppPurchase.PurchasedDetailObject
import com.soltetor.preferences.StoreInAppSubscriptionData
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.start.Start
import com.soltetor.ui.setting.inAppPurchase.ChangePlanActivity
import com.soltetor.ui.setting.inAppPurchase.InAppPurchaseActivity
import com.soltetor.ui.setting.inAppPurchase.InAppPurchaseDetailActivity
import com.soltetor.ui.splash.SplashActivity
import com.soltetor.utils.InAppPurchaseUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Drives the purchase screens with a static purchase list on BillingClient and checks what ends up
 * in StoreInAppSubscriptionData and on screen.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The preference store the screens read and write. Tests seed it with savePurchasedDetail and
     * read it back through purchasedDetail and purchaseHistory.
     */
    private val store = StoreInAppSubscriptionData(app)

    /**
     * Two seconds of main-looper time after each step let billing callbacks and snackbars posted
     * to the main thread run.
     */
    private fun idle() = Start.idle(2)

    /**
     * Builds a purchase record in Play Billing's JSON shape. micros is the price in millionths, so
     * 9990000 is 9.99. The token is derived from orderId so each record's token differs, and
     * acknowledged=false gives a pending purchase.
     */
    private fun purchaseJson(orderId: String, productId: String, micros: Long = 0, currency: String = "", acknowledged: Boolean = true) =
        """{"orderId":"$orderId","packageName":"${app.packageName}","productId":"$productId","purchaseTime":1,""" +
            """"purchaseState":0,"purchaseToken":"token-$orderId","quantity":1,"autoRenewing":true,""" +
            """"acknowledged":$acknowledged,"price":$micros,"priceCurrencyCode":"$currency"}"""

    /** The purchase records the billing stand-in's store holds: none, unless a test puts one in (paid). */
    @Suppress("UNCHECKED_CAST")
    private val held get() = BillingClient::class.java.getDeclaredField("held").apply { isAccessible = true }.get(null) as MutableList<String>

    /**
     * The held list is static, so it outlives a test. Clearing it keeps a purchase put in by one
     * test from being seen as held by the next.
     */
    @After
    fun emptyStore() = held.clear()

    /**
     * setup() takes the screen through create, start and resume, then idle() lets its billing
     * queries answer before the test looks at it.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Returns null when no Snackbar is on screen, because findViewById finds no snackbar_text
     * view.
     */
    private fun Activity.snack(): String? =
        findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun launchDropsAPurchaseTheStoreNoLongerHolds_savesHeldOnesPriced_badgeShowsTheTier() {
        // The purchase is stored locally but not held by the store, so the next launch check finds
        // it missing.
        store.savePurchasedDetail(purchaseJson("GPA.1", "maximizer_contributor_monthly", 9990000, "USD"))
        // The splash's check at launch: the store holds none, so the stored purchase is dropped.
        open(SplashActivity::class.java)
        // The current purchase is cleared, yet its orderId stays in the history.
        assertNull(store.purchasedDetail)
        assertEquals(listOf("GPA.1"), store.purchaseHistory.map { it.orderId })

        // Each held one is saved in turn, priced from the catalogue; a product it lacks stays unpriced.
        held += purchaseJson("GPA.2", "initiator_contributor_weekly")
        held += purchaseJson("GPA.3", "amplifier_contributor_yearly")
        open(SplashActivity::class.java)
        // History is newest first. GPA.3 is priced from the catalogue at 49990000 micros (49.99
        // USD), GPA.2 stays unpriced, and GPA.1 keeps its stored price.
        assertEquals(listOf(Triple("GPA.3", 49990000L, "USD"), Triple("GPA.2", 0L, ""), Triple("GPA.1", 9990000L, "USD")),
            store.purchaseHistory.map { Triple(it.orderId, it.price, it.priceCurrencyCode) })
        // GPA.3 is saved last, so it becomes the current purchase.
        assertEquals("GPA.3", store.purchasedDetailObject!!.orderId)

        // The Dashboard's supporter badge shows the stored tier.
        val badge = open(DashboardActivity::class.java).findViewById<ImageView>(R.id.img_Dashboard_Premium)
        assertTrue(badge.isShown)
        // createdFromResId shows the badge drawable was loaded from the amplifier icon, matching
        // GPA.3's tier.
        assertEquals(R.drawable.ic_iap_amplifier, shadowOf(badge.drawable).createdFromResId)
    }

    @Test
    fun subscribeScreenShowsCatalogueTiers_subscribeIsCancelledUnpaid_restoreSavesAHeldPurchase() {
        val screen = open(InAppPurchaseActivity::class.java)
        val tabs = screen.findViewById<TabLayout>(R.id.tabBar_IAP)
        // Only two duration tabs are built from the catalogue: there is no weekly tab even though
        // a weekly product id exists.
        assertEquals(listOf("Monthly", "Yearly"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals("$1.99 / month", screen.text(R.id.txt_IAP_Subscription_Initiator_Amount))
        assertEquals("Auto-renews for $9.99 per month. Cancel anytime.", screen.text(R.id.txt_IAP_Subscription_Maximizer_Description))

        // Tab 1 is Yearly. Clicking the amplifier tier then updates the title, amount and duration
        // to the yearly amplifier offer.
        tabs.getTabAt(1)!!.select()
        screen.findViewById<View>(R.id.layout_IAP_Subscription_Amplifier).performClick()
        idle()
        assertEquals("Amplifier Contributor", screen.text(R.id.txt_IAP_Title))
        assertEquals("$49.99 / year", screen.text(R.id.txt_IAP_Subscription_Amplifier_Amount))
        assertEquals("Yearly", screen.text(R.id.txt_IAP_Subscription_Amplifier_Duration))

        // The store's payment sheet is closed without paying: the app stays unpaid.
        screen.findViewById<View>(R.id.btn_IAP_Subscription).performClick()
        idle()
        // With nothing paid, the purchase flow returns a cancel result and the screen shows a
        // snackbar instead of saving anything.
        assertEquals("Payment cancelled", screen.snack())
        assertNull(store.purchasedDetail)

        // Restore: the store holds none, so the app says so and stores nothing.
        screen.findViewById<View>(R.id.txt_IAP_Subscription_Restore).performClick()
        idle()
        // The same message appears when the store holds nothing. The screen stays open and nothing
        // is stored.
        assertEquals("Subscription details have been restored", screen.snack())
        assertNull(store.purchasedDetail)
        assertFalse(screen.isFinishing)

        // A purchase the store holds is restored, priced from the catalogue, and the screen closes.
        held += purchaseJson("GPA.1", "maximizer_contributor_yearly")
        screen.findViewById<View>(R.id.txt_IAP_Subscription_Restore).performClick()
        idle()
        // 99990000 micros is 99.99, the catalogue price of the yearly maximizer, since the held
        // record carries no price.
        assertEquals(99990000L, store.purchasedDetailObject!!.price)
        assertTrue(screen.isFinishing)
        // The screen finishes with RESULT_OK, so its caller can refresh after the restore.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun detailsScreenShowsHeldTierAndTotal_closesWhenNoneIsStoredOrHeld_cancelOpensStorePage() {
        val empty = open(InAppPurchaseDetailActivity::class.java)
        // With nothing stored and nothing held, the detail screen closes itself at once with
        // RESULT_OK.
        assertTrue(empty.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(empty).resultCode)

        store.savePurchasedDetail(purchaseJson("GPA.1", "initiator_contributor_monthly", 1990000, "USD"))
        held += purchaseJson("GPA.2", "amplifier_contributor_yearly")
        // The held yearly amplifier replaces the stored monthly initiator as the tier shown.
        val screen = open(InAppPurchaseDetailActivity::class.java)
        assertFalse(screen.isFinishing)
        assertEquals("Amplifier Contributor", screen.text(R.id.txt_IAP_Detail_Title))
        assertEquals("Thank you for being an Amplifier Contributor", screen.text(R.id.txt_IAP_Detail_Description))
        // Both entries of the history, the held one priced from the catalogue.
        assertEquals("USD 51.98", screen.text(R.id.txt_IAP_Detail_Contribution))

        screen.findViewById<View>(R.id.txt_IAP_Detail_CancelSubs).performClick()
        idle()
        // No activity on the device handles an https VIEW intent yet, so the screen shows this
        // snackbar instead of crashing.
        assertEquals("Unable to open the subscription page", screen.snack())

        val browser = ComponentName("com.example.browser", "Browser")
        // Registers a browser with an https VIEW filter so the store page can be resolved and
        // started.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        screen.findViewById<View>(R.id.txt_IAP_Detail_CancelSubs).performClick()
        // The page is opened for the held product (amplifier yearly), not the initiator product
        // stored earlier.
        assertEquals("https://play.google.com/store/account/subscriptions?package=${app.packageName}&sku=amplifier_contributor_yearly",
            shadowOf(screen).nextStartedActivity.dataString)

        // Once the store no longer holds it, the stored purchase is dropped and the screen closes.
        held.clear()
        val gone = open(InAppPurchaseDetailActivity::class.java)
        // With the held list empty, opening the screen clears the stored purchase and closes it.
        assertNull(store.purchasedDetail)
        assertTrue(gone.isFinishing)
    }

    @Test
    fun changePlanHidesCurrentTier_upgradeIsCancelledUnpaid_pendingPurchaseIsAcknowledgedAndSaved() {
        store.savePurchasedDetail(purchaseJson("GPA.1", "initiator_contributor_monthly", 1990000, "USD"))
        // Stored and held agree on GPA.1, so the detail screen stays open and offers Change plan.
        held += purchaseJson("GPA.1", "initiator_contributor_monthly")
        val details = open(InAppPurchaseDetailActivity::class.java)
        details.findViewById<View>(R.id.txt_IAP_Detail_ChangePlan).performClick()
        val intent = shadowOf(details).nextStartedActivity
        assertEquals(ChangePlanActivity::class.java.name, intent.component!!.className)

        val screen = open(ChangePlanActivity::class.java, intent)
        assertFalse(screen.isFinishing)
        // The current tier is removed from the layout with GONE, not just hidden, while the other
        // two tiers stay shown.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layout_IAP_ChangePlan_Subscription_Initiator).visibility)
        assertTrue(screen.findViewById<View>(R.id.layout_IAP_ChangePlan_Subscription_Amplifier).isShown)
        assertTrue(screen.findViewById<View>(R.id.layout_IAP_ChangePlan_Subscription_Maximizer).isShown)
        screen.findViewById<TabLayout>(R.id.tabBar_IAP_ChangePlan).getTabAt(1)!!.select()
        idle()
        // After switching to Yearly with amplifier selected, the button names the upgrade target.
        assertEquals("Upgrade to Amplifier", screen.text(R.id.btn_IAP_ChangePlan_Subscription))
        assertEquals("$49.99 / year", screen.text(R.id.txt_IAP_ChangePlan_Subscription_Amplifier_Amount))

        screen.findViewById<View>(R.id.btn_IAP_ChangePlan_Subscription).performClick()
        idle()
        assertEquals("Payment cancelled", screen.snack())
        assertFalse(screen.isFinishing)
        // The cancelled upgrade leaves the stored product as it was.
        assertEquals("initiator_contributor_monthly", store.purchasedDetailObject!!.productId)

        // A held purchase not yet acknowledged is acknowledged, then saved, and the screen closes.
        held += purchaseJson("GPA.2", "maximizer_contributor_yearly", acknowledged = false)
        // Opening the screen is enough: the unacknowledged held purchase is acknowledged and saved
        // without any click, then the screen finishes.
        val pending = open(ChangePlanActivity::class.java, intent)
        assertEquals("maximizer_contributor_yearly", store.purchasedDetailObject!!.productId)
        assertTrue(pending.isFinishing)
    }

    @Test
    fun priceGettersOnAMissingProductGiveEmptyOrZero() {
        // Every getter tolerates a null product: strings come back empty and the micros price
        // comes back 0.
        assertEquals("", InAppPurchaseUtils.getFormattedPrice(null))
        assertEquals("", InAppPurchaseUtils.getOfferToken(null))
        assertEquals("", InAppPurchaseUtils.getPriceCurrencyCode(null))
        assertEquals(0L, InAppPurchaseUtils.getPriceInMicros(null))
    }

    @Test
    fun purchaseHistoryIsKeptByOrderId() {
        fun entry(orderId: String, productId: String) = PurchasedDetailObject(orderId = orderId, productId = productId)
        store.addPurchaseHistoryObject(entry("A", "initiator_contributor_monthly"))
        store.addPurchaseHistoryObject(entry("B", "amplifier_contributor_monthly"))
        // A second entry with an orderId already present is ignored. A keeps its first product,
        // and the list stays newest first, B before A.
        store.addPurchaseHistoryObject(entry("A", "maximizer_contributor_monthly"))
        assertEquals(listOf("B" to "amplifier_contributor_monthly", "A" to "initiator_contributor_monthly"),
            store.purchaseHistory.map { it.orderId to it.productId })

        // replaceItem matches on orderId. The updated B comes back at the end of the list, so the
        // order changes from B, A to A, B.
        store.replaceItem(entry("B", "maximizer_contributor_yearly"))
        assertEquals(listOf("A", "B"), store.purchaseHistory.map { it.orderId })
        assertEquals("maximizer_contributor_yearly", store.purchaseHistory[1].productId)

        // Removal matches on orderId alone, so an entry with an empty productId still removes A.
        store.removePurchaseHistoryObject(entry("A", ""))
        assertEquals(listOf("B"), store.purchaseHistory.map { it.orderId })

        // The same renewal saved again (same orderId) does not count twice in the history.
        store.savePurchasedDetail(purchaseJson("B", "maximizer_contributor_yearly"))
        // Saving a purchase whose orderId is already in the history adds no second entry.
        assertEquals(1, store.purchaseHistory.size)
    }
}
