/*
 * Selects the third tab, since indexes are zero-based; a missing tab does nothing.
 */
package com.soltetor.ui.dashboard

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.selectDashboardTab(activity: DashboardActivity) {
    activity.binding.tabDashboard.getTabAt(2)?.select()
}
