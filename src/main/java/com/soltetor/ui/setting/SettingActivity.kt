/*
 * Shows and edits the app's settings screen: theme choice, three notification switches, language,
 * subscription status, and links to other screens, the store, mail and sharing. onCreate inflates
 * the binding, then init reads the stored theme and locale, maps the locale to a server language
 * id and fills the views. setObserver and setClickListener then wire the rest. The notification
 * switches depend on isPerformSettingAction: a tap made while system notifications are off records
 * which switch it was and opens a dialog. onResume then matches every switch against the real
 * system state and reports the flags through viewModel.installation. The language and purchase
 * screens report back through two result launchers.
 */
package com.soltetor.ui.setting

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responsehandler.Status
import com.soltetor.databinding.ActivitySettingBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.pdfViewer.SinglePDFViewerActivity
import com.soltetor.ui.setting.advanced.AdvancedActivity
import com.soltetor.ui.setting.inAppPurchase.InAppPurchaseActivity
import com.soltetor.ui.setting.inAppPurchase.InAppPurchaseDetailActivity
import com.soltetor.ui.setting.language.LanguageActivity
import com.soltetor.ui.setting.storage.DownloadedAudioListActivity
import com.soltetor.ui.webView.WebViewActivity
import com.soltetor.ui.welcome.WhatsNewActivity
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.disable
import com.soltetor.utils.enable
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.soltetor.utils.toastError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import java.io.Serializable

class SettingActivity : BaseActivity() {

    /**
     * Created lazily and scoped to this activity, so it survives configuration changes such as the
     * recreation caused by a night-mode switch.
     */
    private val viewModel: SettingViewModel by viewModels()

    private lateinit var binding: ActivitySettingBinding
    /**
     * Set to this activity in onCreate before init runs. It serves as the Context for intents,
     * LocaleHelper and system services.
     */
    private lateinit var act: AppCompatActivity

    // 0 = none, 1 = notification, 2 = ad hoc, 3 = feeds: switch to turn on after returning from system settings
    var isPerformSettingAction = 0

    /**
     * Mirrors the saved theme. It decides which radio image is on and lets the theme rows ignore
     * taps on the theme that is already active.
     */
    private var selectedTheme: Int = StoreAppData.THEME_SYSTEM
    /**
     * Re-entry guard checked and set by createLinkAndShare.
     */
    var isProcessing = false

    /**
     * Computed once in init and sent with every installation call, so it reflects the locale at
     * the time the screen was created.
     */
    private var paramSelectedLanguage = 1

    /**
     * The binding must be inflated and act assigned before init, because setView and LocaleHelper
     * use both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this

        init()
        setObserver()
        setClickListener()
    }

    private fun init() {
        selectedTheme = appData.getTheme()

        // A null locale falls back to English, which maps to id 1. For example, French gives 5 and
        // any language not listed gives 7.
        val strSelectedLanguage =
            LocaleHelper.getLanguage(act) ?: StoreAppData.LANG_ENGLISH
        // Language id expected by the server
        paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(strSelectedLanguage)
        Logger.e("paramSelectedLanguage : $paramSelectedLanguage")

        setView()

        setSubscriptionData()
    }

    /**
     * Posted through Coroutines.main so view updates run on the main thread. If selectedTheme
     * matches none of the three theme constants, all three radios show off.
     */
    private fun setView() {
        Coroutines.main {
            binding.apply {
                chkSettingThemeAuto.setImageResource(
                    if (selectedTheme == StoreAppData.THEME_SYSTEM) {
                        R.drawable.ic_radiobutton_on
                    } else {
                        R.drawable.ic_radiobutton_off
                    }
                )
                chkSettingThemeLight.setImageResource(
                    if (selectedTheme == StoreAppData.THEME_LIGHT) {
                        R.drawable.ic_radiobutton_on
                    } else {
                        R.drawable.ic_radiobutton_off
                    }
                )
                chkSettingThemeDark.setImageResource(
                    if (selectedTheme == StoreAppData.THEME_DARK) {
                        R.drawable.ic_radiobutton_on
                    } else {
                        R.drawable.ic_radiobutton_off
                    }
                )

                // These show the stored flags only. onResume later overwrites them from the system
                // notification state.
                switchSettingNotification.isChecked = appData.getIsNotification()
                switchSettingAdHocNotification.isChecked =
                    appData.getIsAdhocNotification()
                txtSettingVersion.text =
                    "${getString(R.string.version)} ${Constant.strAppVersion}"
            }
        }
    }

