/*
 * Runs the screen's audio bar, which plays either through a connected cast session
 * (Caster/CasterPlayer) or through the local PlayerAdapter, with the cast route always checked
 * first. Taps go to playPauseMusicPlayer, which toggles the active route and, for local playback,
 * refreshes status and speed and re-posts the shared main-thread runnable. resetMusicPlayer
 * returns the bar to a disabled, zeroed state and stops local audio, the notification and the
 * timer. Phone-call state, received by the listener that setCallReceiverListener registers, pauses
 * local playback on ringing and resumes it on idle, using a shared flag. Drawer clicks either open
 * a category list or load a PDF index.
 */
package com.soltetor.ui.pdfViewer

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.soltetor.R
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.media.MusicNotificationManager
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.categoryList.CategoryListActivity
import com.soltetor.ui.pdfViewer.adapter.DrawerCategoryAdapter
import com.soltetor.utils.Coroutines
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.setTint
import com.soltetor.utils.show
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer

class PDFViewerActivity : BaseActivity(),
    DrawerCategoryAdapter.OnClickView {

    private lateinit var binding: ActivityPdfViewerBinding
    /**
     * Used as the Context for colors, the permission request, intents and the main executor, so it
     * must be assigned before setMusicSpeed, setCallReceiverListener or itemClicked run.
     */
    private lateinit var act: AppCompatActivity
    /**
     * Replaced with the clicked drawer entry just before loadPdfIndex runs for an item with no
     * inner entries.
     */
    private var objCategory: DBPdfDataObject? = null
    /**
     * Positions reported by DrawerCategoryAdapter index straight into this list.
     */
    private var arrDrawerCategory = ArrayList<DBPdfDataObject>()
    private var mPlayerAdapter: PlayerAdapter? = null
    private var mMusicNotificationManager: MusicNotificationManager? = null
    private var player: CasterPlayer? = null
    private var caster: Caster? = null
    /**
     * Posts to the main looper, so the runnable always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null
    /**
     * Index into arrAudioSpeed, not a speed itself; it must stay within that array's bounds or
     * setMusicSpeed throws.
     */
    private var audioSpeed: Int = 0
    private lateinit var arrAudioSpeed: Array<Float>
    /**
     * Set when a ringing call pauses local playback; checked on CALL_STATE_IDLE to decide whether
     * to resume.
     */
    private var isPlayerRunningWhileCallReceive: Boolean = false
    private val REQUEST_PERMISSION_PHONE_STATE = 0
    private val runnableLogAudioEvent = Runnable { }

    private fun playPauseMusicPlayer() {
        // Removing the pending runnable first keeps only one copy queued after the re-post below;
        // on the cast route it stays removed.
        handler.removeCallbacks(runnable!!)
        if (caster != null && caster!!.isConnected) {
            if (player != null) {
                // The icon shows the action the next tap performs: pause while playing switches it
                // to the play icon.
                if (player!!.isPlaying) {
                    binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                    player!!.pause()
                } else {
                    binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_pause)
                    player!!.play()
                }
            }
        } else if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer) {
            // The local route toggles first, then updates status and speed so they reflect the new
            // state, then restarts the runnable.
            mPlayerAdapter!!.resumeOrPause()
            updatePlayingStatus()
            setMusicSpeed()
            handler.post(runnable!!)
        }
    }

    /**
     * With isHideView false the bar stays visible and shows the pause icon instead of the play
     * icon, but its controls are disabled either way.
     */
    private fun resetMusicPlayer(isHideView: Boolean = true) {
        if (isHideView) {
            hide(binding.layoutPDFViewerMusic)
            show(binding.layoutPDFViewerMusicPreview)
            binding.txtPDFViewerMusicTitle.text = getString(R.string.downloading)
        }
        // A connected cast session is only paused, not disconnected.
        if (caster != null && caster!!.isConnected) {
            player?.pause()
        }
        binding.txtPDFViewerMusicStartTime.text = getString(R.string.zero_time)
        binding.txtPDFViewerMusicEndTime.text = getString(R.string.zero_time)
        binding.imgPDFViewerMusicPlay.setImageResource(if (isHideView) R.drawable.ic_music_play else R.drawable.ic_music_pause)

        setTint(binding.imgPDFViewerMusicNext, R.color.music_icon_color)
        setTint(binding.imgPDFViewerMusicPrevious, R.color.music_icon_color)
        setTint(binding.imgPDFViewerMusicPlay, R.color.music_icon_color)

        binding.seekBarPDFViewerMusic.progress = 0

        binding.imgPDFViewerMusicNext.isEnabled = false
        binding.imgPDFViewerMusicPrevious.isEnabled = false
        binding.imgPDFViewerMusicPlay.isEnabled = false
        binding.seekBarPDFViewerMusic.isEnabled = false
        // Calls resumeOrPause only while playing, so here it always acts as a pause.
        if (mPlayerAdapter?.isMediaPlayer == true && mPlayerAdapter!!.isPlaying)
            mPlayerAdapter!!.resumeOrPause()
        mMusicNotificationManager?.clearNotification()
        startCancelTimer(false)
        handler.removeCallbacks(runnableLogAudioEvent)
    }

    private fun setMusicSpeed() {
        // Playback speed through PlaybackParams needs API 23 (M); older devices get a fixed 1x
        // label.
        if (SDK_INT >= Build.VERSION_CODES.M) {
            binding.txtPDFViewerMusicSpeed.text =
                arrAudioSpeed[audioSpeed].toString().plus("x").replace(".0x", ".x")
            // The speed is applied off the main thread and only while local playback is active; a
            // paused player keeps its old params until the next call.
            Coroutines.io {
                if (mPlayerAdapter?.isPlaying == true && mPlayerAdapter?.mediaPlayer != null) {
                    try {
                        mPlayerAdapter!!.mediaPlayer!!.playbackParams =
                            mPlayerAdapter!!.mediaPlayer!!.playbackParams.setSpeed(
                                arrAudioSpeed[audioSpeed]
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

            // Index 1 gets the same gray style that the pre-M branch uses for its 1x label; every
            // other index gets the theme background with white text.
            if (audioSpeed == 1) {
                binding.txtPDFViewerMusicSpeed.setTextColor(
                    ContextCompat.getColor(
                        act,
                        R.color.txt_music_speed_color
                    )
                )
                binding.txtPDFViewerMusicSpeed.setBackgroundResource(R.drawable.rounded_corner_music_gray_bg)
            } else {
                binding.txtPDFViewerMusicSpeed.setTextColor(
                    ContextCompat.getColor(
                        act,
                        R.color.white
                    )
                )
                binding.txtPDFViewerMusicSpeed.setBackgroundResource(R.drawable.rounded_corner_theme_bg)
            }
        } else {
            binding.txtPDFViewerMusicSpeed.text = "1x"
            binding.txtPDFViewerMusicSpeed.setBackgroundResource(R.drawable.rounded_corner_music_gray_bg)
            binding.txtPDFViewerMusicSpeed.setTextColor(
                ContextCompat.getColor(
                    act,
                    R.color.txt_music_speed_color
                )
            )
        }
    }

    /**
     * Registers for call-state changes so that checkStateAndExecute can pause or resume local
     * audio.
     */
    private fun setCallReceiverListener() {
        val telephonyManager = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        val callStateListener: PhoneStateListener?
        val callStateCallback: TelephonyCallback?

        if (SDK_INT >= Build.VERSION_CODES.S) {
            val checkPermission =
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
            // On API 31 and above, if READ_PHONE_STATE is missing, the method requests it and
            // returns without registering, so calls are not tracked until this method runs again.
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    act,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    REQUEST_PERMISSION_PHONE_STATE
                )
                return
            }

            callStateCallback = object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                override fun onCallStateChanged(state: Int) {
                    checkStateAndExecute(state)
                }
            }
            // The main executor delivers callbacks on the UI thread, which is needed for the view
            // updates in playPauseMusicPlayer.
            telephonyManager.registerTelephonyCallback(act.mainExecutor, callStateCallback)
        } else {
            callStateListener = object : PhoneStateListener() {
                @Deprecated("")
                override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                    checkStateAndExecute(state)
                }
            }
            // Below API 31, the older PhoneStateListener route registers for LISTEN_CALL_STATE
            // without a runtime check here.
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    // Pauses local playback while a call rings and resumes it once the line is idle again.
    private fun checkStateAndExecute(state: Int) {
        try {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    Logger.e("Call Idle")
                    // Resumes only if a ringing call caused the pause; a player the user paused
                    // stays paused.
                    if (mPlayerAdapter?.isMediaPlayer == true && !mPlayerAdapter!!.isPlaying && isPlayerRunningWhileCallReceive) {
                        playPauseMusicPlayer()
                    }
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    Logger.e("Call Ringing")
                    // Only an actively playing local player is paused and flagged; cast playback
                    // is left alone.
                    if (mPlayerAdapter?.isMediaPlayer == true && mPlayerAdapter!!.isPlaying) {
                        isPlayerRunningWhileCallReceive = true
                        playPauseMusicPlayer()
                    }
                }
                // An answered call changes nothing, so audio paused while ringing stays paused
                // until the line is idle.
                TelephonyManager.CALL_STATE_OFFHOOK -> Logger.e("Call Offhook")
            }
        } catch (e: Exception) {
            Logger.e("Call : ${e.message}")
        }
    }

    /**
     * Entries with inner items open CategoryListActivity with the entry as the "object" extra;
     * leaf entries load their PDF index in place.
     */
    override fun itemClicked(pos: Int) {
        if (arrDrawerCategory[pos].innerCount > 0) {
            val intent = Intent(act, CategoryListActivity::class.java)
            intent.putExtra("object", arrDrawerCategory[pos])
            startActivity(intent)
        } else {
            objCategory = arrDrawerCategory[pos]
            loadPdfIndex()
        }
    }
}
