/*
 * Hosts the main screen, where home, bookmarks and feeds fragments live in three separate
 * containers that the tab bar shows or hides instead of swapping. onCreate applies the stored
 * theme, shows the feeds onboarding dialog once, asks for notification and phone-state
 * permissions, and registers the push token with the server. It then builds the UI and routes the
 * launch intent to a document viewer, a fetched feed item or the purchase screens. On some
 * launches it checks the Play Store for an update; on the others it may show a review prompt.
 * Companion flags and shared LiveData in ApiConstant carry state between this activity, its
 * fragments and other screens.
 */
package com.soltetor.ui.dashboard

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responsehandler.Status
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityDashboardBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.bookmark.BookmarkFragment
import com.soltetor.ui.dashboard.feeds.FeedsFragment
import com.soltetor.ui.dashboard.feeds.OnBoardingDialog
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsEventActivity
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsPostActivity
import com.soltetor.ui.dashboard.feeds.feedsDetail.FeedsQuotesActivity
import com.soltetor.ui.dashboard.home.HomeFragment
import com.soltetor.ui.pdfViewer.PDFViewerActivity
import com.soltetor.ui.pdfViewer.SinglePDFViewerActivity
import com.soltetor.ui.search.SearchActivity
import com.soltetor.ui.setting.SettingActivity
import com.soltetor.ui.setting.inAppPurchase.InAppPurchaseActivity
import com.soltetor.ui.setting.inAppPurchase.InAppPurchaseDetailActivity
import com.soltetor.ui.videoView.VideoPlayerActivity
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.soltetor.utils.DateUtils
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.ShareUtils
import com.soltetor.utils.hide
import com.soltetor.utils.invisible
import com.soltetor.utils.show
import com.soltetor.utils.toastSuccess
import com.google.android.gms.common.util.DeviceProperties
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class DashboardActivity : BaseActivity() {

    /**
     * These flags live outside any instance, so they survive recreate(); onCreate resets only
     * objCategory, clearing it on every creation, including the ones caused by theme or language
     * changes.
     */
    companion object {
        var isThemeChanging = false
        /**
         * Nothing in this class writes this flag. The bookmarks tab branch only reads it to decide
         * whether the edit text is shown.
         */
        var isDocumentTabSelected = true
        var objCategory: DBPdfDataObject? = null
    }

    /**
     * viewModel serves the installation, occasion and single-feed requests; the onboarding dialog
     * takes the activity's FeedsViewModel itself.
     */
    private val viewModel by viewModels<DashboardViewModel>()

    /**
     * Assigned in onCreate before any helper runs; touching act earlier throws
     * UninitializedPropertyAccessException. The fonts are filled in init.
     */
    lateinit var act: AppCompatActivity
    lateinit var binding: ActivityDashboardBinding
    lateinit var fontRegular: Typeface
    lateinit var fontMedium: Typeface
    /**
     * These nullable view references are copied from binding in init before setTabBar attaches its
     * listener; the listener dereferences them with !!, so it relies on that order.
     */
    var tabDashboard: TabLayout? = null
    var txtDashboardEdit: AppCompatTextView? = null
    var imgDashboardSetting: AppCompatImageView? = null
    var layoutDashboardTitle: LinearLayout? = null
    var layoutDashboardImageTitle: RelativeLayout? = null
    private var reviewManager: ReviewManager? = null

    private var doubleBackToExitPressedOnce = false
    /**
     * Holds the document routed from the current intent; it is cleared at the start of each
     * routing, and while set it keeps the deep-link update check in manageNotification from running.
     */
    var objNotification: DBPdfDataObject? = null
    /**
     * Kept in a field so the snackbar retry can refetch the same feed; an empty string means no
     * feed was requested.
     */
    private var feedGroupId: String = ""
    /**
     * Only one dialog is kept; showAlertDialog dismisses the previous one before building a new
     * one.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Passed to startUpdateFlowForResult as its request code.
     */
    private val IMMEDIATE_APP_UPDATE_REQ_CODE = 123
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Set from the intent extra in manageNotification and reset to false after each update-info
     * callback in checkUpdate; while true, checkUpdate shows a dialog instead of starting the
     * update flow.
     */
    private var isFromDeepLinking = false
    private var isStateRestored = false
    /**
     * Server language code, 1 until callInstallation maps the current locale. callInstallation
     * runs before init routes the intent, so a feed fetched on launch already uses the mapped
     * code.
     */
    private var paramSelectedLanguage: Int = 1

    /**
     * Request code shared by both permission branches of checkPushPermission.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private val REQUEST_PERMISSION_PUSH = 111

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started. It is shared by the settings and purchase screens. A
     * returned languageChanged flag recreates the activity so the new locale loads. Every other
     * outcome refreshes the premium badge, because a purchase may have changed while away.
     */
    private var resultSettingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // An OK result must carry a data Intent, or the !! throws.
            val data = result.data!!
            if (data.hasExtra("languageChanged") && data.getBooleanExtra("languageChanged", false)) {
                recreate()
            } else {
                setPremiumIcon()
            }
        } else {
            setPremiumIcon()
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tablets get a user-controlled orientation. It is set before super.onCreate so it applies
        // before the window is set up; on other devices requestedOrientation is left unchanged.
        if (DeviceProperties.isTablet(resources)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this
        isStateRestored = savedInstanceState != null
        Constant.setHeightWidth(act)
        objCategory = null
        // An unrecognized stored theme value matches none of the branches and leaves the current
        // default night mode as it is.
        if (appData.getTheme() == StoreAppData.THEME_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else if (appData.getTheme() == StoreAppData.THEME_DARK) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else if (appData.getTheme() == StoreAppData.THEME_LIGHT) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // The flag is saved before showing, so the dialog appears at most once across launches
        // even if the user dismisses it at once; the feeds tab repeats the same check.
        if (!appData.getFeedsOnboardDialogShown()) {
            appData.saveFeedsOnboardDialogShown(true)
            val dialog = OnBoardingDialog()
            dialog.isCancelable = true
            dialog.show(supportFragmentManager, "Instruction")
        }
        // Order matters here. setupListener creates appUpdateManager before init may call
        // checkUpdate, which does nothing while the manager is null. callInstallation sets
        // paramSelectedLanguage before init routes the intent. init fills the view fields before
        // setObserver's isNewsFeedEnable observer can rebuild the tabs.
        checkPushPermission()
        setupListener()
        callInstallation()
        init()
        setObserver()
        setBaseObserver()
        setClickListener()
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun checkPushPermission() {
        // On API 33 and above, both permissions are requested together if either is missing. Below
        // that, only phone state is requested, since POST_NOTIFICATIONS is not a runtime
        // permission there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!(ContextCompat.checkSelfPermission(
                    act, Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    act, Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED)
            ) {
                ActivityCompat.requestPermissions(
                    act, arrayOf(
                        Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE
                    ), REQUEST_PERMISSION_PUSH
                )
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    act, Manifest.permission.READ_PHONE_STATE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    act, arrayOf(Manifest.permission.READ_PHONE_STATE), REQUEST_PERMISSION_PUSH
                )
            }
        }
    }

    /**
     * Maps the locale to the server's numeric language code, then fetches the FCM token and
     * installation id asynchronously. Both callbacks return early on failure, leaving the stored
     * values unchanged.
     */
    private fun callInstallation() {
        // 1: English, 2: Arabic, 3: Urdu, 5: French, 9: Swahili, 10: Malayalam, 11: Turkish, otherwise 7
        val language = LocaleHelper.getLanguage(act) ?: StoreAppData.LANG_ENGLISH
        paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(language)
        Logger.e("paramSelectedLanguage : $paramSelectedLanguage")
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) return@OnCompleteListener
            val token = task.result
            appData.saveFCMToken(token)
            Logger.e("FCM Token received")
            // Constant.strDeviceID fills both of the first two arguments. The notification
            // preferences and language code are sent along with the fresh token.
            viewModel.installation(
                Constant.strDeviceID,
                Constant.strDeviceID,
                token,
                appData.getIsAdhocNotification(),
                appData.getIsFeedsNotification(),
                paramSelectedLanguage
            )
        })

        // The installation id is only saved locally; this class does not send it anywhere.
        FirebaseInstallations.getInstance().id.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@OnCompleteListener
            }
            val fid = task.result
            appData.saveFCMId(fid)
        })
    }

    /**
     * Runs when this existing instance receives a new launch intent. A language change restarts
     * the activity so resources load in the new locale; any other intent goes through the same
     * routing as the first launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent.hasExtra("languageChanged") && intent.getBooleanExtra("languageChanged", false)) {
            val intent = Intent(act, DashboardActivity::class.java)
            // Zero animations are set both before finish and after startActivity, so the restart
            // shows no exit or enter transition.
            overridePendingTransition(0, 0)
            finish()
            startActivity(intent)
            overridePendingTransition(0, 0)
        } else {
            manageNotification(intent)
        }
    }

    /**
     * Extras are checked in priority order: a serialized document, then a feed group id, then the
     * support flag. Only the first one present is acted on; for example, an intent carrying both
     * objNotification and feedGroupId opens only the document.
     */
    private fun manageNotification(intent: Intent) {
        isFromDeepLinking = intent.getBooleanExtra("isFromDeepLinking", false)
        objNotification = null
        feedGroupId = ""
        Logger.e("Has objNotification = ${intent.hasExtra("objNotification")}")
        Logger.e("Has feedGroupId = ${intent.hasExtra("feedGroupId")}")
        if (intent.hasExtra("objNotification")) {
            // The cast throws ClassCastException if the extra holds anything other than a
            // DBPdfDataObject.
            objNotification =
                intent.getSerializableExtra("objNotification") as DBPdfDataObject
            // A video file type opens the video player. Otherwise a positive innerCount opens
            // PDFViewerActivity and zero or less opens SinglePDFViewerActivity; for example,
            // innerCount 3 picks the first viewer and 0 the second.
            val intent: Intent =
                if (objNotification!!.fileType != null && objNotification!!.fileType == DBValueManager.FILE_TYPE_VIDEO) {
                    Intent(act, VideoPlayerActivity::class.java)
                } else {
                    if (objNotification!!.innerCount > 0) {
                        Intent(act, PDFViewerActivity::class.java)
                    } else {
                        Intent(act, SinglePDFViewerActivity::class.java)
                    }
                }
            // The viewer gets the deep-link flag unchanged and the object under the key "object".
            intent.putExtra("isFromDeepLinking", isFromDeepLinking)
            intent.putExtra("object", objNotification)
            startActivity(intent)
        } else if (intent.hasExtra("feedGroupId")) {
            // The !! throws if the extra exists but is null. An empty id does nothing. When
            // offline, a snackbar without a retry action is shown and routing stops, which also
            // skips the update check below.
            feedGroupId = intent.getStringExtra("feedGroupId")!!
            if (!TextUtils.isEmpty(feedGroupId)) {
                if (!networkHelper.isNetworkConnected) {
                    showSnackBar(false, getString(R.string.no_internet_connection))
                    return
                }
                Logger.e("$paramSelectedLanguage : $feedGroupId")
                // The result arrives in the newsFeedsResponse observer in setObserver, which opens
                // the matching detail screen.
                viewModel.getNewsFeedById(paramSelectedLanguage, feedGroupId, Constant.strDeviceID)
            }
        } else if (intent.getBooleanExtra("isFromSupport", false)) {
            // Subscribers go to the purchase detail screen and everyone else to the purchase
            // screen. Both go through resultSettingLauncher, so the premium badge refreshes on
            // return.
            if (inAppSubscriptionData.purchasedDetail != null) {
                val intent = Intent(act, InAppPurchaseDetailActivity::class.java)
                resultSettingLauncher.launch(intent)
            } else {
                val intent = Intent(act, InAppPurchaseActivity::class.java)
                resultSettingLauncher.launch(intent)
            }
        }

        // The deep-link update check runs only when nothing was routed. objNotification and
        // feedGroupId are cleared above, so only the current intent decides this check.
        if (isFromDeepLinking && objNotification == null && TextUtils.isEmpty(feedGroupId)) {
            // Check Update
            checkUpdate()
        }
    }

    /**
     * Picks fonts by locale, caches views, commits the fragments and tabs, and routes the launch
     * intent. It then runs either the update check or the review prompt, never both in one launch.
     */
    private fun init() {
        // Arabic uses the Arabic face for both weights. Each !! throws if a font resource cannot
        // be loaded.
        if (LocaleHelper.getLanguage(act) == StoreAppData.LANG_ARABIC) {
            fontRegular =
                ResourcesCompat.getFont(act, R.font.arbfonts_arabic_ui_display_medium)!!
            fontMedium = ResourcesCompat.getFont(act, R.font.arbfonts_arabic_ui_display_bold)!!
        } else {
            fontRegular = ResourcesCompat.getFont(act, R.font.sf_pro_display_regular)!!
            fontMedium = ResourcesCompat.getFont(act, R.font.sf_pro_display_bold)!!
        }
        tabDashboard = binding.tabDashboard
        txtDashboardEdit = binding.txtDashboardEdit
        imgDashboardSetting = binding.imgDashboardSetting
        layoutDashboardTitle = binding.layoutDashboardTitle
        layoutDashboardImageTitle = binding.layoutDashboardImageTitle

        // The badge is set before the fragments load. Their commits are asynchronous, so the tab
        // listener and the objLastFeeds observer look them up later by container id, not here.
        setPremiumIcon()

        loadFragments()
        setTabBar()

        // Manage Notification
        if (!isStateRestored) manageNotification(intent)

        // Occasions are fetched until a non-empty list arrives, because only then does the
        // observer save the flag; an empty response means another fetch on the next launch.
        if (!appData.getIsOccasionReminder()) {
            viewModel.getOccasions()
        }

        Logger.e(
            "Actual Date " + appData.getLastUpdateDialogShown() + " = " + DateUtils.checkDate(
                DateUtils.getDateFormat(DateUtils.strFormatDate),
                appData.getLastUpdateDialogShown(),
                DateUtils.strDate
            )
        )
        // Runs when no date is stored or when DateUtils.checkDate accepts the stored one. The next
        // date, seven days after DateUtils.getDate(), is saved before checking; for example, a
        // check on day 10 stores day 17, so later launches until then take the review branch.
        if (appData.getLastUpdateDialogShown().isEmpty() || DateUtils.checkDate(
                DateUtils.getDateFormat(DateUtils.strFormatDate),
                appData.getLastUpdateDialogShown(),
                DateUtils.strDate
            )
        ) {
            // Remember the next date for the update check, then check for an update
            val calendar = Calendar.getInstance()
            calendar.time = DateUtils.getDate()
            calendar.add(Calendar.DAY_OF_YEAR, 7)
            Logger.e("Save Date : " + calendar.time)
            appData.saveLastUpdateDialogShown(
                DateUtils.convertDateToString(calendar.time, DateUtils.strFormatDate)
            )
            checkUpdate()
        } else {
            // Review logics
            reviewManager = ReviewManagerFactory.create(this)
            setReviewDialog()
        }
    }

    /**
     * The product id selects the badge image. An id matching no branch still shows the badge, with
     * whatever image it held before. Without a purchase, the badge is hidden and reset to the
     * initiator image.
     */
    private fun setPremiumIcon() {
        val purchasedDetailObject = inAppSubscriptionData.purchasedDetailObject
        if (purchasedDetailObject != null) {
            binding.imgDashboardPremium.show()
            when (purchasedDetailObject.productId) {
                "amplifier_contributor_yearly", "amplifier_contributor_monthly" -> {
                    binding.imgDashboardPremium.setImageResource(R.drawable.ic_iap_amplifier)
                }

                "initiator_contributor_yearly", "initiator_contributor_monthly" -> {
                    binding.imgDashboardPremium.setImageResource(R.drawable.ic_iap_initiator)
                }

                "maximizer_contributor_yearly", "maximizer_contributor_monthly" -> {
                    binding.imgDashboardPremium.setImageResource(R.drawable.ic_iap_maximizer)
                }
            }
        } else {
            binding.imgDashboardPremium.hide()
            binding.imgDashboardPremium.setImageResource(R.drawable.ic_iap_initiator)
        }
    }

    private fun setTabBar() {
        // The tabs are rebuilt from scratch each call, and the feeds tab is added only when
        // isNewsFeedEnable holds true.
        binding.tabDashboard.removeAllTabs()
        binding.tabDashboard.addTab(
            setupTabLayout(
                R.drawable.tab_home,
                getString(R.string.home)
            )
        )
        binding.tabDashboard.addTab(
            setupTabLayout(
                R.drawable.tab_bookmark,
                getString(R.string.bookmarks)
            )
        )
        if (ApiConstant.isNewsFeedEnable.value == true) {
            binding.tabDashboard.addTab(
                setupTabLayout(
                    R.drawable.tab_feed,
                    getString(R.string.feeds)
                )
            )
        }
        binding.tabDashboard.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions follow the add order: 0 home, 1 bookmarks, 2 feeds. Only container
                // visibility changes, so each fragment keeps its state between tab switches.
                when (tab.position) {
                    0 -> {
                        binding.fragmentContainer.show()
                        binding.fragmentContainerBookmark.hide()
                        binding.fragmentContainerFeeds.hide()
                        layoutDashboardTitle!!.hide()
                        layoutDashboardImageTitle!!.show()
                        txtDashboardEdit!!.invisible()
                        imgDashboardSetting!!.show()
                        imgDashboardSetting!!.setImageResource(R.drawable.ic_menu_setting)
                        // setClickListener rebinds the same lambdas. They read selectedTabPosition
                        // when clicked, so the setting icon's action follows the current tab.
                        setClickListener()
                    }

                    1 -> {
                        binding.fragmentContainer.hide()
                        binding.fragmentContainerBookmark.show()
                        binding.fragmentContainerFeeds.hide()
                        layoutDashboardTitle!!.hide()
                        layoutDashboardImageTitle!!.show()
                        if (isDocumentTabSelected) txtDashboardEdit!!.show()
                        else txtDashboardEdit!!.invisible()
                        imgDashboardSetting!!.hide()
                        imgDashboardSetting!!.setImageResource(R.drawable.ic_menu_setting)
                        // The cast throws if the container does not hold a BookmarkFragment.
                        // Bookmarks are reloaded every time this tab is selected.
                        val bookmarkFragment =
                            supportFragmentManager.findFragmentById(R.id.fragment_container_Bookmark) as BookmarkFragment
                        bookmarkFragment.getBookmarks()
                        setClickListener()
                    }

                    2 -> {
                        binding.fragmentContainer.hide()
                        binding.fragmentContainerBookmark.hide()
                        binding.fragmentContainerFeeds.show()
                        layoutDashboardTitle!!.show()
                        layoutDashboardImageTitle!!.hide()
                        txtDashboardEdit!!.invisible()
                        imgDashboardSetting!!.show()
                        imgDashboardSetting!!.setImageResource(R.drawable.ic_menu_filter)

                        // Same once-only onboarding check as in onCreate, for the case where the
                        // feeds tab is reached with the flag still unset.
                        if (!appData.getFeedsOnboardDialogShown()) {
                            appData.saveFeedsOnboardDialogShown(true)
                            val dialog = OnBoardingDialog()
                            dialog.isCancelable = true
                            dialog.show(supportFragmentManager, "Instruction")
                        }
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    private fun setupTabLayout(icon: Int, strTitle: String): TabLayout.Tab {
        // Inflated with a null parent, so the row_tab root's layout params are dropped and the
        // tab's custom view supplies its own.
        val tabLayoutItemView = LayoutInflater.from(act).inflate(R.layout.row_tab, null)
        tabLayoutItemView.findViewById<TextView>(R.id.txt_Tab).text = strTitle
        tabLayoutItemView.findViewById<ImageView>(R.id.img_Tab_Icon).setImageResource(icon)
        return binding.tabDashboard.newTab().setCustomView(tabLayoutItemView)
    }

    private fun setClickListener() {
        binding.imgDashboardSetting.setOnClickListener {
            // Position 0 opens settings through resultSettingLauncher. Any other position casts
            // the feeds container's fragment and opens its filter; the bookmarks tab hides this
            // icon, so in practice the else branch comes from the feeds tab.
            if (binding.tabDashboard.selectedTabPosition == 0) {
                val intent = Intent(act, SettingActivity::class.java)
                resultSettingLauncher.launch(intent)
            } else {
                val fragment =
                    supportFragmentManager.findFragmentById(R.id.fragment_container_Feeds) as FeedsFragment
                fragment.showFilterDialog()
            }
        }
        binding.imgDashboardSearch.setOnClickListener {
            startActivity(Intent(act, SearchActivity::class.java))
        }
    }

    /**
     * Stores a first date when none exists, then shows the prompt once DateUtils.getDiffInDays
     * reports zero or less. After that, the date moves five days past DateUtils.getDate(), stored
     * with the date-time format rather than the date format used for the update check.
     */
    private fun setReviewDialog() {
        if (appData.getNextReviewDate().isEmpty()) setNextReviewDate()

        Logger.e("Differance in Days : ${DateUtils.getDiffInDays(appData.getNextReviewDate())} : ${appData.getNextReviewDate()}")
        if (DateUtils.getDiffInDays(appData.getNextReviewDate()) <= 0) {
            showRateApp()
            setNextReviewDate()
        }
    }

    private fun setNextReviewDate() {
        val calendar = Calendar.getInstance()
        calendar.time = DateUtils.getDate()
        calendar.add(Calendar.DAY_OF_YEAR, 5)
        appData.saveNextReviewDate(
            DateUtils.convertDateToString(calendar.time, DateUtils.strFormatDateTime)
        )
    }

    private fun showRateApp() {
        // requestReviewFlow is asynchronous. On success, the in-app review is launched and its
        // completion is only logged, since the review API does not report whether a review was
        // left. On failure, the fallback dialog is shown.
        val request = reviewManager!!.requestReviewFlow()
        request.addOnCompleteListener {
            if (it.isSuccessful) {
                val reviewInfo = it.result
                val flow = reviewManager!!.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener { result ->
                    Logger.e(result.toString())
                }
            } else {
                showRateAppFallbackDialog()
            }
        }
    }

    private fun showRateAppFallbackDialog() {
        // Only the positive button acts; the negative and neutral buttons just close the dialog.
        MaterialAlertDialogBuilder(this).setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_btn_pos) { _, _ -> redirectToPlayStore() }
            .setNegativeButton(R.string.rate_btn_neg) { _, _ -> }
            .setNeutralButton(R.string.rate_btn_nut) { _, _ -> }
            .show()
    }

    private fun redirectToPlayStore() {
        val appPackageName = packageName
        // The Play Store app URI is tried first. If no activity handles it, the catch opens the
        // store's web page; that second startActivity has no guard of its own.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "market://details?id=$appPackageName".toUri()
                )
            )
        } catch (ignored: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=$appPackageName".toUri()
                )
            )
        }
    }

    private fun setObserver() {
        // A non-empty occasion list marks reminders as set and schedules their alarms on an IO
        // coroutine.
        viewModel.occasionResponse.observe(this) {
            Logger.e("arrOccasions : ${it.size}")
            if (it.isNotEmpty()) {
                appData.saveIsOccasionReminder(true)
                Coroutines.io {
                    scheduleOccasionReminders(it, this@DashboardActivity)
                }
            }
        }
        viewModel.installationResponse.observe(this) {
        }
        viewModel.newsFeedsResponse.observe(this) {
            // LOADING shows the progress view and ERROR only hides it and logs. SUCCESS opens a
            // detail screen for the first item only, chosen by fileType: quote, post, or one of
            // event, video, audio and PDF, which all share FeedsEventActivity. Any other type
            // opens nothing.
            when (it.status) {
                Status.LOADING -> showProgress(act)
                Status.SUCCESS -> {
                    hideProgress()
                    Logger.e("newsFeedsResponse : ${Gson().toJson(it)}")
                    // The !! throws if a SUCCESS status carries no body.
                    if (it.data!!.result) {
                        if (it.data.data.isNotEmpty()) {
                            val obj = it.data.data[0]
                            if (obj.fileType == ApiConstant.FeedsViewType.VIEW_QUOTE) {
                                val intent = Intent(act, FeedsQuotesActivity::class.java)
                                intent.putExtra("object", obj)
                                startActivity(intent)
                            } else if (obj.fileType == ApiConstant.FeedsViewType.VIEW_POST) {
                                val intent = Intent(act, FeedsPostActivity::class.java)
                                intent.putExtra("object", obj)
                                startActivity(intent)
                            } else if (obj.fileType == ApiConstant.FeedsViewType.VIEW_EVENT
                                || obj.fileType == ApiConstant.FeedsViewType.VIEW_VIDEO
                                || obj.fileType == ApiConstant.FeedsViewType.VIEW_AUDIO
                                || obj.fileType == ApiConstant.FeedsViewType.VIEW_PDF
                            ) {
                                val intent = Intent(act, FeedsEventActivity::class.java)
                                intent.putExtra("object", obj)
                                startActivity(intent)
                            }
                        }
                    }
                    // One second after a successful fetch, setMaxShortCuts runs on an IO
                    // coroutine without holding the main thread.
                    Handler(Looper.getMainLooper()).postDelayed({
                        Coroutines.io {
                            shortcutManager.setMaxShortCuts()
                        }
                    }, 1000)
                }

                Status.ERROR -> {
                    hideProgress()
                    Logger.e("newsFeedsResponse ERROR ${it.message}")
                }
            }
        }
        // A shared LiveData carries a feed changed elsewhere; both fragments apply it, then the
        // value is reset to null. That reset dispatches a null, which let skips, and keeps the
        // same feed from being delivered again when observation restarts.
        ApiConstant.objLastFeeds.observe(this) { objLastFeeds ->
            Logger.e("objLastFeeds observe : $objLastFeeds")
            objLastFeeds?.let {
                Logger.e("objLastFeeds observe : ${objLastFeeds.feedGroupId} | ${objLastFeeds.isBookmarked}")
                // Both casts throw if a container does not yet hold its committed fragment.
                val bookmarkedFragment =
                    supportFragmentManager.findFragmentById(R.id.fragment_container_Bookmark) as BookmarkFragment
                bookmarkedFragment.updateLastFeed(objLastFeeds)
                val feedsFragment =
                    supportFragmentManager.findFragmentById(R.id.fragment_container_Feeds) as FeedsFragment
                feedsFragment.updateLastFeed(objLastFeeds)
                ApiConstant.objLastFeeds.value = null
            }
        }

        // The tabs are rebuilt whenever the flag changes, and once when observation starts if it
        // already holds a value.
        ApiConstant.isNewsFeedEnable.observe(this) {
            setTabBar()
        }
    }

    /**
     * Each container gets a fresh fragment through replace, so after a recreate the new instances
     * take the place of any restored ones.
     */
    private fun loadFragments() {
        setFragmentHome(HomeFragment())
        setFragmentBookmark(BookmarkFragment())
        setFragmentFeed(FeedsFragment())
    }

    private fun setFragmentHome(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    private fun setFragmentBookmark(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container_Bookmark, fragment)
        fragmentTransaction.commit()
    }

    private fun setFragmentFeed(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container_Feeds, fragment)
        fragmentTransaction.commit()
    }

    /**
     * Called only for configuration changes this activity handles itself. It always recreates, so
     * the night-mode value is only logged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // API 30 and above read isNightModeActive; older versions mask uiMode, for example a value
        // with the UI_MODE_NIGHT_YES bits set gives true.
        val isNightModeActive: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            resources.configuration.isNightModeActive
        } else {
            newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
        Logger.e("isNightModeActive : $isNightModeActive")
        // recreate reuses the current intent, which init does not route on a restored instance.
        // Removing the document extra also keeps the viewer from reopening after a configuration change.
        intent.removeExtra("objNotification")
        recreate()
    }

    /**
     * Adapts the update library's start-for-result callback to the Activity Result API, dropping
     * its request code and options. updateLauncher is declared later but is read only when the
     * lambda runs, after construction has finished.
     */
    private val updateResultStarter =
        IntentSenderForResultStarter { intent: IntentSender, _: Int, fillInIntent: Intent?, flagsMask: Int, flagsValues: Int, _: Int, _: Bundle? ->
            val request = IntentSenderRequest.Builder(intent)
                .setFillInIntent(fillInIntent)
                .setFlags(flagsValues, flagsMask)
                .build()
            updateLauncher.launch(request)
        }

    /**
     * Registered at construction, as the Activity Result API requires. Results are handled by
     * result code whether or not they carry a data Intent.
     */
    private val updateLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
                when (it.resultCode) {
                    RESULT_OK -> {
                        Logger.e("Update success! Result Code: " + it.resultCode)
                    }

                    RESULT_CANCELED -> {
                        Logger.e("Update canceled by user! Result Code: " + it.resultCode)
                    }

                    else -> {
                        Logger.e("Update Failed! Result Code: " + it.resultCode)
                        checkUpdate()
                    }
                }
        }

    private fun setupListener() {
        // The manager is built from the application context; its install-state listener is removed
        // in onDestroy.
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        appUpdateManager?.registerListener(appUpdateListener)
    }

    /**
     * Flexible updates download in the background. Once the download reaches DOWNLOADED,
     * completeUpdate installs it and restarts the app without a further prompt.
     */
    private val appUpdateListener = InstallStateUpdatedListener { state: InstallState ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager?.completeUpdate()
        }
    }

    private fun checkUpdate() {
        // Does nothing while appUpdateManager is null, and only a successful info request is
        // handled. For deep links, a dialog says either that an update exists or that the link is
        // invalid. Otherwise the flexible flow starts when an update is available and allowed, or
        // resumes one already in progress.
        appUpdateManager?.let { updateManager ->
            updateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                Logger.e("addOnSuccessListener : $isFromDeepLinking")
                if (isFromDeepLinking) {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                        showAlertDialog(act, true, appUpdateInfo)
                    } else {
                        showAlertDialog(act, false, appUpdateInfo)
                    }
                } else {
                    Logger.e("updateAvailability : ${appUpdateInfo.updateAvailability()}")
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        startUpdateFlow(appUpdateInfo)
                    } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        startUpdateFlow(appUpdateInfo)
                    }
                }
                // Reset after the first callback, so later checks take the normal path.
                isFromDeepLinking = false
            }
        }
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo) {
        try {
            // The flow is requested as FLEXIBLE with IMMEDIATE_APP_UPDATE_REQ_CODE as its code; a
            // failed send is only logged.
            appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo,
                updateResultStarter,
                AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                IMMEDIATE_APP_UPDATE_REQ_CODE
            )
        } catch (e: IntentSender.SendIntentException) {
            Logger.e("startUpdateFlow : $e")
        }
    }

    fun showAlertDialog(
        activity: Activity,
        isUpdate: Boolean,
        appUpdateInfo: AppUpdateInfo?
    ) {
        // Any visible earlier dialog is dismissed first, so at most one is showing.
        if (alertDialog != null) {
            if (alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
            }
        }
        alertDialog = AlertDialog.Builder(activity).create()
        alertDialog!!.setTitle(R.string.app_name)
        // isUpdate true gives the older-version message with Update and Cancel buttons. False
        // gives the invalid-link message with a single OK button, which does nothing.
        alertDialog!!.setMessage(if (isUpdate) getString(R.string.you_are_using_an_older_version) else getString(R.string.the_url_you_clicked_on_is_invalid))
        alertDialog!!.setButton(
            DialogInterface.BUTTON_POSITIVE,
            if (isUpdate) getString(R.string.update) else getString(
                R.string.ok
            )
        ) { _: DialogInterface?, _: Int ->
            if (isUpdate && appUpdateInfo != null) {
                startUpdateFlow(appUpdateInfo)
            }
        }
        if (isUpdate) {
            alertDialog!!.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                if (isUpdate) getString(R.string.cancel) else getString(R.string.ok)
            ) { _: DialogInterface?, _: Int -> }
        }

        // show() throws BadTokenException when the activity's window is gone; that and other
        // runtime errors are caught and logged instead of crashing.
        activity.runOnUiThread {
            try {
                if (alertDialog != null && !alertDialog!!.isShowing) {
                    alertDialog!!.show()
                }
            } catch (e: WindowManager.BadTokenException) {
                Logger.e(e.toString())
            } catch (e: RuntimeException) {
                Logger.e(e.toString())
            }
        }
    }

    /**
     * Renders a quote into the share layout, sizes it to the screen width and a 16:9 portrait
     * height, and waits for layout. It then captures the layout as a bitmap and shares it.
     */
    fun shareFeedsQuotes(obj: NewsFeedsItem) {
        runOnUiThread {
            // The quote card's views are filled on the main thread, where they were made;
            // runBlocking returns once that is done, so the sizing below runs after it.
            runBlocking {
                withContext(Dispatchers.Main.immediate) {
                    applyFeedsQuotes(this@DashboardActivity, obj)
                }
            }
            val nWidth = Constant.nWidth
            // Height is width times 16/9; for example, nWidth 1080 gives 1920.
            var nHeight = (nWidth * 1.777777778f)
            Logger.e("nWidth = $nWidth || nHeight = $nHeight")

            val params: ViewGroup.LayoutParams = binding.layoutFeedsQuotesShareQuote.layoutParams
            params.width = nWidth
            params.height = nHeight.toInt()
            binding.layoutFeedsQuotesShareQuote.layoutParams = params
            // The 500 ms delay gives the new layout params a layout pass before getBitmapFromView
            // draws the view.
            Handler(Looper.getMainLooper()).postDelayed({
                shareImageAndText(ShareUtils.getBitmapFromView(binding.layoutFeedsQuotesShareQuote))
            }, 500)
        }
    }

    /**
     * ShareUtils turns the bitmap into a Uri that is sent as EXTRA_STREAM, with empty text and
     * subject. Read and write access to it is granted to each package that resolves the chooser
     * intent.
     */
    private fun shareImageAndText(bitmap: Bitmap) {
        //Save the screenshot to your file
        val uri = ShareUtils.getImageToShare(act, bitmap)
        val intent = Intent(Intent.ACTION_SEND)

        //pass the image and the text that you want to share
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.putExtra(Intent.EXTRA_TEXT, "")
        intent.putExtra(Intent.EXTRA_SUBJECT, "")
        //pass the type to share with another application
        intent.type = "image/*"

        val chooser = Intent.createChooser(intent, getString(R.string.share))
        val resInfoList = packageManager.queryIntentActivities(
            chooser, PackageManager.MATCH_DEFAULT_ONLY
        )
        for (resolveInfo in resInfoList) {
            grantUriPermission(
                resolveInfo.activityInfo.packageName,
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        startActivity(chooser)
    }

    private fun showSnackBar(isContainAction: Boolean, strMessage: String) {
        // A short snackbar on the root layout. With an action, Retry waits 1.5 seconds, then
        // refetches the stored feedGroupId with the current language code.
        val snackbar = Snackbar.make(binding.layoutDashboard, strMessage, Snackbar.LENGTH_SHORT)
        if (isContainAction) {
            snackbar.setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
            snackbar.setAction(R.string.retry) {
                Handler(Looper.getMainLooper()).postDelayed({
                    act.runOnUiThread {
                        viewModel.getNewsFeedById(
                            paramSelectedLanguage,
                            feedGroupId,
                            Constant.strDeviceID
                        )
                    }
                }, 1500L)
            }
        }
        snackbar.show()
    }

    override fun onBackPressed() {
        // The first press shows a toast and sets the flag for two seconds, and a second press
        // inside that window finishes. For example, presses at 0 and 1.5 seconds exit, while
        // presses at 0 and 2.5 seconds only show the toast again. On exit, the caller receives
        // RESULT_OK with isUserLoggedOut set to false.
        if (doubleBackToExitPressedOnce) {
            val returnIntent = Intent()
            returnIntent.putExtra("isUserLoggedOut", false)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
            return
        }
        doubleBackToExitPressedOnce = true
        toastSuccess(getString(R.string.please_click_back_again_to_exit))
        Handler(Looper.getMainLooper()).postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering keeps the update manager from calling back into this destroyed activity.
        // The shared objLastFeeds observer is detached as well.
        appUpdateManager?.unregisterListener(appUpdateListener)
        ApiConstant.objLastFeeds.removeObservers(this)
    }
}