    /**
     * Also called from resultIAPLauncher after a purchase screen returns OK, so the card updates
     * without reopening the screen.
     */
    private fun setSubscriptionData() {
        if (inAppSubscriptionData.purchasedDetailObject != null) {
            binding.txtSettingIAPTitle.text =
                getString(R.string.thank_you_for_your_support)

            // The yearly and monthly id of each tier share one icon and label. An unrecognised id
            // changes the title but leaves the image and description as they were.
            when (inAppSubscriptionData.purchasedDetailObject?.productId) {
                "amplifier_contributor_yearly",
                "amplifier_contributor_monthly" -> {
                    binding.imgSettingIAP.setImageResource(R.drawable.ic_iap_amplifier)
                    binding.txtSettingIAPDescription.text =
                        getString(R.string.amplifier_contributor)
                }
                "initiator_contributor_yearly",
                "initiator_contributor_monthly" -> {
                    binding.imgSettingIAP.setImageResource(R.drawable.ic_iap_initiator)
                    binding.txtSettingIAPDescription.text =
                        getString(R.string.initiator_contributor)
                }
                "maximizer_contributor_yearly",
                "maximizer_contributor_monthly" -> {
                    binding.imgSettingIAP.setImageResource(R.drawable.ic_iap_maximizer)
                    binding.txtSettingIAPDescription.text =
                        getString(R.string.maximizer_contributor)
                }
            }
        } else {
            // With no purchase recorded, the card shows the initiator icon with an invitation to
            // subscribe.
            binding.imgSettingIAP.setImageResource(R.drawable.ic_iap_initiator)
            binding.txtSettingIAPTitle.text =
                getString(R.string.invest_in_eternal_rewards)
            binding.txtSettingIAPDescription.text =
                getString(R.string.subscribe_to_baalawi_app)
        }
    }

