/*
 * The settings screen as the Dashboard's gear opens it. It shows the stored
 * state and the unpaid subscription card, each row starts what the code sends it to, the theme is
 * applied and stored, the notification switches are saved, sent to the server replacement and
 * follow the system's blocking, the web pages load, and rate, feedback and share leave the app.
 */
package com.soltetor.setting

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.soltetor.R
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.preferences.StoreAppData
import com.soltetor.start.Start
import com.soltetor.ui.setting.SettingActivity
import com.soltetor.ui.webView.WebViewActivity
import com.soltetor.utils.Constant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/**
 * Drives SettingActivity under Robolectric against the stub server, with a fresh screen made in
 * each test through the private helpers. open() builds the activity and must run before tap, text
 * or checked, since these read from the stored setting field. tap clicks a view, idles the main
 * looper and returns the next started intent, or null when the click started nothing. server()
 * polls until the stub server holds an installation for the device id and returns its fields, so
 * switch changes are checked only once the app's request has arrived. Each test starts the stub
 * server, and the teardown stops it and puts the process-wide night mode back to follow-system so
 * a theme change does not leak into later tests.
 */
@RunWith(RobolectricTestRunner::class)
class SettingTest {

    /**
     * Reassigned by open() and directly in the notification test, so the helpers act on the latest
     * screen.
     */
    private lateinit var setting: SettingActivity

    @Before
    fun startServer() = Start.startServer()

    @After
    fun stopServer() {
        StubServer.stop()
        // The default night mode is static AppCompat state shared by every test in the process, so
        // it has to be reset here rather than relying on a new activity.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    private fun open() {
        setting = Start.start(SettingActivity::class.java).get()
    }

    /**
     * The idle runs the work the click posted to the main looper before the started intent is
     * read; without it, an activity started from a posted runnable would not be seen yet.
     */
    private fun tap(id: Int): Intent? {
        setting.findViewById<View>(id).performClick()
        Start.idle()
        return Start.nextStarted()
    }

    private fun text(id: Int) = setting.findViewById<AppCompatTextView>(id).text.toString()

    private fun checked(id: Int) = setting.findViewById<SwitchCompat>(id).isChecked

    private fun server(): Map<String, String> {
        // Installation requests reach the stub server asynchronously, so this blocks through
        // Start.waitFor until the device's entry exists before it is returned.
        Start.waitFor { StubServer.installation(Constant.strDeviceID) != null }
        return StubServer.installation(Constant.strDeviceID)
    }

    @Test
    fun settingsShowsStateAndEveryRowOpensItsScreen() {
        open()
        // The unpaid state shows the subscription pitch; the version label is the version string,
        // one space, then Constant.strAppVersion.
        assertEquals(setting.getString(R.string.invest_in_eternal_rewards), text(R.id.txt_Setting_IAP_Title))
        assertEquals(setting.getString(R.string.subscribe_to_baalawi_app), text(R.id.txt_Setting_IAP_Description))
        assertEquals("${setting.getString(R.string.version)} ${Constant.strAppVersion}", text(R.id.txt_Setting_Version))
        assertTrue(checked(R.id.switch_Setting_Notification))

        val pkg = "com.soltetor.ui."
        // Each row is checked by the class name of the component it started; the !! fails the test
        // with a null pointer if a tap started nothing.
        assertEquals(pkg + "setting.inAppPurchase.InAppPurchaseActivity", tap(R.id.layout_Setting_InAppPurchase)!!.component!!.className)
        val about = tap(R.id.layout_Setting_App)!!
        assertEquals(pkg + "pdfViewer.SinglePDFViewerActivity", about.component!!.className)
        // The about row opens the single PDF viewer with a DBPdfDataObject passed as the
        // serializable "object" extra, and with bookmarks hidden.
        @Suppress("DEPRECATION")
        assertEquals(176, (about.getSerializableExtra("object") as DBPdfDataObject).titleId)
        assertTrue(about.getBooleanExtra("isHideBookmarks", false))
        assertEquals(pkg + "setting.language.LanguageActivity", tap(R.id.layout_Setting_Language)!!.component!!.className)
        assertEquals(pkg + "setting.storage.DownloadedAudioListActivity", tap(R.id.layout_Setting_Storage)!!.component!!.className)
        assertEquals(pkg + "setting.advanced.AdvancedActivity", tap(R.id.layout_Setting_Advanced)!!.component!!.className)
        val whatsNew = tap(R.id.txt_Setting_Version)!!
        assertEquals(pkg + "welcome.WhatsNewActivity", whatsNew.component!!.className)
        // The flag lets the what's-new screen know it was opened from the settings rather than
        // from the start of the app.
        assertTrue(whatsNew.getBooleanExtra("isFromSetting", false))
        // Rows are off for 1.5 s against double taps.
        assertFalse(setting.findViewById<View>(R.id.txt_Setting_Version).isEnabled)
        Start.idle(2)
        // After Start.idle(2) the same row is enabled again, which shows the lock ends on its own.
        assertTrue(setting.findViewById<View>(R.id.txt_Setting_Version).isEnabled)
    }

