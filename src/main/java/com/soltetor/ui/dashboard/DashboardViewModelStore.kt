/*
 * Returns the activity's ViewModelStore, so ViewModels created through it are scoped to that
 * activity.
 */
package com.soltetor.ui.dashboard

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DashboardViewModelStore(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
