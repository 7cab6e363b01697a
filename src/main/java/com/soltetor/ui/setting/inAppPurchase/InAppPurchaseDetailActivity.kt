/*
 * Shows the details of the user's current subscription tier and keeps them in step with the Play
 * Store. onCreate first fills the screen from the purchase data stored by
 * getInAppSubscriptionData(). It then connects the billing client, which runs startConnection →
 * getProductDetails → checkSubscriptionStatus. That last step either saves the first active
 * subscription and redraws through setViewData, or clears the stored purchase and closes the
 * screen. purchasedDetailObject and isPlanChanged carry state between redraws, so the back handler
 * can tell the caller whether the plan changed.
 */
package com.soltetor.ui.setting.inAppPurchase

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.soltetor.R
import com.soltetor.databinding.ActivityInAppPurchaseDetailsBinding
import com.soltetor.inAppPurchase.PurchasedDetailObject
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.soltetor.utils.InAppPurchaseUtils
import com.soltetor.utils.Logger
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

/**
 * Each tier has a monthly and a yearly product ID, and both IDs map to the same image, colour and
 * texts.
 */
class InAppPurchaseDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityInAppPurchaseDetailsBinding
    private lateinit var billingClient: BillingClient
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private lateinit var act: AppCompatActivity
    /**
     * Holds the purchase last drawn on screen, and stays null until the first setViewData run.
     */
    private var purchasedDetailObject: PurchasedDetailObject? = null
    /**
     * Filled only by a successful product-details query, and passed to savePurchaseDetail for each
     * purchase that is saved.
     */
    private lateinit var productDetailsList: List<ProductDetails>
    /**
     * Becomes true only when a later redraw finds a product ID that differs from the one shown
     * before; the back handler reads it.
     */
    private var isPlanChanged = false

    init {
        // Registered at construction, before the activity starts, as the result API requires. It
        // is shared by the change-plan screen and the subscription page, and a RESULT_OK from
        // either triggers a fresh purchase query.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    checkSubscriptionStatus()
                }
            }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInAppPurchaseDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this@InAppPurchaseDetailActivity

        // The back callback is added before anything else, so back presses are handled even while
        // billing is still connecting.
        manageBackPressed()
        init()
        setViewData()
        setClickListener()
    }

    private fun init() {
        // Initialize the Play Store SDK:
        billingClient = BillingClient.newBuilder(act)
            .enablePendingPurchases()
            .setListener { _, _ -> }.build()
        startConnection()
    }

    private fun setViewData() {
        // With no stored purchase there is nothing to show, so the screen closes at once with
        // RESULT_OK.
        val objPurchasedDetailObject =
            inAppSubscriptionData.purchasedDetailObject ?: return finishWithResult()

        // The comparison runs only on the second and later calls. On the first call, from
        // onCreate, the earlier value is null and isPlanChanged stays false.
        this.purchasedDetailObject?.let {
            this.isPlanChanged = this.purchasedDetailObject?.productId != objPurchasedDetailObject.productId
        }

        purchasedDetailObject = objPurchasedDetailObject

        Coroutines.main {
            // The contribution total is recomputed from the stored history on every redraw, so it
            // reflects any purchase saved just before.
            setPurchaseHistoryTotal()

            purchasedDetailObject?.let { data ->
                when (data.productId) {
                    "maximizer_contributor_yearly", "maximizer_contributor_monthly" -> {
                        binding.imgIAPDetail.setImageResource(R.drawable.ic_iap_maximizer)
                        binding.txtIAPDetailTitle.setTextColor(ContextCompat.getColor(act, R.color.maximizer_color))
                        binding.txtIAPDetailTitle.text = getString(R.string.maximizer_contributor)
                        binding.txtIAPInstruction4.text = getString(R.string.iap_instruction_maximizer)
                        binding.txtIAPDetailDescription.text = getString(R.string.thank_you_for_being_maximizer_contributor)
                    }
                    "initiator_contributor_yearly", "initiator_contributor_monthly" -> {
                        binding.imgIAPDetail.setImageResource(R.drawable.ic_iap_initiator)
                        binding.txtIAPDetailTitle.setTextColor(ContextCompat.getColor(act, R.color.initiator_color))
                        binding.txtIAPDetailTitle.text = getString(R.string.initiator_contributor)
                        binding.txtIAPInstruction4.text = getString(R.string.iap_instruction_initiator)
                        binding.txtIAPDetailDescription.text = getString(R.string.thank_you_for_being_initiator_contributor)
                    }
                    "amplifier_contributor_yearly", "amplifier_contributor_monthly" -> {
                        binding.imgIAPDetail.setImageResource(R.drawable.ic_iap_amplifier)
                        binding.txtIAPDetailTitle.setTextColor(ContextCompat.getColor(act, R.color.amplifier_color))
                        binding.txtIAPDetailTitle.text = getString(R.string.amplifier_contributor)
                        binding.txtIAPInstruction4.text = getString(R.string.iap_instruction_amplifier)
                        binding.txtIAPDetailDescription.text = getString(R.string.thank_you_for_being_amplifier_contributor)
                    }
                }
            }
        }
    }

    private fun startConnection() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    getProductDetails()
                }
            }

            // Reconnects straight away, and each successful setup repeats the whole query chain.
            override fun onBillingServiceDisconnected() {
                // Restart the connection by calling startConnection() again.
                startConnection()
            }
        })
    }


    private fun getProductDetails() {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(InAppPurchaseUtils.listOfProducts)
                .build()

        // The query asks for every product in InAppPurchaseUtils.listOfProducts. The purchase
        // check runs only after the details list is assigned, because saving a purchase reads it.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult,
                                                                            productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                this.productDetailsList = productDetailsList
                Logger.e("productDetailsList size: " + productDetailsList.size)
                checkSubscriptionStatus()
            }
        }
    }

    private fun checkSubscriptionStatus() {

        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        // Only subscription purchases are queried, so one-time products are never seen here.
        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                Logger.e("testOffer : " + list.size + " size")
                if(list.isNotEmpty()){
                    // The break means only the first purchase returned is saved, even when several
                    // are active.
                    for (purchase in list) {
                        val purchaseData = purchase.originalJson

                        savePurchaseDetail(purchaseData, productDetailsList)
                        break
                    }
                    // Redraws from the stored data that was just saved, which may set
                    // isPlanChanged.
                    setViewData()
                    return@queryPurchasesAsync
                }

                // An OK result with no purchases means the subscription is gone, so the stored
                // detail is removed and the caller gets RESULT_OK. A non-OK result changes
                // nothing.
                inAppSubscriptionData.removePurchasedDetail()
                finishWithResult()
            }
        }
    }

    private fun setPurchaseHistoryTotal() {
        val list =  inAppSubscriptionData.purchaseHistory
        var totalAmount = 0.0
        var priceCurrencyCode: String? = null

        // A placeholder is shown while the total is being summed.
        binding.txtIAPDetailContribution.text = "-"

        for (item in list){
            // Prices are stored in micro-units. For example, 4990000 and 2990000 become 4.99 and
            // 2.99, shown as "4.99" plus "2.99" = "7.98" after the currency code.
            val amount = item.price.div(1000000.0)
            totalAmount += amount

            // The first entry's currency is used for the whole sum, because entries are added
            // without any conversion. With an empty history the code stays null and is printed as
            // such, beside "0.00".
            if(priceCurrencyCode == null){
                priceCurrencyCode = item.priceCurrencyCode
            }
        }
        Logger.e("Total Amount Paid: ${priceCurrencyCode} $totalAmount")

        // Locale.ENGLISH keeps a dot as the decimal separator on every device.
        binding.txtIAPDetailContribution.text = "$priceCurrencyCode ${String.format(Locale.ENGLISH, "%.02f", totalAmount)}"
    }

    private fun setClickListener() {

        binding.imgIAPDetailsToolbarBack.setOnClickListener {
            onBackPressed()
        }

        binding.txtIAPDetailCancelSubs.setOnClickListener {
            // This reads the stored purchase, not a live query, so the button works from whatever
            // checkSubscriptionStatus last saved.
            inAppSubscriptionData.purchasedDetailObject?.let {
                openSpecificSubscription(it.productId)
                return@setOnClickListener
            }

            showSnackBar(getString(R.string.there_is_no_any_active_subscription_available))
        }

        binding.txtIAPDetailChangePlan.setOnClickListener{
            val intent = Intent(this@InAppPurchaseDetailActivity, ChangePlanActivity::class.java)
            // Launched through resultLauncher, so a RESULT_OK from the change-plan screen
            // re-queries purchases and redraws.
            resultLauncher.launch(intent)
        }
    }

    private fun openSpecificSubscription(subscriptionId: String) {
        // The deep link targets this app's package and the given product ID, so the store opens
        // that one subscription.
        val url = "https://play.google.com/store/account/subscriptions?package=${Constant.strPackageName}&sku=${subscriptionId}"
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }

        // Verify that there's a browser or Play Store app to handle the intent
        if (intent.resolveActivity(packageManager) != null) {
            // This goes through resultLauncher so that, when the page returns RESULT_OK, the
            // purchase state is refreshed.
            resultLauncher.launch(intent)
        } else {
            showSnackBar(getString(R.string.unable_to_open_subscription_page))
        }
    }

    private fun showSnackBar(strMessage: String) {
        val snackbar = Snackbar.make(binding.layoutIAP, strMessage, Snackbar.LENGTH_SHORT)
        // Anchoring keeps the message above the bottom bar instead of under it.
        snackbar.anchorView = binding.layoutIAPDetailBottomBar
        snackbar.show()
    }

    private fun finishWithResult() {
        // RESULT_OK with an empty intent only tells the caller that something changed; no data is
        // attached.
        setResult(RESULT_OK, Intent())
        finish()
    }

    private fun manageBackPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A plain finish leaves the default cancelled result, so the caller refreshes only
                // after a plan change.
                if(isPlanChanged){
                    finishWithResult()
                } else {
                    finish()
                }
            }

        })
    }
}
