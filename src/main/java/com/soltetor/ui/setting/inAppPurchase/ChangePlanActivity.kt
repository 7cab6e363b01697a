/*
 * Lets a subscriber switch from their current subscription tier to another one through Google Play
 * Billing. On creation it reads the stored purchase from inAppSubscriptionData, hides that tier's
 * card and preselects a different tier, then connects a BillingClient. Once connected, it loads
 * product details, fills the three tier cards for the monthly or yearly tab, and acknowledges any
 * purchased subscriptions that are not yet acknowledged. Tapping a card changes selectedPackage
 * and redraws the screen, and the button launches a billing flow that replaces the old purchase
 * token. Each acknowledged purchase is saved and then closes the activity with RESULT_OK.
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
import com.soltetor.databinding.ActivityChangePlanBinding
import com.soltetor.inAppPurchase.PurchasedDetailObject
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.Coroutines
import com.soltetor.utils.InAppPurchaseUtils
import com.soltetor.utils.InAppPurchaseUtils.SelectedPackage
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.common.collect.ImmutableList

/**
 * State flows one way: init and the tab listener set the period, getProductDetails fills
 * productDetailsList, setSubscriptionData picks the three ProductDetails from it, and setViewData
 * draws them with selectedPackage.
 */
class ChangePlanActivity : BaseActivity() {

    private lateinit var binding: ActivityChangePlanBinding
    private lateinit var act: AppCompatActivity
    private lateinit var billingClient: BillingClient
    /**
     * Assigned only when a product details query returns OK, so code that reads it before then
     * must check isInitialized, as setSubscriptionData does.
     */
    lateinit var productDetailsList: List<ProductDetails>

    /**
     * The plan being replaced; its purchaseToken becomes the old token in the billing flow, and a
     * null value makes init close the screen at once.
     */
    private var objPurchasedDetailObject: PurchasedDetailObject? = null

    /**
     * Details for the period currently shown. They stay null until setSubscriptionData runs, or
     * when the loaded list has no product with the matching id.
     */
    private var objInitiator: ProductDetails? = null
    private var objAmplifier: ProductDetails? = null
    private var objMaximizer: ProductDetails? = null

    /**
     * The tier that is highlighted and bought by the button. The INITIATOR default is replaced in
     * init whenever the current product id is one of the six listed.
     */
    private var selectedPackage: SelectedPackage = SelectedPackage.INITIATOR
    /**
     * True only while tab index 1 is selected. It chooses between the yearly and monthly product
     * ids and the yearly and monthly label strings.
     */
    private var isYearlySelected = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Kept so the builders and anonymous listeners below can pass the activity as Context and
        // as the billing flow's host.
        act = this