    @Test
    fun themeIsStoredAndApplied() {
        // AppCompat keeps every live activity's delegate in a static set that outlives a test; the
        // screens of earlier tests are dropped from it so that only this test's screens recreate.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
            .apply { isAccessible = true }.get(null).let { (it as MutableCollection<*>).clear() }
        open()
        // The dark row both stores THEME_DARK and switches AppCompat's default night mode to YES.
        tap(R.id.layout_Setting_Theme_Dark)
        assertEquals(StoreAppData.THEME_DARK, Start.appData.getTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // The second choice is made on a newly opened screen rather than on the first one, which
        // has just applied a theme.
        open()
        tap(R.id.layout_Setting_Theme_Light)
        assertEquals(StoreAppData.THEME_LIGHT, Start.appData.getTheme())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun notificationSwitchesAreSavedSentAndFollowTheSystem() {
        open()
        // The server stores each switch as the string "1" or "0"; ad-hoc notifications start on.
        assertEquals("1", server()["is_ad_hoc_notifications_enabled"])

        // Tapping the row's text flips its switch; the test checks the switch, the stored flag and
        // then waits for the server, which is updated asynchronously.
        tap(R.id.txt_Setting_AdHoc_Notification)
        assertFalse(checked(R.id.switch_Setting_AdHoc_Notification))
        assertFalse(Start.appData.getIsAdhocNotification())
        Start.waitFor { server()["is_ad_hoc_notifications_enabled"] == "0" }
        // Feeds notifications start off here, so a single tap turns them on.
        tap(R.id.txt_Setting_Feeds_Notification)
        assertTrue(Start.appData.getIsFeedsNotification())
        Start.waitFor { server()["is_feeds_notifications_enabled"] == "1" }
        tap(R.id.txt_Setting_Notification)
        assertFalse(Start.appData.getIsNotification())

        // The system blocks the app's notifications: on return every switch is off, also on the server.
        val manager = Start.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The shadow NotificationManager now reports the app's notifications as blocked, as the
        // system settings would.
        shadowOf(manager).setNotificationsEnabled(false)
        // The controller is kept so the same screen can later be paused and resumed.
        val controller = Start.start(SettingActivity::class.java)
        setting = controller.get()
        assertFalse(checked(R.id.switch_Setting_Feeds_Notification))
        assertFalse(Start.appData.getIsFeedsNotification())
        Start.waitFor { server()["is_feeds_notifications_enabled"] == "0" }

        // A tap now asks to open the system settings; coming back with them allowed turns it on.
        tap(R.id.txt_Setting_Notification)
        // With notifications blocked, the tap shows an AlertDialog instead of toggling; its
        // positive button starts the system's app notification settings.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        Start.idle()
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", Start.nextStarted()!!.action)
        shadowOf(manager).setNotificationsEnabled(true)
        // Pause then resume makes the screen read the system state again; once notifications are
        // allowed, the switch and the stored flag come back on.
        controller.pause().resume()
        assertTrue(checked(R.id.switch_Setting_Notification))
        assertTrue(Start.appData.getIsNotification())
    }

    @Test
    fun privacyAndTermsOpenInTheWebView() {
        open()
        // Each entry pairs a row with the title string and URL that its web page must show.
        for ((row, title, url) in listOf(
            Triple(R.id.txt_Setting_Privacy, R.string.privacy_policy, "https://www.appsite.example/privacy"),
            Triple(R.id.txt_Setting_Terms, R.string.terms_of_use, "https://www.appsite.example/terms"))) {
            val intent = tap(row)!!
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            // The intent the row started is handed to a real WebViewActivity, so its title view
            // and the URL recorded by the shadow WebView can be read.
            val page = Start.start(WebViewActivity::class.java, intent).get()
            Start.idle(1)
            assertEquals(setting.getString(title), page.findViewById<AppCompatTextView>(R.id.txt_WebView_Title).text.toString())
            assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }

    @Test
    fun rateFeedbackAndShareLeaveTheApp() {
        open()
        assertEquals("market://details?id=${Constant.strPackageName}", tap(R.id.layout_Setting_RateUs)!!.dataString)
        val mail = tap(R.id.layout_Setting_Feedback)!!
        assertEquals(Intent.ACTION_VIEW, mail.action)
        // Only the start is compared, since the mail link continues after the app name.
        assertTrue(mail.dataString!!.startsWith("mailto:info@appsite.example?subject=" + setting.getString(R.string.app_name)))
        val chooser = tap(R.id.layout_Setting_ShareApp)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the share content string, a blank line, then the share link.
        assertEquals(setting.getString(R.string.app_share_content) + "\n\nhttp://share.example/share-app/1",
            share.getStringExtra(Intent.EXTRA_TEXT))

        // No store app and no browser: the code's own toast.
        Start.idle(2)
        // With activity checking on, Robolectric's startActivity throws ActivityNotFoundException
        // when no activity resolves the intent, which drives the code into its toast path.
        shadowOf(Start.app).checkActivities(true)
        tap(R.id.layout_Setting_RateUs)
        @Suppress("DEPRECATION")
        val toast = ShadowToast.getLatestToast().view as android.widget.TextView
        assertEquals(setting.getString(R.string.no_appropriate_application_found), toast.text.toString())
        // No mail app either: the same toast, not a crash.
        Start.idle(2)
        // Clears the rate toast so that the next getLatestToast can only be the one from the
        // feedback tap.
        ShadowToast.reset()
        tap(R.id.layout_Setting_Feedback)
        @Suppress("DEPRECATION")
        val mailToast = ShadowToast.getLatestToast().view as android.widget.TextView
        assertEquals(setting.getString(R.string.no_appropriate_application_found), mailToast.text.toString())
    }
}
