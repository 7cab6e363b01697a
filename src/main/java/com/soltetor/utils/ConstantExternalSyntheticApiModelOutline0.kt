/*
 * Wraps single platform calls in static methods all named m and told apart only by their
 * parameters: creating a notification channel, registering a receiver on MusicService with flags,
 * and getting an activity's main-thread executor.
 */
package com.soltetor.utils

import android.app.NotificationChannel
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import com.soltetor.media.services.MusicService
import java.util.concurrent.Executor

object `Constant$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(channelId: String, name: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(channelId, name, importance)
    }

    @JvmStatic
    fun m(musicService: MusicService, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent? {
        return musicService.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    @JvmStatic
    fun m(appCompatActivity: AppCompatActivity): Executor {
        return appCompatActivity.mainExecutor
    }

    @JvmStatic
    fun m() {
    }
}
