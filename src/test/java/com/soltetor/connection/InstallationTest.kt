/*
 * J12 through the repository: DashboardViewModel.installation sends the installation to the server
 * replacement through NewsFeedsRepository and posts its answer; failures post an error string.
 */
package com.soltetor.connection

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.soltetor.R
import com.soltetor.connection.responsehandler.Resource
import com.soltetor.connection.responsehandler.Status
import com.soltetor.ui.dashboard.DashboardViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class InstallationTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startServer() = StubServer.start(StubServer.DEFAULT_PORT)

    private lateinit var controller: ActivityController<DashboardStandIn>

    @After
    fun stopAll() {
        controller.pause().stop().destroy()
        StubServer.stop()
    }

    private fun viewModel(): DashboardViewModel {
        controller = Robolectric.buildActivity(DashboardStandIn::class.java).setup()
        return controller.get().viewModel
    }

    @Test
    fun installationReachesTheServerAndComesBackAsSuccess() {
        val viewModel = viewModel()
        viewModel.installation("device-1", "install-1", "fcm-1", true, false, 2)

        val answer = viewModel.installationResponse.awaitResult()
        assertEquals(Status.SUCCESS, answer.status)
        assertTrue(answer.data!!.result)
        val stored = StubServer.installation("install-1")!!
        assertEquals("device-1", stored["device_token"])
        assertEquals("fcm-1", stored["fcm_token"])
        assertEquals("1", stored["is_ad_hoc_notifications_enabled"])
        assertEquals("0", stored["is_feeds_notifications_enabled"])
        assertEquals("2", stored["language_id"])
        assertEquals(app.packageName, stored["app_identifier"])
        assertEquals("1.0", stored["app_version"])
    }

    @Test
    fun serverDownOrOfflinePostsAnErrorString() {
        val viewModel = viewModel()
        StubServer.stop()
        viewModel.installation("device-1", "install-1", "fcm-1", true, true, 1)
        val down = viewModel.installationResponse.awaitResult()
        assertEquals(Resource.error(app.getString(R.string.error), null), down)

        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        viewModel.installation("device-1", "install-1", "fcm-1", true, true, 1)
        assertEquals(Resource.error(app.getString(R.string.network_error), null),
            viewModel.installationResponse.awaitResult(down))
    }
}
