/*
 * Shows a PDF alongside an audio player panel whose controls drive either a cast session or a
 * local PlayerAdapter. Play/pause, reset and speed changes check the cast connection first and
 * fall back to the adapter. The shared main-thread handler re-posts the progress runnable only
 * while local playback runs. Call-state events from the telephony service pause local audio when a
 * call rings and resume it when the line is idle, using a flag that records whether it was
 * playing. The lateinit binding, act and arrAudioSpeed must be set before any of these methods
 * run.
 */
package com.soltetor.ui.pdfViewer

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.soltetor.R
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.media.MusicNotificationManager
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.Coroutines
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.setTint
import com.soltetor.utils.show
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer

class FavouritePDFViewerActivity : BaseActivity() {
    private lateinit var act: AppCompatActivity
    /**
     * Index into arrAudioSpeed, not a speed value; index 1 is the one setMusicSpeed styles as
     * normal speed.
     */
    private var audioSpeed = 1
    private lateinit var binding: ActivityPdfViewerBinding
    private var caster: Caster? = null
    private var mMusicNotificationManager: MusicNotificationManager? = null
    private var mPlayerAdapter: PlayerAdapter? = null
    private var player: CasterPlayer? = null
    private var runnable: Runnable? = null
    /**
     * Bound to the main looper so the runnable it posts runs on the UI thread and can update the
     * binding views.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    private lateinit var arrAudioSpeed: Array<Float>

    /**
     * Request code passed with the READ_PHONE_STATE request so the permission result can be
     * matched to it.
     */
    private val REQUEST_PERMISSION_PHONE_STATE = 0

