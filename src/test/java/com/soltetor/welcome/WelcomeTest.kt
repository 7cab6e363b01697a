/*
 * J08 and J09: the welcome and what's-new screens record that they were seen and go on to the
 * Dashboard, or back to Settings when what's new was opened from there.
 */
package com.soltetor.welcome

import android.content.Intent
import com.soltetor.setting.Screens
import com.soltetor.ui.welcome.WelcomeActivity
import com.soltetor.ui.welcome.WhatsNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {

    private val dashboard = "com.soltetor.ui.dashboard.DashboardActivity"

    @Test
    fun welcomeRecordsFirstLaunchAndOpensDashboard() {
        val welcome = Screens.start(WelcomeActivity::class.java).get()
        welcome.findViewById<android.view.View>(com.soltetor.R.id.btn_Welcome_Continue).performClick()

        assertTrue(Screens.appData.getIsFirstTimeLaunch())
        assertTrue(Screens.appData.getIsWhatsNewLaunch())
        assertEquals(dashboard, Screens.nextStartedClass())
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun whatsNewGoesBackToSettingsOrOnToDashboard() {
        val fromSetting = Intent(Screens.app, WhatsNewActivity::class.java).putExtra("isFromSetting", true)
        val back = Screens.start(WhatsNewActivity::class.java, fromSetting).get()
        back.findViewById<android.view.View>(com.soltetor.R.id.btn_WhatsNew_Continue).performClick()
        Screens.idle()
        assertTrue(Screens.appData.getIsWhatsNewLaunch())
        assertNull(Screens.nextStarted())
        assertTrue(back.isFinishing)

        val afterUpgrade = Screens.start(WhatsNewActivity::class.java).get()
        afterUpgrade.findViewById<android.view.View>(com.soltetor.R.id.btn_WhatsNew_Continue).performClick()
        assertEquals(dashboard, Screens.nextStartedClass())
        assertTrue(afterUpgrade.isFinishing)
    }
}
