/*
 * Shows a subscription picker for three contributor tiers with monthly and yearly tabs, and runs
 * the Google Play Billing flows to buy, acknowledge and restore subscriptions. onCreate builds the
 * billing client and connects. When setup succeeds, product details are queried, stored, matched
 * to the current period's three products and painted on screen, and then unacknowledged purchases
 * are checked. Tab and tier clicks change isYearlySelected or selectedPackage and repaint. The buy
 * button launches the billing flow, whose result reaches purchaseUpdateListener. Any purchase that
 * is acknowledged successfully, and any purchase found by restore, is saved and the activity
 * finishes with RESULT_OK.
 */
package com.soltetor.ui.setting.inAppPurchase

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.soltetor.R
import com.soltetor.databinding.ActivityInAppPurchaseBinding
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.Coroutines
import com.soltetor.utils.InAppPurchaseUtils
import com.soltetor.utils.Logger
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

class InAppPurchaseActivity : BaseActivity() {
    /**
     * Built once in init and used by every connection, query, acknowledgement and billing-flow
     * launch below.
     */
    private lateinit var billingClient: BillingClient
    /**
     * The three product fields hold the product for the currently selected period. They are null
     * until product details load, or when no loaded product has the expected id.
     * setSubscriptionData reassigns all three together.
     */
    private var objInitiator: ProductDetails? = null
    private var objAmplifier: ProductDetails? = null
    private var objMaximizer: ProductDetails? = null
    /**
     * Assigned only inside a successful product-details callback, so setSubscriptionData and the
     * restore click check isInitialized before reading it.
     */
    lateinit var productDetailsList: List<ProductDetails>

    private lateinit var binding: ActivityInAppPurchaseBinding
    private lateinit var act: AppCompatActivity

    /**
     * Defaults to INITIATOR. It decides which tier is highlighted, what the bottom panel shows and
     * which product the buy button purchases.
     */
    private var selectedPackage = InAppPurchaseUtils.SelectedPackage.INITIATOR
    /**
     * True only while tab index 1 is selected. It picks the yearly product ids and the yearly
     * strings.
     */
    private var isYearlySelected: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInAppPurchaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        act = this

        // Runs before setClickListener, so billingClient is assigned before any click handler can
        // reach it.
        init()

