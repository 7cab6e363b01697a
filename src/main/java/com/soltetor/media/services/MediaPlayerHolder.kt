/*
 * Formats a millisecond count as minutes and zero-padded seconds, for example 125000 gives "2:05".
 *
 * MediaPlayerHolder is the player MusicService hands to the screens. It keeps one MediaPlayer for
 * the current track, read from the downloaded file when the track is marked downloaded, from the
 * feed's own URL for news-feed audio, and streamed from the audio host otherwise. It tells its
 * PlaybackInfoListener about play, pause and completion and, while playing, the position once a
 * second, and refreshes the media notification when that is showing. Its receiver, registered on
 * the service, toggles play and pause when the notification's play/pause action is tapped.
 */
package com.soltetor.media.services

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.media.MusicNotificationManager
import com.soltetor.utils.ApiCompat
import com.soltetor.utils.ConstantUrls
import com.soltetor.utils.FileUtils
import com.soltetor.utils.Logger
import java.io.File
import java.io.IOException

fun millisecondsToTime(milliseconds: Int): String {
    val minutesLabel = (milliseconds / (1000 * 60))
    val secondsLabel = (milliseconds / 1000) % 60
    // Seconds run 0 to 59, so values below 10 get a leading zero.
    val secondsStr =
        if (secondsLabel.toString().length >= 2) secondsLabel.toString()
            .substring(0, 2) else "0$secondsLabel"

    return "$minutesLabel:$secondsStr"
}

class MediaPlayerHolder(private val mMusicService: MusicService) : PlayerAdapter {

    private var mMediaPlayer: MediaPlayer? = null
    private var mPlaybackInfoListener: PlaybackInfoListener? = null
    private var mState: Int = PlaybackInfoListener.State.INVALID
    private var mParentObject: DBPdfDataObject? = null
    private var mNotificationActionsReceiver: NotificationReceiver? = null
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * The track set last by setCurrentSong; the notification shows its name.
     */
    var currentSong: DBAudioDataObject? = null
        private set

    /**
     * Reposts itself every second while the player plays.
     */
    private val mPositionUpdate = object : Runnable {
        override fun run() {
            val player = mMediaPlayer ?: return
            if (player.isPlaying) {
                mPlaybackInfoListener?.onPositionChanged(player.currentPosition)
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    fun registerNotificationActionsReceiver(isReceiver: Boolean) {
        if (isReceiver) {
            mNotificationActionsReceiver = NotificationReceiver()
            val intentFilter = IntentFilter(MusicNotificationManager.PLAY_PAUSE_ACTION)
            // The notification's PendingIntent is sent as this app, so the receiver need not be
            // exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ApiCompat.registerReceiver(
                    mMusicService, mNotificationActionsReceiver!!, intentFilter,
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                mMusicService.registerReceiver(mNotificationActionsReceiver, intentFilter)
            }
        } else {
            mNotificationActionsReceiver?.let {
                try {
                    mMusicService.unregisterReceiver(it)
                } catch (e: IllegalArgumentException) {
                    Logger.e("IllegalArgumentException : $e")
                }
            }
            mNotificationActionsReceiver = null
        }
    }

    override fun setPlaybackInfoListener(listener: PlaybackInfoListener?) {
        mPlaybackInfoListener = listener
    }

    override fun setParentObject(parentObject: DBPdfDataObject?) {
        mParentObject = parentObject
    }

    override fun getParentObject(): DBPdfDataObject? = mParentObject

    override fun setCurrentSong(song: DBAudioDataObject, songs: List<DBAudioDataObject>) {
        currentSong = song
    }

    override fun initMediaPlayer(song: DBAudioDataObject) {
        release()
        val player = MediaPlayer()
        mMediaPlayer = player
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        // Screens set their own completion listener after this call, which replaces this one.
        player.setOnCompletionListener {
            mHandler.removeCallbacks(mPositionUpdate)
            setState(PlaybackInfoListener.State.COMPLETED)
            mPlaybackInfoListener?.onPlaybackCompleted()
        }
        try {
            player.setDataSource(getSource(song))
            player.prepareAsync()
        } catch (e: IOException) {
            Logger.e("IOException : $e")
        }
    }

    /**
     * For news-feed audio fileName already holds the whole URL; a downloaded track is read from
     * the folder the screens download into; anything else is streamed from the audio host with
     * its spaces escaped.
     */
    private fun getSource(song: DBAudioDataObject): String {
        return if (song.isFromNewsFeeds) {
            song.fileName
        } else if (song.isDownloaded == 1) {
            File(FileUtils.getFilePath(mMusicService), song.fileName).absolutePath
        } else {
            ConstantUrls.strAudioBaseUrl + song.fileName.replace(" ", "%20")
        }
    }

    override fun getMediaPlayer(): MediaPlayer? = mMediaPlayer

    override fun isMediaPlayer(): Boolean = mMediaPlayer != null

    override fun isPlaying(): Boolean = mMediaPlayer?.isPlaying == true

    override fun getState(): Int = mState

    override fun resumeOrPause() {
        val player = mMediaPlayer ?: return
        if (player.isPlaying) {
            player.pause()
            mHandler.removeCallbacks(mPositionUpdate)
            setState(PlaybackInfoListener.State.PAUSED)
        } else {
            player.start()
            setState(PlaybackInfoListener.State.PLAYING)
            mHandler.removeCallbacks(mPositionUpdate)
            mHandler.post(mPositionUpdate)
        }
    }

    override fun seekTo(position: Int) {
        val player = mMediaPlayer ?: return
        player.seekTo(position)
        mPlaybackInfoListener?.onPositionChanged(position)
    }

    override fun onPauseActivity() {
        mHandler.removeCallbacks(mPositionUpdate)
    }

    override fun onResumeActivity() {
        mHandler.removeCallbacks(mPositionUpdate)
        mHandler.post(mPositionUpdate)
    }

    /**
     * Frees the MediaPlayer. The listener is not told: the screens start the player on any
     * state other than paused or completed, and there is none left to start.
     */
    override fun release() {
        mHandler.removeCallbacks(mPositionUpdate)
        mMediaPlayer?.release()
        mMediaPlayer = null
        mState = PlaybackInfoListener.State.INVALID
    }

    private fun setState(state: Int) {
        mState = state
        mPlaybackInfoListener?.onStateChanged(state)
        updateNotification()
    }

    /**
     * Rebuilds the media notification, only while it is showing, so its play/pause action
     * follows the player.
     */
    private fun updateNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val manager =
            mMusicService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.activeNotifications.any { it.id == MusicNotificationManager.NOTIFICATION_ID }) {
            manager.notify(
                MusicNotificationManager.NOTIFICATION_ID,
                mMusicService.getMusicNotificationManager().createNotification()
            )
        }
    }

    private inner class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == MusicNotificationManager.PLAY_PAUSE_ACTION) {
                resumeOrPause()
            }
        }
    }
}