    /** Toggles playback on the cast device when connected, otherwise on the local media player. */
    private fun playPauseMusicPlayer() {
        // Any pending progress update is removed first; the cast path never re-posts it, so the
        // local progress loop stays stopped while casting.
        handler.removeCallbacks(runnable!!)
        // A connected cast session takes priority, and the early return keeps the local adapter
        // from being toggled as well.
        if (caster != null && caster!!.isConnected) {
            if (player != null) {
                if (player!!.isPlaying) {
                    // The icon shows the next action: the play icon while paused, the pause icon
                    // while playing.
                    binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                    player!!.pause()
                } else {
                    binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_pause)
                    player!!.play()
                }
            }
            return
        }
        if (mPlayerAdapter != null) {
            // Only a local media player is toggled; otherwise nothing happens and the progress
            // runnable stays removed.
            if (mPlayerAdapter!!.isMediaPlayer()) {
                mPlayerAdapter!!.resumeOrPause()
                updatePlayingStatus()
                // Speed is reapplied after the toggle because setMusicSpeed only changes playback
                // params while the player is playing.
                setMusicSpeed()
                handler.post(runnable!!)
            }
        }
    }

    /**
     * Returns the panel to a zeroed, disabled state. With isContainAction true it also swaps in
     * the preview layout with a downloading title and shows the play icon; with false it keeps the
     * layout and shows the pause icon. Cast and local playback are paused, the notification is
     * cleared and startCancelTimer(false) is called.
     */
    private fun resetMusicPlayer(isContainAction: Boolean) {
        if (isContainAction) {
            binding.layoutPDFViewerMusic.hide()
            binding.layoutPDFViewerMusicPreview.show()
            binding.txtPDFViewerMusicTitle.text = getString(R.string.downloading)
        }
        if (caster != null) {
            if (caster!!.isConnected) {
                player?.pause()
            }
        }
        binding.txtPDFViewerMusicStartTime.text = getString(R.string.zero_time)
        binding.txtPDFViewerMusicEndTime.text = getString(R.string.zero_time)
        binding.imgPDFViewerMusicPlay.setImageResource(if (isContainAction) R.drawable.ic_music_play else R.drawable.ic_music_pause)
        binding.imgPDFViewerMusicNext.setTint(R.color.music_icon_color)
        binding.imgPDFViewerMusicPrevious.setTint(R.color.music_icon_color)
        binding.imgPDFViewerMusicPlay.setTint(R.color.music_icon_color)
        binding.seekBarPDFViewerMusic.progress = 0
        // All controls are disabled so taps cannot reach a player while the panel shows zeroed
        // times.
        binding.imgPDFViewerMusicNext.isEnabled = false
        binding.imgPDFViewerMusicPrevious.isEnabled = false
        binding.imgPDFViewerMusicPlay.isEnabled = false
        binding.seekBarPDFViewerMusic.isEnabled = false
        if (mPlayerAdapter != null) {
            if (mPlayerAdapter!!.isMediaPlayer()) {
                // resumeOrPause toggles, so it is called only when playing to make sure the result
                // is paused.
                if (mPlayerAdapter!!.isPlaying()) {
                    mPlayerAdapter!!.resumeOrPause()
                }
            }
        }
        if (mMusicNotificationManager != null) mMusicNotificationManager!!.clearNotification()
        startCancelTimer(false)
    }


    /**
     * Labels the speed from arrAudioSpeed[audioSpeed] and applies it to the local player. Below
     * Android M the label is fixed at 1x with the default style, since setPlaybackParams needs API
     * 23.
     */
    @SuppressLint("SetTextI18n")
    private fun setMusicSpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A trailing .0 is dropped: 1.0 gives "1.0x" and then "1x", while 1.5 stays "1.5x".
            binding.txtPDFViewerMusicSpeed.text =
                ((arrAudioSpeed[audioSpeed]).toString() + "x").replace(".0x", "x")

            // The params change runs in an IO coroutine, and any exception from setPlaybackParams
            // is only logged, not rethrown.
            Coroutines.io {
                if (mPlayerAdapter != null) {
                    if (mPlayerAdapter!!.isPlaying()) {
                        if (mPlayerAdapter!!.getMediaPlayer() != null) {
                            try {
                                mPlayerAdapter!!.getMediaPlayer()!!.setPlaybackParams(
                                    mPlayerAdapter!!.getMediaPlayer()!!.playbackParams.setSpeed(
                                        arrAudioSpeed[audioSpeed]
                                    )
                                )
                            } catch (e: IllegalArgumentException) {
                                Logger.e("IllegalArgumentException : $e")
                            } catch (e: IllegalStateException) {
                                Logger.e("IllegalStateException : $e")
                            } catch (e: SecurityException) {
                                Logger.e("SecurityException : $e")
                            } catch (e: Exception) {
                                Logger.e("Exception : $e")
                            }
                        }
                    }
                }
            }
            // Index 1 gets the neutral gray style; any other index is highlighted with the theme
            // background and white text.
            if (audioSpeed == 1) {
                binding.txtPDFViewerMusicSpeed.setTextColor(
                    ContextCompat.getColor(
                        act, R.color.txt_music_speed_color
                    )
                )
                binding.txtPDFViewerMusicSpeed.setBackgroundResource(R.drawable.rounded_corner_music_gray_bg)
            } else {
                binding.txtPDFViewerMusicSpeed.setTextColor(
                    ContextCompat.getColor(
                        act, R.color.white
                    )
                )
                binding.txtPDFViewerMusicSpeed.setBackgroundResource(R.drawable.rounded_corner_theme_bg)
            }
        } else {
            binding.txtPDFViewerMusicSpeed.text = "1x"
            binding.txtPDFViewerMusicSpeed.setBackgroundResource(R.drawable.rounded_corner_music_gray_bg)
            binding.txtPDFViewerMusicSpeed.setTextColor(
                ContextCompat.getColor(
                    act, R.color.txt_music_speed_color
                )
            )
        }
    }

    //region for check phone state while audio is playing
    private var isPlayerRunningWhileCallReceive = false

    /**
     * On Android 12 and later, registerTelephonyCallback needs READ_PHONE_STATE, so when it is
     * missing the method only requests it and registers nothing. Older versions use
     * PhoneStateListener with LISTEN_CALL_STATE.
     */
    private fun setCallReceiverListener() {
        val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissionCheck =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    act,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    REQUEST_PERMISSION_PHONE_STATE
                )
            } else {
                // Callbacks are delivered on the activity's main executor, so checkStateAndExecute
                // runs on the UI thread.
                telephonyManager.registerTelephonyCallback(act.mainExecutor,
                    object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                        override fun onCallStateChanged(state: Int) {
                            checkStateAndExecute(state)
                        }
                    })
            }
        } else {
            telephonyManager.listen(object : PhoneStateListener() {
                override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                    checkStateAndExecute(state)
                }
            }, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    /**
     * Example: local audio playing, then RINGING sets the flag and pauses it. A later IDLE, with
     * the player stopped and the flag set, toggles it back on. OFFHOOK only logs.
     */
    private fun checkStateAndExecute(state: Int) {
        try {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    Logger.e("Call Idle")
                    if (mPlayerAdapter != null) {
                        // The not-playing check keeps an idle event from toggling an already
                        // playing player into pause.
                        if (mPlayerAdapter!!.isMediaPlayer() && !mPlayerAdapter!!.isPlaying()) {
                            if (isPlayerRunningWhileCallReceive) playPauseMusicPlayer()
                        }
                    }
                }

                TelephonyManager.CALL_STATE_OFFHOOK -> Logger.e("Call Offhook")
                TelephonyManager.CALL_STATE_RINGING -> {
                    Logger.e("Call Ringing")
                    if (mPlayerAdapter != null) {
                        if (mPlayerAdapter!!.isMediaPlayer() && mPlayerAdapter!!.isPlaying()) {
                            isPlayerRunningWhileCallReceive = true
                            playPauseMusicPlayer()
                        }
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            Logger.e("Call : ${e.message}")
        }
    }

}
