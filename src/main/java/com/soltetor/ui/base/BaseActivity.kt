/*
 * Provides the shared base for the app's activities. It applies the stored app language when the
 * context is attached and again in onCreate, and copies the saved news-feed flag into
 * ApiConstant.isNewsFeedEnable. Subclasses call setBaseObserver once it is their turn. From then
 * on, each foreground signal triggers a configuration request on the DashboardViewModel, and the
 * reply updates the news-feed flag and may show a maintenance or force-update dialog.
 * Progress-dialog helpers, a network-callback registrar and a purchase saver are shared with
 * subclasses; onResume applies the keep-screen-on preference every time the activity returns.
 */
package com.soltetor.ui.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.ProductDetails
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responsehandler.Status
import com.soltetor.preferences.StoreAppData
import com.soltetor.preferences.StoreInAppSubscriptionData
import com.soltetor.ui.dashboard.DashboardViewModel
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.soltetor.utils.DialogUtils
import com.soltetor.utils.InAppPurchaseUtils
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.NetworkHelper
import com.soltetor.utils.version.VersionComprator
import com.soltetor.views.CustomProgressDialog
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
abstract class BaseActivity : Hilt_BaseActivity() {

    /**
     * Holds at most one dialog per activity; showProgress reuses it while it is showing, and
     * hideProgress dismisses it but keeps the reference.
     */
    private var customProgressDialog: CustomProgressDialog? = null

    @Inject
    lateinit var networkHelper: NetworkHelper

    @Inject
    lateinit var inAppSubscriptionData: StoreInAppSubscriptionData

    @Inject
    lateinit var appData: StoreAppData

    /**
     * Scoped to this activity, so both observers in setBaseObserver talk to the same
     * DashboardViewModel instance.
     */
    private val viewModel: DashboardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /* If device language is not equal to application language then apply the application language */
        if (Locale.getDefault().language != LocaleHelper.getLanguage(applicationContext))
            LocaleHelper.setLocale(applicationContext, LocaleHelper.getLanguage(this))

        // Comparing first means the shared value is written only when the preference differs from
        // it.
        if (ApiConstant.isNewsFeedEnable.value != appData.getIsNewsFeedEnable()) {
            ApiConstant.isNewsFeedEnable.value = appData.getIsNewsFeedEnable()
        }
    }

    /**
     * The !! requires a stored language; if LocaleHelper.getLanguage returns null, attaching
     * throws a NullPointerException before onCreate runs.
     */
    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(
            LocaleHelper.onAttach(
                context,
                LocaleHelper.getLanguage(context)!!
            )
        )
    }
    /* All function and common code are define below*/

    fun showProgress(context: Context) {
        // Both dialog helpers run their work through Coroutines.main, so callers may invoke them
        // from any thread.
        Coroutines.main {
            try {
                // Returns early when a dialog is already visible, so repeated calls never stack
                // dialogs.
                if (customProgressDialog != null && customProgressDialog?.isShowing!!) {
                    return@main
                }
                // The dialog is built on the passed context, not necessarily this activity.
                customProgressDialog = CustomProgressDialog(context)
                customProgressDialog?.show()
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.e("showProgress : $e")
            }
        }
    }

    protected fun hideProgress() {
        Coroutines.main {
            try {
                if (customProgressDialog != null && customProgressDialog!!.isShowing) {
                    customProgressDialog!!.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Must be called by the subclass after onCreate. Both observers are tied to this activity's
     * lifecycle, so they stop delivering once it is destroyed.
     */
    fun setBaseObserver() {
        ApiConstant.isAppInForeground.observe(this) {
            // Only a true value triggers a request; false or null is ignored.
            if (it == true) viewModel.configuration()
        }

        viewModel.configurationResponse.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    hideProgress()
                    Logger.e("configurationResponse : ${Gson().toJson(it)}")
                    // A SUCCESS status is assumed to carry data; a null body throws here.
                    it.data!!.let { response ->
                        if (response.result) {
                            val data = response.data
                            // Check Is News Feed Enable then store in preference and in ApiConstant.isNewsFeedEnable
                            var isEnable = data.isNewsFeedEnable
                            // Uses the device default locale rather than the stored app language.
                            val lang = Locale.getDefault().language

                            // For these five language constants the server's flag is overridden,
                            // so a server value of true becomes false and the news feed stays
                            // hidden.
                            if (lang == StoreAppData.LANG_FRENCH
                                || lang == StoreAppData.LANG_MALAYALAM
                                || lang == StoreAppData.LANG_URDU
                                || lang == StoreAppData.LANG_SWAHILI
                                || lang == StoreAppData.LANG_TURKISH
                            ) {
                                isEnable = false
                            }

                            // The flag is persisted only when it changes, so the value read in
                            // onCreate on the next launch matches the last decision made here.
                            if (ApiConstant.isNewsFeedEnable.value != isEnable) {
                                ApiConstant.isNewsFeedEnable.value = isEnable
                                appData.saveIsNewsFeedEnable(isEnable)
                            }

                            // Maintenance takes precedence; the force-update check runs only when
                            // maintenance is off.
                            if (data.isMaintenance) {
                                DialogUtils.showMaintenanceDialog(this, data.maintenanceMsg ?: "")
                            } else if (data.isForcefullyUpdate) {
                                val appVersion = Constant.strAppVersion
                                val versionComprator = VersionComprator()
                                // The dialog is shown only when compare returns a negative number
                                // for the installed version against data.latestVersion.
                                if (versionComprator.compare(appVersion, data.latestVersion) < 0)
                                    DialogUtils.showForceUpdateDialog(
                                        this,
                                        data.updateMsg ?: ""
                                    )
                            }
                        }
                    }
                }
                // Errors only hide the progress dialog and log; no dialog is shown and the
                // news-feed flag is left unchanged.
                Status.ERROR -> {
                    hideProgress()
                    Logger.e("configurationResponse ERROR ${it.message}")
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on every resume, so a sleep-mode change made elsewhere takes effect when
        // the user returns.
        if (appData.getIsSleepModeOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    protected fun setNetworkListener(networkCallback: NetworkCallback) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 24 the callback follows the system default network. Older devices instead
        // register for any network offering internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            val networkRequest: NetworkRequest =
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
        }
    }

    /**
     * JSONObject throws on malformed input. The purchase JSON is enriched with price and
     * priceCurrencyCode from the ProductDetails whose productId matches, then stored as one
     * string.
     */
    fun savePurchaseDetail(strJson: String, productDetailsList: List<ProductDetails>) {
        val jObj = JSONObject(strJson)
        val productId = jObj.optString("productId")
        // If no item matches, productDetail is null and is passed on as-is.
        val productDetail = productDetailsList.find { it.productId == productId }

        jObj.put("price", InAppPurchaseUtils.getPriceInMicros(productDetail))
        jObj.put("priceCurrencyCode", InAppPurchaseUtils.getPriceCurrencyCode(productDetail))
        inAppSubscriptionData.savePurchasedDetail(jObj.toString())
    }

}
