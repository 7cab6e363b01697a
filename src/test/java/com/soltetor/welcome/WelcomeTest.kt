/*
 * The welcome and what's-new screens record that they were seen and go on to the
 * Dashboard, or back to Settings when what's new was opened from there.
 */
package com.soltetor.welcome

import android.content.Intent
import com.soltetor.start.Start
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

    /**
     * Checked against the class name in the component of the next started intent, not against a
     * class reference.
     */
    private val dashboard = "com.soltetor.ui.dashboard.DashboardActivity"

    @Test
    fun welcomeRecordsFirstLaunchAndOpensDashboard() {
        val welcome = Start.start(WelcomeActivity::class.java).get()
        welcome.findViewById<android.view.View>(com.soltetor.R.id.btn_Welcome_Continue).performClick()

        // Continuing on the welcome screen sets both flags, so neither welcome nor what's new is
        // shown again.
        assertTrue(Start.appData.getIsFirstTimeLaunch())
        assertTrue(Start.appData.getIsWhatsNewLaunch())
        // The Dashboard must be the next started activity, and the welcome screen must finish so
        // that Back cannot return to it.
        assertEquals(dashboard, Start.nextStarted()?.component?.className)
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun whatsNewGoesBackToSettingsOrOnToDashboard() {
        // The "isFromSetting" extra set to true selects the path back to Settings.
        val fromSetting = Intent(Start.app, WhatsNewActivity::class.java).putExtra("isFromSetting", true)
        val back = Start.start(WhatsNewActivity::class.java, fromSetting).get()
        back.findViewById<android.view.View>(com.soltetor.R.id.btn_WhatsNew_Continue).performClick()
        // Pending work runs before the checks so that anything the click posted has already
        // happened.
        Start.idle()
        // The what's-new flag is recorded even when the screen was opened from Settings.
        assertTrue(Start.appData.getIsWhatsNewLaunch())
        // No new activity is started: going back to Settings is left to finishing this screen.
        assertNull(Start.nextStarted())
        assertTrue(back.isFinishing)

        // Without the extra, what's new goes on to the Dashboard, as after an upgrade.
        val afterUpgrade = Start.start(WhatsNewActivity::class.java).get()
        afterUpgrade.findViewById<android.view.View>(com.soltetor.R.id.btn_WhatsNew_Continue).performClick()
        assertEquals(dashboard, Start.nextStarted()?.component?.className)
        assertTrue(afterUpgrade.isFinishing)
    }
}
