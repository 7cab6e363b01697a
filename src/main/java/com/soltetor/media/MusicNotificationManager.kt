/*
 * Builds the media notification that MusicService is put in the foreground with, on a channel of
 * its own. It shows the current track's name, the title of the entry it belongs to, and previous,
 * play/pause and next actions. The actions broadcast the strings the screens' receivers and the
 * player holder listen for; the middle one shows pause while the holder plays and play otherwise.
 */
package com.soltetor.media

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.media.services.MusicService
import com.soltetor.preferences.StoreAppData
import com.soltetor.utils.ApiCompat

class MusicNotificationManager(private val mMusicService: MusicService) {

    private val mNotificationManager =
        mMusicService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val mAppData = StoreAppData(mMusicService)
    private var mAccentColor = 0

    fun setAccentColor(color: Int) {
        mAccentColor = color
    }

    fun createNotification(): Notification {
        val channelId = mMusicService.getString(R.string.notify_channel_id)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = ApiCompat.notificationChannel(
                channelId,
                mMusicService.getString(R.string.notify_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = mMusicService.getString(R.string.notify_channel_description)
            mNotificationManager.createNotificationChannel(channel)
        }

        val holder = mMusicService.mediaPlayerHolder
        val song = holder.currentSong
        val parentObject = holder.getParentObject()
        val isPlaying = holder.isPlaying()

        return NotificationCompat.Builder(mMusicService, channelId)
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setContentTitle(song?.let { DBValueManager.getAudioArtistName(mMusicService, mAppData, it) })
            .setContentText(parentObject?.let { DBValueManager.getTitle(mMusicService, mAppData, it) })
            .setColor(mAccentColor)
            .setShowWhen(false)
            .setOnlyAlertOnce(true)
            .setOngoing(isPlaying)
            .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .addAction(R.drawable.ic_music_previous, mMusicService.getString(R.string.previous),
                actionIntent(PREV_ACTION, 1))
            .addAction(
                if (isPlaying) R.drawable.ic_music_pause else R.drawable.ic_music_play,
                mMusicService.getString(if (isPlaying) R.string.pause else R.string.play),
                actionIntent(PLAY_PAUSE_ACTION, 2)
            )
            .addAction(R.drawable.ic_music_next, mMusicService.getString(R.string.next),
                actionIntent(NEXT_ACTION, 3))
            .build()
    }

    /**
     * Takes the service out of the foreground, which removes the notification it was started
     * with, and cancels any copy posted without it.
     */
    fun clearNotification() {
        mMusicService.stopForeground(true)
        mNotificationManager.cancel(NOTIFICATION_ID)
    }

    /**
     * A broadcast to this app only, so it reaches the receivers the service registered.
     */
    private fun actionIntent(action: String, requestCode: Int): PendingIntent {
        val intent = Intent(action).setPackage(mMusicService.packageName)
        return PendingIntent.getBroadcast(
            mMusicService, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        /**
         * The id the screens pass to startForeground.
         */
        const val NOTIFICATION_ID = 101
        const val PREV_ACTION = "com.soltetor.media.sense.PREV"
        const val PLAY_PAUSE_ACTION = "com.soltetor.media.PLAYPAUSE"
        const val NEXT_ACTION = "com.soltetor.media.sense.NEXT"
    }
}
