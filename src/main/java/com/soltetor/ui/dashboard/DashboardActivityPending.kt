/*
 * Holds the place of DashboardActivity while ui/dashboard/DashboardActivity.kt is still out of the
 * build (it needs every screen of the app): the home tiles, the category lists and the reader read
 * and write its shared category and theme flag, and HomeFragment is hosted by it. It shows an
 * empty screen. Delete this file when DashboardActivity.kt joins the build.
 */
package com.soltetor.ui.dashboard

import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.ui.base.BaseActivity

class DashboardActivity : BaseActivity() {

    companion object {
        var isThemeChanging = false
        var objCategory: DBPdfDataObject? = null
    }
}