    private fun setObserver() {
        // A success whose result is false, and an error, are only logged, so the user sees nothing
        // either way.
        viewModel.installationResponse.observe(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    Logger.e("installationResponse : ${Gson().toJson(resource)}")
                    if (!resource.data!!.result) {
                        Logger.e("ERROR ${resource.data!!.message}")
                    }
                }
                Status.ERROR -> Logger.e("ERROR ${resource.message}")
                else -> {}
            }
        }

        // This shared LiveData is observed against this activity's lifecycle. Each emitted value
        // shows or hides the whole feeds notification row.
        ApiConstant.isNewsFeedEnable.observe(this) { isNewsFeedEnable ->
            Logger.e("isNewsFeedEnable : $isNewsFeedEnable")
            if (isNewsFeedEnable) {
                binding.layoutSettingFeedsNotification.show()
            } else {
                binding.layoutSettingFeedsNotification.hide()
            }
        }
    }

    private fun setClickListener() {
        binding.apply {
            imgSettingBack.setOnClickListener {
                onBackPressed()
            }

            layoutSettingInAppPurchase.setOnClickListener {
                // The check uses purchasedDetail, while the card text in setSubscriptionData uses
                // purchasedDetailObject. Both screens go through resultIAPLauncher, so an OK
                // result refreshes the card.
                if (inAppSubscriptionData.purchasedDetail != null) {
                    resultIAPLauncher.launch(
                        Intent(
                            act,
                            InAppPurchaseDetailActivity::class.java
                        )
                    )
                } else {
                    resultIAPLauncher.launch(
                        Intent(
                            act,
                            InAppPurchaseActivity::class.java
                        )
                    )
                }
            }

            layoutSettingApp.setOnClickListener {
                val intent = Intent(
                    act,
                    SinglePDFViewerActivity::class.java
                )
                // The viewer receives the about object as a Serializable extra, with bookmarks
                // hidden.
                intent.putExtra("object", viewModel.getAboutUsObject() as Serializable)
                intent.putExtra("isHideBookmarks", true)
                startActivity(intent)
            }

            layoutSettingLanguage.setOnClickListener {
                // Goes through resultLanguageLauncher, so a language change can close this screen
                // and pass the result on.
                resultLanguageLauncher.launch(
                    Intent(
                        act,
                        LanguageActivity::class.java
                    )
                )
            }

            layoutSettingThemeAuto.setOnClickListener {
                // Reselecting the current theme does nothing, so the save, redraw and
                // setDefaultNightMode call are skipped.
                if (selectedTheme != StoreAppData.THEME_SYSTEM) {
                    setTheme(
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                        StoreAppData.THEME_SYSTEM
                    )
                }
            }

            layoutSettingThemeDark.setOnClickListener {
                if (selectedTheme != StoreAppData.THEME_DARK) {
                    setTheme(AppCompatDelegate.MODE_NIGHT_YES, StoreAppData.THEME_DARK)
                }
            }

            layoutSettingThemeLight.setOnClickListener {
                if (selectedTheme != StoreAppData.THEME_LIGHT) {
                    setTheme(AppCompatDelegate.MODE_NIGHT_NO, StoreAppData.THEME_LIGHT)
                }
            }

            // If system notifications are off, the tap does not toggle. It stores code 1 and shows
            // the dialog, and onResume switches this flag on after the user comes back with
            // notifications allowed.
            txtSettingNotification.setOnClickListener {
                try {
                    val notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    Logger.e("STATUS : " + notificationManager.areNotificationsEnabled())
                    if (!notificationManager.areNotificationsEnabled()) {
                        isPerformSettingAction = 1
                        showNotificationSettingDialog()
                        return@setOnClickListener
                    }
                } catch (e: NoSuchMethodError) {
                    Logger.e("NoSuchMethodError $e")
                }
                // The stored flag is written first and the switch then mirrors it. The switch
                // itself is only a display, driven by taps on the text.
                if (binding.switchSettingNotification.isChecked) {
                    appData.saveIsNotification(false)
                    binding.switchSettingNotification.isChecked = false
                } else {
                    appData.saveIsNotification(true)
                    binding.switchSettingNotification.isChecked = true
                }
                Logger.e("getIsNotification : " + appData.getIsNotification())
            }

            txtSettingAdHocNotification.setOnClickListener {
                try {
                    val notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    if (!notificationManager.areNotificationsEnabled()) {
                        // Same flow as the general switch, with code 2 so that onResume turns on
                        // the ad hoc flag.
                        isPerformSettingAction = 2
                        showNotificationSettingDialog()
                        return@setOnClickListener
                    }
                } catch (e: NoSuchMethodError) {
                    Logger.e("NoSuchMethodError $e")
                }
                if (binding.switchSettingAdHocNotification.isChecked) {
                    appData.saveIsAdhocNotification(false)
                    binding.switchSettingAdHocNotification.isChecked = false
                } else {
                    appData.saveIsAdhocNotification(true)
                    binding.switchSettingAdHocNotification.isChecked = true
                }
                Logger.e("getIsAdhocNotification : " + appData.getIsAdhocNotification())

                // After each ad hoc toggle the device is registered again with both topic flags
                // and the server language id, so the server's copy follows the switch.
                viewModel.installation(
                    Constant.strDeviceID,
                    Constant.strDeviceID,
                    appData.getFCMToken(),
                    appData.getIsAdhocNotification(),
                    appData.getIsFeedsNotification(),
                    paramSelectedLanguage
                )
            }

            txtSettingFeedsNotification.setOnClickListener {
                try {
                    val notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    if (!notificationManager.areNotificationsEnabled()) {
                        // Code 3 makes onResume turn on the feeds flag once notifications are
                        // allowed.
                        isPerformSettingAction = 3
                        showNotificationSettingDialog()
                        return@setOnClickListener
                    }
                } catch (e: NoSuchMethodError) {
                    Logger.e("NoSuchMethodError $e")
                }
                if (binding.switchSettingFeedsNotification.isChecked) {
                    appData.saveIsFeedsNotification(false)
                    binding.switchSettingFeedsNotification.isChecked = false
                } else {
                    appData.saveIsFeedsNotification(true)
                    binding.switchSettingFeedsNotification.isChecked = true
                }
                Logger.e("getIsFeedsNotification : " + appData.getIsFeedsNotification())

                viewModel.installation(
                    Constant.strDeviceID,
                    Constant.strDeviceID,
                    appData.getFCMToken(),
                    appData.getIsAdhocNotification(),
                    appData.getIsFeedsNotification(),
                    paramSelectedLanguage
                )
            }

            layoutSettingRateUs.setOnClickListener {
                // The row is disabled at once to absorb repeated taps. It first tries the store
                // app's market scheme, then the web store page, and shows a toast only if neither
                // can be opened.
                binding.layoutSettingRateUs.disable()
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${Constant.strPackageName}")
                        )
                    )
                } catch (notFoundException: ActivityNotFoundException) {
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=${Constant.strPackageName}")
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        toastError(getString(R.string.no_appropriate_application_found))
                    }
                }

                // Re-enables the row 1500 ms later whether or not any activity was started.
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.layoutSettingRateUs.enable()
                }, 1500)
            }

            layoutSettingFeedback.setOnClickListener {
                // The row is re-enabled inside openFeedbackSuggestion, after the mail intent is
                // started.
                binding.layoutSettingFeedback.disable()
                openFeedbackSuggestion()
            }

            txtSettingPrivacy.setOnClickListener {
                // Opens the privacy page in the in-app web view, passing a title and url extra,
                // and uses the same disable-and-delay pattern.
                binding.txtSettingPrivacy.disable()
                val intent = Intent(act, WebViewActivity::class.java)
                intent.putExtra("title", getString(R.string.privacy_policy))
                intent.putExtra("url", "https://www.appsite.example/privacy")
                startActivity(intent)
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.txtSettingPrivacy.enable()
                }, 1500)
            }

            layoutSettingShareApp.setOnClickListener {
                // Re-enabled inside createLinkAndShare after the chooser is started.
                binding.layoutSettingShareApp.disable()
                createLinkAndShare()
            }

            txtSettingTerms.setOnClickListener {
                binding.txtSettingTerms.disable()
                val intent = Intent(act, WebViewActivity::class.java)
                intent.putExtra("title", getString(R.string.terms_of_use))
                intent.putExtra("url", "https://www.appsite.example/terms")
                startActivity(intent)
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.txtSettingTerms.enable()
                }, 1500)
            }

            layoutSettingStorage.setOnClickListener {
                binding.layoutSettingStorage.disable()
                val intent = Intent(act, DownloadedAudioListActivity::class.java)
                startActivity(intent)
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.layoutSettingStorage.enable()
                }, 1500)
            }

            layoutSettingAdvanced.setOnClickListener {
                binding.layoutSettingAdvanced.disable()
                val intent = Intent(act, AdvancedActivity::class.java)
                startActivity(intent)
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.layoutSettingAdvanced.enable()
                }, 1500)
            }

            txtSettingVersion.setOnClickListener {
                binding.txtSettingVersion.disable()
                val intent = Intent(act, WhatsNewActivity::class.java)
                // The isFromSetting extra tells the welcome screen that it was opened from
                // settings.
                intent.putExtra("isFromSetting", true)
                startActivity(intent)
                Handler(Looper.getMainLooper()).postDelayed({
                    binding.txtSettingVersion.enable()
                }, 1500)
            }
        }
    }

    /**
     * Builds a mailto URI with the app name as subject and, as body, two blank lines followed by
     * the version line, then hands it to any app that handles ACTION_VIEW.
     */
    private fun openFeedbackSuggestion() {
        val contactIntent = Intent(Intent.ACTION_VIEW)
        contactIntent.data = Uri.parse(
            ("mailto:info@appsite.example?subject=" + getString(R.string.app_name)
                    + "&body="
                    + "\n\n"
                    + getString(R.string.version) + " " + Constant.strAppVersion)
        )
        try {
            startActivity(contactIntent)
        } catch (e: ActivityNotFoundException) {
            toastError(getString(R.string.no_appropriate_application_found))
        }

        Handler(Looper.getMainLooper()).postDelayed({
            binding.layoutSettingFeedback.enable()
        }, 1500)
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires.
     */
    private val resultLanguageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Only an OK result carrying languageChanged set to true counts. The flag is then
            // passed on in this activity's own OK result and the screen closes; in any other case
            // the screen stays open.
            if (data!!.hasExtra("languageChanged") && data.getBooleanExtra(
                    "languageChanged",
                    false
                )
            ) {
                val resultIntent = Intent()
                resultIntent.putExtra("languageChanged", true)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    /**
     * The new value is stored and the radios redrawn before setDefaultNightMode. Changing the mode
     * can recreate the activity, and the recreated init must read the new theme from storage.
     */
    private fun setTheme(themeMode: Int, prefsMode: Int) {
        Coroutines.main {
            selectedTheme = prefsMode
            appData.saveTheme(prefsMode)
            setView()
            AppCompatDelegate.setDefaultNightMode(themeMode)
        }
    }

    /**
     * The positive button leaves isPerformSettingAction set, so onResume on return can turn on the
     * requested switch. Cancel resets it to 0, so onResume keeps the stored values.
     */
    private fun showNotificationSettingDialog() {
        MaterialAlertDialogBuilder(this, R.style.Theme_Dialog)
            .setTitle(R.string.app_name)
            .setMessage(R.string.notification_setting_message)
            .setPositiveButton(R.string.settings) { dialog: DialogInterface?, buttonBar: Int ->
                val intent = Intent()
                // This is the system's app notification settings action. The app_package and
                // app_uid extras serve older releases, while EXTRA_APP_PACKAGE serves newer ones.
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("app_package", packageName)
                intent.putExtra("app_uid", applicationInfo.uid)
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                startActivity(intent)
            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface?, buttonBar: Int ->
                isPerformSettingAction = 0
            }
            .show()
    }

    /**
     * Runs on first display and after every return, including from the system settings screen. For
     * example: ad hoc was tapped while notifications were off (code 2), and the user then allows
     * them. Ad hoc is saved as true, and the other two keep their stored values.
     */
    override fun onResume() {
        super.onResume()
        val isNotification: Boolean = areNotificationsEnabled()
        if (isNotification) {
            if (isPerformSettingAction == 1) {
                appData.saveIsNotification(true)
                binding.switchSettingNotification.isChecked = true
            } else {
                // The stored value is written back and mirrored to the switch, so views changed by
                // taps or a recreation match storage.
                appData.saveIsNotification(appData.getIsNotification())
                binding.switchSettingNotification.isChecked =
                    appData.getIsNotification()
            }

            if (isPerformSettingAction == 2) {
                appData.saveIsAdhocNotification(true)
                binding.switchSettingAdHocNotification.isChecked = true
            } else {
                appData.saveIsAdhocNotification(appData.getIsAdhocNotification())
                binding.switchSettingAdHocNotification.isChecked =
                    appData.getIsAdhocNotification()
            }

            if (isPerformSettingAction == 3) {
                appData.saveIsFeedsNotification(true)
                binding.switchSettingFeedsNotification.isChecked = true
            } else {
                appData.saveIsFeedsNotification(appData.getIsFeedsNotification())
                binding.switchSettingFeedsNotification.isChecked =
                    appData.getIsFeedsNotification()
            }
        } else {
            // While the system blocks notifications, all three flags are forced off in storage and
            // on screen, whatever the user chose earlier.
            appData.saveIsNotification(false)
            binding.switchSettingNotification.isChecked = false

            appData.saveIsAdhocNotification(false)
            binding.switchSettingAdHocNotification.isChecked = false

            appData.saveIsFeedsNotification(false)
            binding.switchSettingFeedsNotification.isChecked =
                false
        }

        // Reports the resulting flags on every resume, so the server registration follows any
        // change made in system settings.
        viewModel.installation(
            Constant.strDeviceID,
            Constant.strDeviceID,
            appData.getFCMToken(),
            appData.getIsAdhocNotification(),
            appData.getIsFeedsNotification(),
            paramSelectedLanguage
        )
        // Cleared last, so the pending action applies to one resume only and later resumes keep
        // stored values.
        isPerformSettingAction = 0
    }

    /**
     * On API 26 and up, notifications count as enabled only if the app-level flag is on and no
     * channel has IMPORTANCE_NONE. For example, three channels with one blocked give false, and an
     * empty channel list gives true. Older versions use NotificationManagerCompat.
     */
    private fun areNotificationsEnabled(): Boolean {
        val isNotificationPermissionGranted: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = act.getSystemService(
                NOTIFICATION_SERVICE
            ) as NotificationManager
            if (!notificationManager.areNotificationsEnabled()) {
                false
            } else {
                // A single blocked channel counts as notifications disabled
                val list = notificationManager.notificationChannels
                var isChannelEnabled = true
                for (channel in list) {
                    if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
                        isChannelEnabled = false
                        break
                    }
                }
                isChannelEnabled
            }
        } else {
            val managerCompat: NotificationManagerCompat = NotificationManagerCompat.from(act)
            managerCompat.areNotificationsEnabled()
        }

        return isNotificationPermissionGranted
    }

    private val resultIAPLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Re-reads the subscription data so the card reflects a purchase or change made on the
            // purchase screens.
            setSubscriptionData()
        }
    }

    /**
     * Treats url as a package name. It returns true when getApplicationInfo finds it, and false
     * when NameNotFoundException is thrown.
     */
    private fun appInstalledOrNot(url: String): Boolean {
        val packageManager: PackageManager = getPackageManager()
        var appInstalled = false
        try {
            packageManager.getApplicationInfo(url, 0)
            appInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appInstalled
    }

    private fun createLinkAndShare() {
        // Returns at once while isProcessing is set, so the method does not run again while
        // already in progress.
        if (isProcessing) return
        isProcessing = true
        val strSelectedLanguage =
            LocaleHelper.getLanguage(act) ?: StoreAppData.LANG_ENGLISH
        // Uses the same locale-to-id table as init, but reads the current locale, so the link
        // follows the language at share time. For example, Arabic gives a path ending in 2.
        val selectedLanguage = ApiConstant.NewsFeeds.languageId(strSelectedLanguage)
        Logger.e("paramSelectedLanguage : $selectedLanguage")

        val getSharingLink = "${ApiConstant.UNIVERSALLINK_PREFIX_SHARE_APP}$selectedLanguage"
        isProcessing = false
        val sendIntent = Intent()
        // The message is the localized share text, a blank line, then the link, sent as plain
        // text.
        val msg = getString(R.string.app_share_content) + "\n" + "\n" + getSharingLink
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg)
        sendIntent.type = "text/plain"
        // A null title makes the system chooser use its default heading.
        startActivity(Intent.createChooser(sendIntent, null))

        // Re-enables the share row, which the click listener disabled, 1500 ms after the chooser
        // is started.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.layoutSettingShareApp.enable()
        }, 1500)
    }
}
