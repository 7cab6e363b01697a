/*
 * The Dashboard's tabs, icons and badge, the permission request, the
 * installation sent with the messaging token (and the error string with the server down or off
 * line), the routing of its launch extras (which screen a title or feed type opens), the
 * configuration check (maintenance before a forced update, the update only for a newer version,
 * an error answer, feeds on/off), the weekly update and review date gates with their Play failure
 * paths, the onboarding dialog shown once, and leaving with back twice.
 */
package com.soltetor.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responsehandler.Resource
import com.soltetor.connection.responsehandler.Status
import com.soltetor.database.DBValueManager
import com.soltetor.start.Start.app
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.dashboard.DashboardViewModel
import com.soltetor.utils.Constant
import com.soltetor.utils.DateUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    @Before
    fun start() {
        Start.startServer()
        ApiConstant.isNewsFeedEnable.value = false
        // The app in the foreground, as AppLifecycleObserver says once the process lifecycle (not run here) starts.
        ApiConstant.isAppInForeground.value = true
        Start.seen()
    }

    @After
    fun stop() {
        Start.close()
        StubServer.stop()
    }

    private fun dashboard(intent: Intent = Intent(app, DashboardActivity::class.java)) =
        Start.start(DashboardActivity::class.java, intent)

    private fun tabs(activity: DashboardActivity) =
        activity.findViewById<TabLayout>(R.id.tab_Dashboard).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.customView!!.findViewById<android.widget.TextView>(R.id.txt_Tab).text.toString() } }

    private fun daysFromToday(days: Int, format: String) =
        DateUtils.convertDateToString(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }.time, format)

    @Test
    fun shellAsksPermissionsRegistersAndShowsTabsAsConfigured() {
        val activity = dashboard().get()
        Start.waitFor { tabs(activity).size == 3 }
        assertEquals(listOf("Home", "Bookmarks", "Feeds"), tabs(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.img_Dashboard_Premium).visibility)
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.toList()
            .containsAll(listOf(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_PHONE_STATE)))
        // The installation carries the messaging stand-in's token and the language.
        Start.waitFor { StubServer.installation(Constant.strDeviceID) != null }
        val installation = StubServer.installation(Constant.strDeviceID)
        assertEquals(Start.appData.getFCMToken(), installation["fcm_token"])
        assertEquals("1", installation["language_id"])

        // The Bookmarks tab shows its container and the re-order text; the icons open their screens.
        activity.findViewById<TabLayout>(R.id.tab_Dashboard).getTabAt(1)!!.select()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.fragment_container_Bookmark).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.fragment_container).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.txt_Dashboard_Edit).visibility)
        activity.findViewById<TabLayout>(R.id.tab_Dashboard).getTabAt(0)!!.select()
        activity.findViewById<View>(R.id.img_Dashboard_Search).performClick()
        assertEquals("com.soltetor.ui.search.SearchActivity", Start.next()!!.component!!.className)
        activity.findViewById<View>(R.id.img_Dashboard_Setting).performClick()
        assertEquals("com.soltetor.ui.setting.SettingActivity", Start.next()!!.component!!.className)

        // The next foreground check with feeds off drops the Feeds tab (once the start's
        // checks are all answered).
        repeat(3) { Thread.sleep(200); Start.idle() }
        StubServer.setConfiguration("is_news_feed_enable", false)
        ApiConstant.isAppInForeground.value = false
        ApiConstant.isAppInForeground.value = true
        Start.waitFor { tabs(activity).size == 2 }
        assertFalse(Start.appData.getIsNewsFeedEnable())
    }

    /** The Dashboard's view model (the one its BaseActivity shares), once its answer to [response] came. */
    private fun <T> answered(activity: DashboardActivity, response: DashboardViewModel.() -> LiveData<Resource<T>>): Resource<T> {
        val data = ViewModelProvider(activity)[DashboardViewModel::class.java].response()
        Start.waitFor { data.value.let { it != null && it.status != Status.LOADING } }
        return data.value!!
    }

    @Test
    fun configurationShowsMaintenanceBeforeAnyUpdateAndTheUpdateOnlyForANewerVersion() {
        // An error answer (no configuration for this app) shows nothing.
        StubServer.setConfiguration("app_identifier", "other.app")
        StubServer.setConfiguration("is_maintenance", true)
        StubServer.setConfiguration("is_forcefully_update", true)
        StubServer.setConfiguration("latest_version", "99.0")
        assertEquals(Status.ERROR, answered(dashboard().get()) { configurationResponse }.status)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        StubServer.setConfiguration("app_identifier", null)
        dashboard()
        Start.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("The service is under maintenance. Please try again later.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.reset()

        // The installed version itself asks for no update.
        StubServer.setConfiguration("is_maintenance", false)
        StubServer.setConfiguration("latest_version", Constant.strAppVersion)
        assertEquals(Status.SUCCESS, answered(dashboard().get()) { configurationResponse }.status)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        StubServer.setConfiguration("latest_version", "99.0")
        dashboard()
        Start.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("A new version is available. Please update to continue.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun installationWithTheServerDownOrOfflineAnswersAnErrorString() {
        StubServer.stop()
        assertEquals(Resource.error(app.getString(R.string.error), null), answered(dashboard().get()) { installationResponse })
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(Resource.error(app.getString(R.string.network_error), null), answered(dashboard().get()) { installationResponse })
    }

    @Test
    fun launchExtrasOpenTheMatchingScreen() {
        val controller = dashboard()
        Start.next()
        fun route(intent: Intent): String? {
            controller.newIntent(intent)
            Start.idle()
            return Start.next()?.component?.className
        }
        val pdf = Start.title(12)
        val opened = route(Intent().putExtra("objNotification", pdf).putExtra("isFromDeepLinking", true))
        assertEquals("com.soltetor.ui.pdfViewer.SinglePDFViewerActivity", opened)
        assertEquals("com.soltetor.ui.pdfViewer.PDFViewerActivity", route(Intent().putExtra("objNotification", Start.title(2))))
        assertEquals("com.soltetor.ui.videoView.VideoPlayerActivity",
            route(Intent().putExtra("objNotification", pdf.copy(fileType = DBValueManager.FILE_TYPE_VIDEO))))

        fun feed(group: String): String? {
            controller.newIntent(Intent().putExtra("feedGroupId", group))
            var started: Intent? = null
            Start.waitFor { started = Start.next(); started != null }
            return started!!.component!!.className
        }
        val detail = "com.soltetor.ui.dashboard.feeds.feedsDetail."
        assertEquals(detail + "FeedsQuotesActivity", feed("1001"))
        assertEquals(detail + "FeedsPostActivity", feed("1002"))
        assertEquals(detail + "FeedsEventActivity", feed("1003"))
        assertEquals(detail + "FeedsEventActivity", feed("1006"))
        // Unpaid, support opens the subscription screen.
        assertEquals("com.soltetor.ui.setting.inAppPurchase.InAppPurchaseActivity", route(Intent().putExtra("isFromSupport", true)))

        // Off line, a feed id opens nothing.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        assertNull(route(Intent().putExtra("feedGroupId", "1002")))
    }

    @Test
    fun aRecreatedDashboardDoesNotOpenItsLaunchDocumentAgain() {
        Start.appData.saveFeedsOnboardDialogShown(true)
        val controller = dashboard(Intent(app, DashboardActivity::class.java).putExtra("objNotification", Start.title(12)))
        assertEquals("com.soltetor.ui.pdfViewer.SinglePDFViewerActivity", Start.next()?.component?.className)
        controller.recreate()
        Start.idle()
        assertNull(Start.next())
    }

    private fun rateDialogShown() = ShadowDialog.getShownDialogs().any {
        it.isShowing && it.findViewById<android.widget.TextView>(android.R.id.message)?.text == app.getString(R.string.rate_app_message)
    }

    @Test
    fun updateCheckWeeklyOtherwiseReviewPromptEveryFiveDays() {
        dashboard()
        assertEquals(daysFromToday(7, DateUtils.strFormatDate), Start.appData.getLastUpdateDialogShown())
        assertEquals("", Start.appData.getNextReviewDate())

        // Within the week: the review branch stores its first date, five days on, and prompts not yet.
        dashboard()
        assertEquals(daysFromToday(7, DateUtils.strFormatDate), Start.appData.getLastUpdateDialogShown())
        assertEquals(daysFromToday(5, DateUtils.strFormatDateTime).take(10), Start.appData.getNextReviewDate().take(10))
        assertFalse(rateDialogShown())

        // The date reached: the Play review flow fails without the Play Store, so the rate dialog shows.
        Start.appData.saveNextReviewDate(daysFromToday(-1, DateUtils.strFormatDateTime))
        dashboard()
        Start.waitFor { rateDialogShown() }
        assertEquals(daysFromToday(5, DateUtils.strFormatDateTime).take(10), Start.appData.getNextReviewDate().take(10))

        // A week later the update check runs again and moves its date on.
        Start.appData.saveLastUpdateDialogShown(daysFromToday(-1, DateUtils.strFormatDate))
        dashboard()
        assertEquals(daysFromToday(7, DateUtils.strFormatDate), Start.appData.getLastUpdateDialogShown())
    }

    @Test
    fun quoteShareFillsTheHiddenCardAndSharesItsImage() {
        val activity = dashboard().get()
        Start.next()
        activity.shareFeedsQuotes(com.soltetor.connection.responses.NewsFeedsItem(feedCaption = "Patience is light.", fileType = 0, quoteFrom = "A sage"))
        Start.idle(1)
        assertEquals("Patience is light.", activity.findViewById<android.widget.TextView>(R.id.txt_Feeds_Quotes_ShareQuote).text.toString())
        assertEquals("A sage", activity.findViewById<android.widget.TextView>(R.id.txt_Feeds_Quotes_ShareQuote_By).text.toString())
        val chooser = Start.app.let { shadowOf(it).nextStartedActivity }
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/*", send.type)
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM))
    }

    @Test
    fun onboardingOnceAndBackTwiceLeaves() {
        val controller = dashboard()
        assertTrue(Start.appData.getFeedsOnboardDialogShown())
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("Instruction"))
        // A rotation within the second after a tap brings the dialog back, and its Continue still closes it.
        fun shown() = controller.get().supportFragmentManager.findFragmentByTag("Instruction") as androidx.fragment.app.DialogFragment
        shown().dialog!!.findViewById<View>(R.id.txt_Dlg_Feeds_Onboarding_Notification).performClick()
        controller.recreate()
        Start.idle(1)
        val restored = shown()
        restored.dialog!!.findViewById<View>(R.id.txt_Dlg_Feeds_Onboarding_Continue).performClick()
        Start.idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("Instruction"))
        val second = dashboard().get()
        assertNull(second.supportFragmentManager.findFragmentByTag("Instruction"))

        second.onBackPressed()
        assertFalse(second.isFinishing)
        assertEquals(second.getString(R.string.please_click_back_again_to_exit), (ShadowToast.getLatestToast().view as android.widget.TextView).text)
        second.onBackPressed()
        assertTrue(second.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(second).resultCode)
        // Nothing of the app stays under the Dashboard: the splash leaves the back stack once it has routed.
        assertTrue(app.packageManager.getActivityInfo(Start.launcher().component!!, 0).flags and ActivityInfo.FLAG_NO_HISTORY != 0)
    }
}