        setClickListener()

    }

    private fun init() {

        // setListener routes every result of launchBillingFlow to purchaseUpdateListener, which is
        // already initialized because property initializers run at construction, before onCreate.
        billingClient = BillingClient.newBuilder(act)
            .enablePendingPurchases()
            .setListener(purchaseUpdateListener)
            .build()
        // Connecting is asynchronous, so prices appear only later, through the setup callback.
        startConnection()

        binding.tabBarIAP.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Logger.e(tab!!.position.toString())

                // Index 1 means yearly and any other index means monthly. For example, selecting
                // tab 0 switches the product lookups to the "_monthly" ids.
                isYearlySelected = tab.position == 1

                // If products are not loaded yet, this returns early, but isYearlySelected is
                // already stored and is applied once the query finishes.
                setSubscriptionData()

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

    }

    private fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup triggers the product query. Any other response code leaves the
                // screen without prices.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // false makes the follow-up a check for unacknowledged purchases rather than a
                    // restore.
                    getProductDetails(false)
                }
            }

            override fun onBillingServiceDisconnected() {
                // Reconnects by starting a new connection with a fresh listener.
                startConnection()
            }
        })
    }

    /**
     * isFromRestore chooses what runs after the products load: restorePurchases when true,
     * checkPendingPurchase when false.
     */
    private fun getProductDetails(isFromRestore: Boolean) {

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(InAppPurchaseUtils.listOfProducts)
            .build()

        // On a non-OK result nothing happens, and productDetailsList keeps its previous state.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, products ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetailsList = products
                Logger.e("productDetailsList size: ${productDetailsList.size}")

                // Repaints first, so prices are on screen before the purchase queries start.
                setSubscriptionData()

                if (isFromRestore) {
                    restorePurchases()
                } else {
                    checkPendingPurchase()
                }

            }
        }

    }

    private fun setSubscriptionData() {
        // product details are not loaded yet
        if (!::productDetailsList.isInitialized) return

        // The id is chosen by period. For example, with yearly selected it looks for
        // "initiator_contributor_yearly". find returns the first match or null.
        objInitiator = productDetailsList.find {
            it.productId == if (isYearlySelected) "initiator_contributor_yearly" else "initiator_contributor_monthly"
        }

        objAmplifier = productDetailsList.find {
            it.productId == if (isYearlySelected) "amplifier_contributor_yearly" else "amplifier_contributor_monthly"
        }
        objMaximizer = productDetailsList.find {
            it.productId == if (isYearlySelected) "maximizer_contributor_yearly" else "maximizer_contributor_monthly"
        }

        setViewData()
    }

    /**
     * Redraws every price and selection view from the current fields. It is called from billing
     * callbacks and from clicks alike, through Coroutines.main.
     */
    private fun setViewData() = Coroutines.main {
        // The three strings are used as format patterns, with the formatted price passed as their
        // argument.
        val strAutoRenew = if (isYearlySelected)
            getString(R.string.auto_renew_for_s_per_year_cancel_anytime)
        else
            getString(R.string.auto_renew_for_s_per_month_cancel_anytime)

        val strPer = if (isYearlySelected)
            getString(R.string.s_per_year)
        else
            getString(R.string.s_per_month)

        val strDuration = if (isYearlySelected)
            getString(R.string.yearly)
        else
            getString(R.string.monthly)



        /**
         * SetUp Data for Initiator Contributor
         */
        val formattedInitiatorPrice = InAppPurchaseUtils.getFormattedPrice(objInitiator)
        // The same formatted price fills both the per-period amount and the auto-renew description
        // for this tier.
        binding.txtIAPSubscriptionInitiatorAmount.text =
            String.format(strPer, formattedInitiatorPrice)

        binding.txtIAPSubscriptionInitiatorDescription.text =
            String.format(strAutoRenew, formattedInitiatorPrice)

        binding.txtIAPSubscriptionInitiatorDuration.text = strDuration

        /**
         * SetUp Data for Amplifier Contributor
         */
        val formattedAmplifierPrice = InAppPurchaseUtils.getFormattedPrice(objAmplifier)
        binding.txtIAPSubscriptionAmplifierAmount.text =
            String.format(strPer, formattedAmplifierPrice)

        binding.txtIAPSubscriptionAmplifierDescription.text =
            String.format(strAutoRenew, formattedAmplifierPrice)

        binding.txtIAPSubscriptionAmplifierDuration.text = strDuration


        /**
         * SetUp Data for Maximizer Contributor
         */
        val formattedMaximizerPrice = InAppPurchaseUtils.getFormattedPrice(objMaximizer)
        binding.txtIAPSubscriptionMaximizerAmount.text =
            String.format(strPer, formattedMaximizerPrice)

        binding.txtIAPSubscriptionMaximizerDescription.text =
            String.format(strAutoRenew, formattedMaximizerPrice)

        binding.txtIAPSubscriptionMaximizerDuration.text = strDuration

        /**
         * Set Bottom Layout Data
         */
        binding.imgIAP.setImageResource(
            when (selectedPackage) {
                InAppPurchaseUtils.SelectedPackage.INITIATOR -> R.drawable.ic_iap_initiator
                InAppPurchaseUtils.SelectedPackage.AMPLIFIER -> R.drawable.ic_iap_amplifier
                InAppPurchaseUtils.SelectedPackage.MAXIMIZER -> R.drawable.ic_iap_maximizer
            }
        )

        binding.txtIAPTitle.setTextColor(
            ContextCompat.getColor(
                act,
                when (selectedPackage) {
                    InAppPurchaseUtils.SelectedPackage.INITIATOR -> R.color.initiator_color
                    InAppPurchaseUtils.SelectedPackage.AMPLIFIER -> R.color.amplifier_color
                    InAppPurchaseUtils.SelectedPackage.MAXIMIZER -> R.color.maximizer_color
                }
            )
        )

        // The bottom panel's icon, title colour, title and description depend only on
        // selectedPackage, not on the period.
        binding.txtIAPTitle.text = when (selectedPackage) {
            InAppPurchaseUtils.SelectedPackage.INITIATOR -> getString(R.string.initiator_contributor)
            InAppPurchaseUtils.SelectedPackage.AMPLIFIER -> getString(R.string.amplifier_contributor)
            InAppPurchaseUtils.SelectedPackage.MAXIMIZER -> getString(R.string.maximizer_contributor)
        }

        binding.txtIAPDescription.text = when (selectedPackage) {
            InAppPurchaseUtils.SelectedPackage.INITIATOR -> getString(R.string.initiator_contributor_description)
            InAppPurchaseUtils.SelectedPackage.AMPLIFIER -> getString(R.string.amplifier_contributor_description)
            InAppPurchaseUtils.SelectedPackage.MAXIMIZER -> getString(R.string.maximizer_contributor_description)
        }

        // Each of the three enum values has its own instruction text in this chain.
        if (selectedPackage == InAppPurchaseUtils.SelectedPackage.INITIATOR) {
            binding.txtIAPInstruction4.text = getString(R.string.iap_instruction_initiator)
        } else if (selectedPackage == InAppPurchaseUtils.SelectedPackage.AMPLIFIER) {
            binding.txtIAPInstruction4.text = getString(R.string.iap_instruction_amplifier)
        } else if (selectedPackage == InAppPurchaseUtils.SelectedPackage.MAXIMIZER) {
            binding.txtIAPInstruction4.text = getString(R.string.iap_instruction_maximizer)
        }

        /**
         * Set Selected layout for Subscription Package
         */
        binding.layoutIAPSubscriptionInitiator.setBackgroundResource(
            if (selectedPackage == InAppPurchaseUtils.SelectedPackage.INITIATOR) R.drawable.rounded_corner_iap_selected_bg else R.drawable.rounded_corner_iap_bg
        )

        // Since selectedPackage holds one value, exactly one of the three tier layouts gets the
        // selected background.
        binding.layoutIAPSubscriptionAmplifier.setBackgroundResource(
            if (selectedPackage == InAppPurchaseUtils.SelectedPackage.AMPLIFIER) R.drawable.rounded_corner_iap_selected_bg else R.drawable.rounded_corner_iap_bg
        )

        binding.layoutIAPSubscriptionMaximizer.setBackgroundResource(
            if (selectedPackage == InAppPurchaseUtils.SelectedPackage.MAXIMIZER) R.drawable.rounded_corner_iap_selected_bg else R.drawable.rounded_corner_iap_bg
        )
    }

    private fun setClickListener() {
        binding.imgIAPToolbarBack.setOnClickListener {
            onBackPressed()
        }
        // Tier clicks only change the selection and repaint. The products for the current period
        // are already stored, so nothing is refetched.
        binding.layoutIAPSubscriptionInitiator.setOnClickListener {
            selectedPackage = InAppPurchaseUtils.SelectedPackage.INITIATOR
            setViewData()
        }

        binding.layoutIAPSubscriptionAmplifier.setOnClickListener {
            selectedPackage = InAppPurchaseUtils.SelectedPackage.AMPLIFIER
            setViewData()
        }

        binding.layoutIAPSubscriptionMaximizer.setOnClickListener {
            selectedPackage = InAppPurchaseUtils.SelectedPackage.MAXIMIZER
            setViewData()
        }

        binding.btnIAPSubscription.setOnClickListener {
            // Picks the stored product for the chosen tier in the current period. It is null if
            // details have not loaded or the id was not found.
            val selectedProduct = when (selectedPackage) {
                InAppPurchaseUtils.SelectedPackage.INITIATOR -> objInitiator
                InAppPurchaseUtils.SelectedPackage.AMPLIFIER -> objAmplifier
                InAppPurchaseUtils.SelectedPackage.MAXIMIZER -> objMaximizer
            }

            // Builds a single-product flow whose offer token comes from
            // InAppPurchaseUtils.getOfferToken for the same product.
            val billingFlow = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setOfferToken(InAppPurchaseUtils.getOfferToken(selectedProduct))
                            .setProductDetails(selectedProduct!!)
                            .build()
                    )
                ).build()

            // The purchase outcome is not returned here. It arrives asynchronously at
            // purchaseUpdateListener.
            billingClient.launchBillingFlow(act, billingFlow)

        }

        binding.txtIAPSubscriptionRestore.setOnClickListener {
            // If products are missing or empty, they are fetched with isFromRestore set to true,
            // so the restore runs after loading. Otherwise the restore runs at once.
            if (!::productDetailsList.isInitialized || productDetailsList.isEmpty()) {
                getProductDetails(true)
            } else {
                restorePurchases()
            }
        }
    }

    /**
     * check for purchased subscriptions that are not acknowledged yet
     */
    private fun checkPendingPurchase() {
        // Only subscription purchases are queried.
        val queryPurchaseParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient.queryPurchasesAsync(queryPurchaseParams) { result: BillingResult, purchases: MutableList<Purchase> ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in purchases) {
                    // Skips purchases that are pending or already acknowledged. Only completed,
                    // unacknowledged ones are acknowledged here.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                        verifySubPurchase(purchase)
                    }
                }
            }
        }
    }


    // init the purchase listener
    private val purchaseUpdateListener =
        PurchasesUpdatedListener { billingResult: BillingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                // On OK with a non-null list, every purchase in the list is sent to
                // verifySubPurchase, whatever its purchase state.
                for (purchase in list) {
                    verifySubPurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // USER_CANCELED shows a cancellation message. Any other code, or OK with a null
                // list, shows the generic error.
                showSnackBar(getString(R.string.payment_cancelled))
            } else {
                showSnackBar(getString(R.string.error))
            }
        }


    /**
     * Acknowledges the purchase by its token. On OK it saves the purchase JSON with the loaded
     * product list and then finishes the activity, so the first successful acknowledgement ends
     * the screen. On failure nothing happens.
     */
    private fun verifySubPurchase(purchases: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchases.purchaseToken)
            .build()

        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Logger.e("Purchase originalJson: ${purchases.originalJson}")
                // Saving and finishing are wrapped together in Coroutines.main, so the stored
                // details are written before setResult closes the activity.
                Coroutines.main {
                    savePurchaseDetail(purchases.originalJson, productDetailsList)
                    setResult()
                }
            }
        }
    }

    /**
     * Queries owned subscriptions. If any exist, only the first one is saved and the activity
     * finishes. If there are none, the stored purchase detail is cleared, a message is shown and
     * the screen stays open.
     */
    private fun restorePurchases() {
        val queryPurchaseParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient.queryPurchasesAsync(queryPurchaseParams) { result: BillingResult, purchases: MutableList<Purchase> ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.isNotEmpty()) {
                    // Only the first returned purchase is saved, and it is not acknowledged here.
                    purchases.firstOrNull()?.apply {
                        Logger.e("testOffer Detail : $originalJson")
                        Coroutines.main {
                            savePurchaseDetail(this@apply.originalJson, productDetailsList)
                            setResult()
                        }
                    }
                } else {
                    // No owned subscription means the stored purchase detail is removed. The
                    // message is then shown on this still-open screen.
                    inAppSubscriptionData.removePurchasedDetail()
                    showSnackBar(getString(R.string.subscription_details_has_been_restored))
                }
            }
        }
    }


    private fun showSnackBar(strMessage: String) {
        // Anchored to the purchase button, so the message appears above it.
        val snackbar = Snackbar.make(binding.layoutIAP, strMessage, Snackbar.LENGTH_SHORT)
        snackbar.setAnchorView(binding.btnIAPSubscription).show()
    }

    /**
     * This no-argument overload calls the framework setResult with RESULT_OK and an empty Intent,
     * then finishes. The caller sees success with no extras.
     */
    fun setResult() {
        setResult(RESULT_OK, Intent())
        finish()
    }


}
