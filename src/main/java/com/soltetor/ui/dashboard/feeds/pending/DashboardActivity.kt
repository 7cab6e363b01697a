/*
 * Temporary stand-in for ui/dashboard/DashboardActivity.kt, which is not in the build yet (it needs
 * every tab's screens). It holds only the members FeedsFragment calls, so the feed tab compiles and
 * can be hosted. Delete this file when the real DashboardActivity comes into the build.
 */
package com.soltetor.ui.dashboard

import com.google.android.material.tabs.TabLayout
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.ui.base.BaseActivity

open class DashboardActivity : BaseActivity() {

    var tabDashboard: TabLayout? = null

    /**
     * The real screen shares a quote as an image of its hidden quote card; this stand-in has none.
     */
    open fun shareFeedsQuotes(obj: NewsFeedsItem) {
    }
}
