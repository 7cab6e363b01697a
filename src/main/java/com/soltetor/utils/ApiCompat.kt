/*
 * Wraps single platform calls in static methods: creating a notification channel, registering a
 * receiver on MusicService with flags, and getting an activity's main-thread executor.
 */
package com.soltetor.utils

import android.app.NotificationChannel
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import com.soltetor.media.services.MusicService
import java.util.concurrent.Executor

object ApiCompat {
    @JvmStatic
    fun notificationChannel(channelId: String, name: CharSequence, importance: Int): NotificationChannel {
        return NotificationChannel(channelId, name, importance)
    }

    @JvmStatic
    fun registerReceiver(musicService: MusicService, broadcastReceiver: BroadcastReceiver, intentFilter: IntentFilter, flags: Int): Intent? {
        return musicService.registerReceiver(broadcastReceiver, intentFilter, flags)
    }

    @JvmStatic
    fun mainExecutor(appCompatActivity: AppCompatActivity): Executor {
        return appCompatActivity.mainExecutor
    }

    @JvmStatic
    fun noOp() {
    }
}
