/*
 * What the feed tests share: the feed tab on the Dashboard, the network the screens see, the
 * snackbar and share intents, and FileProvider's cached folders.
 */
package com.soltetor.feeds

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.soltetor.R
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.dashboard.feeds.FeedsFragment
import org.robolectric.Shadows.shadowOf

/** The feed tab's host: the Dashboard itself, opened on its Feeds tab by [openFeedsTab]. */
typealias FeedsHost = DashboardActivity

val DashboardActivity.feeds get() = supportFragmentManager.findFragmentById(R.id.fragment_container_Feeds) as FeedsFragment

/** Starts the Dashboard with feeds on and selects its Feeds tab, as a user reaches the feed. */
fun openFeedsTab(): org.robolectric.android.controller.ActivityController<DashboardActivity> {
    com.soltetor.connection.api.ApiConstant.isNewsFeedEnable.value = true
    return com.soltetor.start.Start.dashboardOnTab(2)
}

val connectivity get() = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)

/** Tells every registered network callback that the network came up, as the system does. */
fun networkAvailable() = shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(connectivity.activeNetwork!!) }

/** Takes the device off line (true) or back on line (false) for NetworkHelper's check. */
fun offline(off: Boolean) = shadowOf(connectivity).setDefaultNetworkActive(!off)

/** The text of the snackbar showing in [activity], or null. */
fun snackbarText(activity: android.app.Activity): String? {
    shadowOf(Looper.getMainLooper()).idle()
    return activity.window.decorView.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}

/** The intent a chooser that [activity] started wraps (the share intent). */
fun sharedIntent(activity: android.app.Activity): android.content.Intent {
    val chooser = shadowOf(activity).nextStartedActivity
    check(chooser.action == android.content.Intent.ACTION_CHOOSER) { "no chooser: $chooser" }
    @Suppress("DEPRECATION")
    return chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)!!
}

/**
 * FileProvider keeps the folders it resolved per process; here the process outlives the test while
 * each test has its own data folders, so they are dropped as a new process would start without them.
 */
fun forgetFileProviderRoots() =
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
