/*
 * Tracks whether the app is in the foreground by flipping ApiConstant's shared flag on events of
 * whatever lifecycle this observer is added to.
 */
package com.soltetor.utils

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.soltetor.connection.api.ApiConstant
import javax.inject.Inject

class AppLifecycleObserver @Inject constructor(
    val context: Context
): LifecycleObserver{

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onEnterForeground(){
        ApiConstant.isAppInForeground.value = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground(){
        // The flag turns false only on ON_STOP, so between ON_PAUSE and ON_STOP it still reads
        // true.
        ApiConstant.isAppInForeground.value = false
    }

    //Cancels the given toast before showing this one
    private fun Toast.showAfterCanceling(toastToCancel:Toast){
        toastToCancel.cancel()
        this.show()
    }

}
