/*
 * J14: the app coming to the foreground (ProcessLifecycleOwner -> AppLifecycleObserver ->
 * ApiConstant.isAppInForeground) makes BaseActivity.setBaseObserver ask DashboardViewModel for the
 * configuration from the server replacement, and the reply shows the maintenance or forced-update
 * dialog or switches the news feed.
 */
package com.soltetor.connection

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responsehandler.Resource
import com.soltetor.connection.responsehandler.Status
import com.soltetor.connection.responses.ConfigurationResponse
import com.soltetor.preferences.StoreAppData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ConfigurationCheckTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var controller: ActivityController<DashboardStandIn>
    private val screen get() = controller.get()

    @Before
    fun startServer() = StubServer.start(StubServer.DEFAULT_PORT)

    @After
    fun stopAll() {
        processForeground(false)
        // Its observer on the shared foreground flag goes with it.
        controller.pause().stop().destroy()
        StubServer.stop()
    }

    /** Opens the screen, brings the process to the foreground and waits for the reply. */
    private fun foreground(): Resource<ConfigurationResponse> {
        controller = Robolectric.buildActivity(DashboardStandIn::class.java).setup()
        processForeground(true)
        return screen.viewModel.configurationResponse.awaitResult()
    }

    @Test
    fun maintenanceShowsTheServersMessageBeforeAnyUpdate() {
        StubServer.setConfiguration("is_maintenance", true)
        StubServer.setConfiguration("maintenance_msg", "Back at noon")
        StubServer.setConfiguration("is_forcefully_update", true)
        StubServer.setConfiguration("latest_version", "9.0")

        assertEquals(Status.SUCCESS, foreground().status)
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(app.getString(R.string.maintenance), dialog.title)
        assertEquals("Back at noon", dialog.message)
    }

    @Test
    fun forcedUpdateOnlyWhenTheServersVersionIsNewer() {
        StubServer.setConfiguration("is_forcefully_update", true)
        StubServer.setConfiguration("update_msg", "Please update")
        StubServer.setConfiguration("latest_version", "1.0")
        val first = foreground()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // Background, a newer version on the server, foreground again: a second request.
        processForeground(false)
        assertEquals(false, ApiConstant.isAppInForeground.value)
        StubServer.setConfiguration("latest_version", "1.0.1")
        processForeground(true)
        screen.viewModel.configurationResponse.awaitResult(first)

        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(app.getString(R.string.update_title), dialog.title)
        assertEquals("Please update", dialog.message)
    }

    @Test
    fun newsFeedFlagReachesSharedValueAndPreference() {
        StubServer.setConfiguration("is_news_feed_enable", false)
        foreground()
        assertEquals(false, ApiConstant.isNewsFeedEnable.value)
        assertFalse(StoreAppData(app).getIsNewsFeedEnable())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun errorAnswerCarriesTheServersMessageAndChangesNothing() {
        StubServer.setConfiguration("app_identifier", "other.app")
        StubServer.setConfiguration("is_maintenance", true)
        StubServer.setConfiguration("is_news_feed_enable", false)

        val answer = foreground()
        assertEquals(Status.ERROR, answer.status)
        assertTrue(answer.message!!, answer.message!!.contains(app.packageName))
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(true, ApiConstant.isNewsFeedEnable.value)
    }
}
