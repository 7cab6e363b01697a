/*
 * Plays the Dashboard's part (it is not in the build yet) for the tests of the REST jobs: a
 * BaseActivity that calls setBaseObserver in onCreate and holds the DashboardViewModel as
 * DashboardActivity does. processForeground moves the process lifecycle (SolteTorApp adds
 * AppLifecycleObserver to it) as the platform does: Robolectric does not run the manifest's
 * androidx.startup provider, so nothing ties it to the activities here. awaitResult idles the main
 * looper until a LiveData carries an answer.
 */
package com.soltetor.connection

import android.os.Bundle
import android.os.Looper
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import com.soltetor.connection.responsehandler.Resource
import com.soltetor.connection.responsehandler.Status
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.DashboardViewModel
import org.robolectric.Shadows.shadowOf

class DashboardStandIn : BaseActivity() {

    val viewModel by viewModels<DashboardViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBaseObserver()
    }
}

/** The process comes to the foreground (true) or goes to the background (false). */
fun processForeground(on: Boolean) {
    val registry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
    if (on) {
        registry.handleLifecycleEvent(Event.ON_START)
        registry.handleLifecycleEvent(Event.ON_RESUME)
    } else {
        registry.handleLifecycleEvent(Event.ON_STOP)
    }
}

/** The first answer that is not LOADING and not the same object as [after]. */
fun <T> LiveData<Resource<T>>.awaitResult(after: Resource<T>? = null): Resource<T> {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        value?.takeIf { it.status != Status.LOADING && it !== after }?.let { return it }
        Thread.sleep(25)
    }
    throw AssertionError("no answer within 10 s")
}
