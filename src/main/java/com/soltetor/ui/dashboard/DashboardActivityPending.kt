/*
 * Holds the place of DashboardActivity while ui/dashboard/DashboardActivity.kt is still out of the
 * build (it needs every screen of the app): the home tiles, the category lists and the reader read
 * and write its shared category and theme flag, and HomeFragment is hosted by it; the feed tab reads
 * its tab bar and asks it to share a quote. It shows an empty screen. Delete this file when
 * DashboardActivity.kt joins the build.
 */
package com.soltetor.ui.dashboard

import com.google.android.material.tabs.TabLayout
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.ui.base.BaseActivity

open class DashboardActivity : BaseActivity() {

    companion object {
        var isThemeChanging = false
        var objCategory: DBPdfDataObject? = null
    }

    var tabDashboard: TabLayout? = null

    /**
     * The real screen shares a quote as an image of its hidden quote card; this stand-in has none.
     */
    open fun shareFeedsQuotes(obj: NewsFeedsItem) {
    }
}