        // init may call setResult and return before any billing setup when there is no current
        // purchase.
        init()
        setClickListener()
    }

    private fun init() {
        // Without a stored purchase there is no old token to upgrade from, so the activity returns
        // RESULT_OK and finishes without connecting to billing.
        objPurchasedDetailObject = inAppSubscriptionData.purchasedDetailObject
        if (objPurchasedDetailObject == null) {
            setResult()
            return
        }

        //Hide the current plan and preselect another one
        when (objPurchasedDetailObject?.productId) {
            "initiator_contributor_monthly" -> {
                // Both periods of a tier hide the same card, so the user's own tier cannot be
                // picked in either tab. An id not listed here leaves all three cards visible and
                // INITIATOR selected.
                binding.layoutIAPChangePlanSubscriptionInitiator.hide()
                selectedPackage = SelectedPackage.AMPLIFIER
            }

            "initiator_contributor_yearly" -> {
                binding.layoutIAPChangePlanSubscriptionInitiator.hide()
                selectedPackage = SelectedPackage.AMPLIFIER
            }

            "amplifier_contributor_monthly" -> {
                binding.layoutIAPChangePlanSubscriptionAmplifier.hide()
                selectedPackage = SelectedPackage.INITIATOR
            }

            "amplifier_contributor_yearly" -> {
                binding.layoutIAPChangePlanSubscriptionAmplifier.hide()
                selectedPackage = SelectedPackage.INITIATOR
            }

            "maximizer_contributor_monthly" -> {
                binding.layoutIAPChangePlanSubscriptionMaximizer.hide()
                selectedPackage = SelectedPackage.INITIATOR
            }

            "maximizer_contributor_yearly" -> {
                binding.layoutIAPChangePlanSubscriptionMaximizer.hide()
                selectedPackage = SelectedPackage.INITIATOR
            }
        }

        //Establish a connection with the Google Play billing service.
        billingClient = BillingClient.newBuilder(act)
            .enablePendingPurchases()
            .setListener(purchaseUpdateListener)
            .build()
        // Product details load only after setup succeeds. Until then the cards keep their layout
        // defaults, and setSubscriptionData returns early on tab changes.
        startConnection()

        binding.tabBarIAPChangePlan.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The non-null assertion relies on TabLayout passing the tab it selected.
                Logger.e(tab!!.position.toString())
                // Example: tab 0 gives monthly and tab 1 gives yearly. Any other position is also
                // treated as monthly.
                isYearlySelected = tab.position == 1
                // Picks the products again for the new period. If details are not loaded yet, this
                // does nothing, and the later load reads isYearlySelected itself.
                setSubscriptionData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    //Establish a connection with the Google Play billing service.
    private fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Setup results other than OK are ignored, leaving the screen without prices and
                // without a retry.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                    getProductDetails()
            }

            override fun onBillingServiceDisconnected() {
                // Calls itself to reconnect. Each successful reconnect runs getProductDetails
                // again, which replaces the list and checks for unacknowledged purchases again.
                startConnection()
            }
        })
    }

    //Retrieve subscription details.
    private fun getProductDetails() {
        // Queries exactly the ids in InAppPurchaseUtils.listOfProducts, so the six ids used below
        // must be among them for their cards to get details.
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(InAppPurchaseUtils.listOfProducts)
                .build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetails ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Replaces the whole list on each successful query. A non-OK result keeps the
                // previous list, or none at all.
                productDetailsList = productDetails
                Logger.e("productDetailsList size: " + productDetailsList.size)
                setSubscriptionData()
                // Runs after the list is assigned, so acknowledged purchases found here can pass
                // productDetailsList to savePurchaseDetail.
                checkPendingPurchase()
            }
        }
    }

    //Pick the products for the selected period and show them.
    private fun setSubscriptionData() {
        //Product details are not loaded yet
        if (!::productDetailsList.isInitialized) return

        // find returns the first product with that id, or null. For example, with yearly selected
        // and no "initiator_contributor_yearly" in the list, objInitiator is null, and
        // getFormattedPrice receives null.
        objInitiator = if (isYearlySelected) {
            productDetailsList.find { it.productId == "initiator_contributor_yearly" }
        } else {
            productDetailsList.find { it.productId == "initiator_contributor_monthly" }
        }
        objAmplifier = if (isYearlySelected) {
            productDetailsList.find { it.productId == "amplifier_contributor_yearly" }
        } else {
            productDetailsList.find { it.productId == "amplifier_contributor_monthly" }
        }
        objMaximizer = if (isYearlySelected) {
            productDetailsList.find { it.productId == "maximizer_contributor_yearly" }
        } else {
            productDetailsList.find { it.productId == "maximizer_contributor_monthly" }
        }
        // Redraws all cards even if only the period changed, because prices and period labels
        // depend on both fields.
        setViewData()
    }

    private fun setViewData() {
        //Update the views inside a coroutine.
        Coroutines.main {
            // Each of these three texts is shared by all three cards; the amount and description
            // texts are filled with a tier's price below.
            val descriptionText = if (isYearlySelected) {
                getString(R.string.auto_renew_for_s_per_year_cancel_anytime)
            } else {
                getString(R.string.auto_renew_for_s_per_month_cancel_anytime)
            }

            val amountText = if (isYearlySelected) {
                getString(R.string.s_per_year)
            } else {
                getString(R.string.s_per_month)
            }

            val durationText = if (isYearlySelected) {
                getString(R.string.yearly)
            } else {
                getString(R.string.monthly)
            }

            //Set Initiator data
            val initiatorPrice = InAppPurchaseUtils.getFormattedPrice(objInitiator)
            // Amount and description use the same formatted price per tier, so both always show
            // one figure for the current period.
            binding.txtIAPChangePlanSubscriptionInitiatorAmount.text =
                String.format(
                    amountText, initiatorPrice
                )

            binding.txtIAPChangePlanSubscriptionInitiatorDescription.text =
                String.format(
                    descriptionText, initiatorPrice
                )

            binding.txtIAPChangePlanSubscriptionInitiatorDuration.text =
                durationText

            //Set Amplifier data
            val amplifierPrice = InAppPurchaseUtils.getFormattedPrice(objAmplifier)
            binding.txtIAPChangePlanSubscriptionAmplifierAmount.text =
                String.format(
                    amountText, amplifierPrice
                )

            binding.txtIAPChangePlanSubscriptionAmplifierDescription.text =
                String.format(
                    descriptionText, amplifierPrice
                )

            binding.txtIAPChangePlanSubscriptionAmplifierDuration.text =
                durationText

            //Set Maximizer data
            val maximizerPrice = InAppPurchaseUtils.getFormattedPrice(objMaximizer)
            binding.txtIAPChangePlanSubscriptionMaximizerAmount.text =
                String.format(
                    amountText, maximizerPrice
                )

            binding.txtIAPChangePlanSubscriptionMaximizerDescription.text =
                String.format(
                    descriptionText, maximizerPrice
                )

            binding.txtIAPChangePlanSubscriptionMaximizerDuration.text =
                durationText

            //Set Selected type data - Icon
            binding.imgIAPChangePlan.setImageResource(
                when (selectedPackage) {
                    // The icon, title colour, title and description in the header all follow
                    // selectedPackage, so a card tap changes all of them together.
                    SelectedPackage.INITIATOR -> {
                        R.drawable.ic_iap_initiator
                    }

                    SelectedPackage.AMPLIFIER -> {
                        R.drawable.ic_iap_amplifier
                    }

                    SelectedPackage.MAXIMIZER -> {
                        R.drawable.ic_iap_maximizer
                    }
                }
            )

            //Set Selected type data - Title text color
            binding.txtIAPChangePlanTitle.setTextColor(
                ContextCompat.getColor(
                    act, when (selectedPackage) {
                        SelectedPackage.INITIATOR -> {
                            R.color.initiator_color
                        }

                        SelectedPackage.AMPLIFIER -> {
                            R.color.amplifier_color
                        }

                        SelectedPackage.MAXIMIZER -> {
                            R.color.maximizer_color
                        }
                    }
                )
            )

            //Set Selected type data - Title
            binding.txtIAPChangePlanTitle.text =
                when (selectedPackage) {
                    SelectedPackage.INITIATOR -> {
                        getString(R.string.initiator_contributor)
                    }

                    SelectedPackage.AMPLIFIER -> {
                        getString(R.string.amplifier_contributor)
                    }

                    SelectedPackage.MAXIMIZER -> {
                        getString(R.string.maximizer_contributor)
                    }
                }

            //Set Selected type data - Description
            binding.txtIAPChangePlanDescription.text =
                when (selectedPackage) {
                    SelectedPackage.INITIATOR -> {
                        getString(R.string.initiator_contributor_description)
                    }

                    SelectedPackage.AMPLIFIER -> {
                        getString(R.string.amplifier_contributor_description)
                    }

                    SelectedPackage.MAXIMIZER -> {
                        getString(R.string.maximizer_contributor_description)
                    }
                }

            // Covers each of the three SelectedPackage values, so the instruction line always
            // matches the highlighted tier.
            if (selectedPackage == SelectedPackage.INITIATOR) {
                binding.txtIAPChangePlanInstruction4.text =
                    getString(R.string.iap_instruction_initiator)
            } else if (selectedPackage == SelectedPackage.AMPLIFIER) {
                binding.txtIAPChangePlanInstruction4.text =
                    getString(R.string.iap_instruction_amplifier)
            } else if (selectedPackage == SelectedPackage.MAXIMIZER) {
                binding.txtIAPChangePlanInstruction4.text =
                    getString(R.string.iap_instruction_maximizer)
            }

            //Set button text
            binding.btnIAPChangePlanSubscription.text =
                String.format(
                    getString(R.string.upgrade_to_s),
                    when (selectedPackage) {
                        SelectedPackage.INITIATOR -> {
                            getString(R.string.initiator)
                        }

                        SelectedPackage.AMPLIFIER -> {
                            getString(R.string.amplifier)

                        }

                        SelectedPackage.MAXIMIZER -> {
                            getString(R.string.maximizer)
                        }
                    }
                )

            //Change background
            binding.layoutIAPChangePlanSubscriptionInitiator.setBackgroundResource(
                if (selectedPackage == SelectedPackage.INITIATOR)
                    R.drawable.rounded_corner_iap_selected_bg
                else
                    R.drawable.rounded_corner_iap_bg
            )

            // Only the card matching selectedPackage gets the selected background and the other
            // two are reset, so after any sequence of taps exactly one card is highlighted.
            binding.layoutIAPChangePlanSubscriptionAmplifier.setBackgroundResource(
                if (selectedPackage == SelectedPackage.AMPLIFIER)
                    R.drawable.rounded_corner_iap_selected_bg
                else
                    R.drawable.rounded_corner_iap_bg
            )

            binding.layoutIAPChangePlanSubscriptionMaximizer.setBackgroundResource(
                if (selectedPackage == SelectedPackage.MAXIMIZER)
                    R.drawable.rounded_corner_iap_selected_bg
                else
                    R.drawable.rounded_corner_iap_bg
            )
        }
    }

    private fun setClickListener() {
        binding.imgIAPChangePlanToolbarBack.setOnClickListener {
            // Leaving this way skips setResult, so the caller receives the Activity default
            // result, RESULT_CANCELED.
            onBackPressed()
        }

        // Card taps only change the tier and redraw. The period and the loaded products stay as
        // they are.
        binding.layoutIAPChangePlanSubscriptionInitiator.setOnClickListener {
            selectedPackage = SelectedPackage.INITIATOR
            setViewData()
        }

        binding.layoutIAPChangePlanSubscriptionAmplifier.setOnClickListener {
            selectedPackage = SelectedPackage.AMPLIFIER
            setViewData()
        }

        binding.layoutIAPChangePlanSubscriptionMaximizer.setOnClickListener {
            selectedPackage = SelectedPackage.MAXIMIZER
            setViewData()
        }

        binding.btnIAPChangePlanSubscription.setOnClickListener {
            // Chooses the ProductDetails for the selected tier in the period currently shown, as
            // last set by setSubscriptionData.
            val objChooseProduct = when (selectedPackage) {
                SelectedPackage.INITIATOR -> {
                    objInitiator!!
                }

                SelectedPackage.AMPLIFIER -> {
                    objAmplifier!!
                }

                SelectedPackage.MAXIMIZER -> {
                    objMaximizer!!
                }
            }
            // Builds a flow with one product and the offer token from
            // InAppPurchaseUtils.getOfferToken. SubscriptionUpdateParams make Play treat it as
            // replacing the subscription behind the old token, and CHARGE_FULL_PRICE switches
            // plans immediately at the new plan's full price.
            val billingFlowParams = BillingFlowParams
                .newBuilder()
                .setProductDetailsParamsList(
                    ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(objChooseProduct)
                            .setOfferToken(InAppPurchaseUtils.getOfferToken(objChooseProduct))
                            .build()
                    )
                )
                .setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(objPurchasedDetailObject?.purchaseToken ?: "")
                        .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.CHARGE_FULL_PRICE)
                        .build()
                )
                .build()

            // The purchase outcome is not returned here. It arrives in purchaseUpdateListener,
            // which was registered when the client was built.
            billingClient.launchBillingFlow(act, billingFlowParams)
        }
    }

    //Acknowledge subscriptions that are purchased but not yet acknowledged
    private fun checkPendingPurchase() {
        // Only subscriptions are queried, matching the product type this screen sells.
        val params = QueryPurchasesParams
            .newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
        billingClient.queryPurchasesAsync(
            params.build()
        ) { billingResult: BillingResult, list: MutableList<Purchase> ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Only purchases that are PURCHASED and unacknowledged are handled. Pending ones
                // are skipped until a later query finds them completed.
                for (purchases in list) {
                    if (purchases.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (!purchases.isAcknowledged) {
                            //verifying purchase
                            verifySubPurchase(purchases)
                        }
                    }
                }
            }
        }
    }

    //Initialize PurchasesUpdatedListener
    private val purchaseUpdateListener =
        PurchasesUpdatedListener { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                // Every purchase in the list is passed on without the purchaseState check that
                // checkPendingPurchase applies.
                for (purchases in list) {
                    //on purchase, calling method to verify the purchase
                    verifySubPurchase(purchases)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // A user cancellation gets its own message. Every other result, including OK with
                // a null list, shows the generic error.
                showSnackBar(getString(R.string.payment_cancelled))
            } else {
                showSnackBar(getString(R.string.error))
            }
        }

    //verifying purchase
    private fun verifySubPurchase(purchases: Purchase) {
        // Acknowledgement is keyed only by the purchase token.
        val acknowledgePurchaseParams = AcknowledgePurchaseParams
            .newBuilder()
            .setPurchaseToken(purchases.getPurchaseToken())
            .build()

        // Only an OK acknowledgement leads to saving. Other results leave the purchase
        // unacknowledged, so checkPendingPurchase can find it after the next product load.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Logger.e("Purchase originalJson: " + purchases.originalJson)

                // Saves the raw purchase JSON together with the loaded product list, then closes
                // the screen. When several purchases are acknowledged, each one calls setResult.
                Coroutines.main {
                    //Save the purchase detail.
                    savePurchaseDetail(purchases.originalJson, productDetailsList)
                    setResult()
                }
            }
        }
    }

    private fun showSnackBar(strMessage: String) {
        // Anchored to the subscription button so the message appears above it instead of covering
        // it.
        Snackbar.make(binding.layoutIAPChangePlan, strMessage, Snackbar.LENGTH_SHORT)
            .setAnchorView(binding.btnIAPChangePlanSubscription).show()
    }

    /**
     * This no-argument overload is called when there is no current purchase and after a purchase
     * is saved, and it always finishes the activity.
     */
    fun setResult() {
        // The Intent carries no extras, so the caller only learns RESULT_OK.
        setResult(RESULT_OK, Intent())
        finish()
    }
}
