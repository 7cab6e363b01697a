/*
 * Drives the audio bar shown alongside a PDF, switching play and pause between a connected cast
 * session (Caster and CasterPlayer) and a local PlayerAdapter otherwise. Resetting puts the bar
 * into a zeroed state with its controls disabled. Playback speed is picked by index from a fixed
 * table. A snackbar can offer a retry that prepares a track again. One main-looper handler and
 * runnable are shared: the runnable is removed before every toggle and posted again after a local
 * one, so it must be set before play or pause is used. The resume and pause lifecycle callbacks
 * reach the adapter only when it wraps a media player.
 */
package com.soltetor.ui.pdfViewer

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.soltetor.R
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
import com.soltetor.media.MusicNotificationManager
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.Coroutines
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.setTint
import com.soltetor.utils.show
import com.google.android.material.snackbar.Snackbar
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer

class SinglePDFViewerActivity : BaseActivity() {

    /**
     * Main-looper handler that playPauseMusicPlayer uses to cancel and repost runnable.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var mPlayerAdapter: PlayerAdapter? = null
    private var player: CasterPlayer? = null
    private var caster: Caster? = null
    private var mMusicNotificationManager: MusicNotificationManager? = null

    /**
     * Index into arrAudioSpeed, not a speed; 0 selects 0.5f and 12 selects 2.0f.
     */
    private var audioSpeed = 0
    private var runnable: Runnable? = null

    private lateinit var binding: ActivitySinglePdfViewerBinding
    private lateinit var act: AppCompatActivity

    // Audio Speed
    private var arrAudioSpeed = arrayOf(0.5f, 0.6f, 0.7f, 0.85f, 0.90f, 1.0f, 1.10f, 1.15f, 1.25f, 1.35f, 1.5f, 1.75f, 2.0f)
    // ---------------------------------------------------------------------------------------------

    // Play pause music
    private fun playPauseMusicPlayer() {
        // Any pending run of runnable is dropped before the state changes; this throws if runnable
        // is still null.
        handler.removeCallbacks(runnable!!)
        // A connected cast session always takes precedence over the local adapter; the icon is set
        // to the state being switched to.
        if (caster != null && caster!!.isConnected) {
            if (player != null) {
                if (player!!.isPlaying) {
                    binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                    player!!.pause()
                } else {
                    binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_pause)
                    player!!.play()
                }
            }
        } else {
            // Local path: toggle playback, refresh the status and speed label, then post runnable
            // again so periodic updates resume.
            if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer) {
                mPlayerAdapter!!.resumeOrPause()
                updatePlayingStatus()
                setMusicSpeed()

                handler.post(runnable!!)
            }
        }
    }

    /**
     * With isHideView true the preview layout replaces the bar with a downloading title and a play
     * icon; with false the bar stays and shows a pause icon. Either way the times and seek bar go
     * to zero, all controls are disabled, the notification is cleared and startCancelTimer(false)
     * runs.
     */
    private fun resetMusicPlayer(isHideView: Boolean) {
        if (isHideView) {
            hide(binding.layoutPDFViewerMusic)
            show(binding.layoutPDFViewerMusicPreview)

            binding.txtPDFViewerMusicTitle.text = getString(R.string.downloading)
        }


        if (caster != null && caster!!.isConnected) {
            if (player != null) {
                player!!.pause()
            }
        }

        binding.txtPDFViewerMusicStartTime.text = getString(R.string.zero_time)
        binding.txtPDFViewerMusicEndTime.text = getString(R.string.zero_time)
        if (isHideView) {
            binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
        } else {
            binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_pause)

        }

        setTint(binding.imgPDFViewerMusicNext, R.color.music_icon_color)
        setTint(binding.imgPDFViewerMusicPrevious, R.color.music_icon_color)
        setTint(binding.imgPDFViewerMusicPlay, R.color.music_icon_color)

        binding.seekBarPDFViewerMusic.progress = 0

        binding.imgPDFViewerMusicNext.isEnabled = false
        binding.imgPDFViewerMusicPrevious.isEnabled = false
        binding.imgPDFViewerMusicPlay.isEnabled = false
        binding.seekBarPDFViewerMusic.isEnabled = false

        // resumeOrPause toggles, so checking isPlaying first keeps a reset from starting a paused
        // track.
        if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer) {
            if (mPlayerAdapter!!.isPlaying) {
                mPlayerAdapter!!.resumeOrPause()
            }
        }

        if (mMusicNotificationManager != null) {
            mMusicNotificationManager!!.clearNotification()
        }

        startCancelTimer(false)
    }

    private fun setMusicSpeed() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Label example: index 5 gives 1.0f, which formats to "1.0x" and becomes "1.x"; index
            // 0 gives "0.5x", which is unchanged.
            binding.txtPDFViewerMusicSpeed.text = "${arrAudioSpeed[audioSpeed]}x".replace(".0x", ".x")

            // Speed is applied on an IO coroutine only while the adapter is playing, by copying
            // playbackParams with the new speed and assigning it back; any exception is logged and
            // swallowed.
            Coroutines.io {
                if (mPlayerAdapter != null && mPlayerAdapter!!.isPlaying) {
                    if (mPlayerAdapter!!.getMediaPlayer() != null) {
                        try {
                            mPlayerAdapter!!.getMediaPlayer()!!.playbackParams = mPlayerAdapter!!.getMediaPlayer()!!.playbackParams.setSpeed(arrAudioSpeed[audioSpeed])
                        } catch (e: IllegalArgumentException) {
                            Logger.e("IllegalArgumentException : $e")
                        } catch (e: IllegalStateException) {
                            Logger.e("IllegalStateException : $e")
                        } catch (e: SecurityException) {
                            Logger.e("SecurityException : $e")
                        } catch (e: java.lang.Exception) {
                            Logger.e("Exception : $e")
                        }
                    }
                }
            }

            // Every index other than 1 gets the themed highlight; index 1 gets the gray style also
            // used below API 23.
            if (audioSpeed != 1) {
                binding.txtPDFViewerMusicSpeed.setTextColor(ContextCompat.getColor(act, R.color.white))
                binding.txtPDFViewerMusicSpeed.setBackgroundResource(R.drawable.rounded_corner_theme_bg)
            } else {
                binding.txtPDFViewerMusicSpeed.setTextColor(ContextCompat.getColor(act, R.color.txt_music_speed_color))
                binding.txtPDFViewerMusicSpeed.setBackgroundResource(R.drawable.rounded_corner_music_gray_bg)
            }
        } else {
            // playbackParams needs API 23, so older devices always show a fixed 1x.
            binding.txtPDFViewerMusicSpeed.text = "1x"
            binding.txtPDFViewerMusicSpeed.setBackgroundResource(R.drawable.rounded_corner_music_gray_bg)
            binding.txtPDFViewerMusicSpeed.setTextColor(ContextCompat.getColor(act, R.color.txt_music_speed_color))
        }
    }
    // ---------------------------------------------------------------------------------------------

    private fun showSnackBar(isContainAction: Boolean, strMessage: String, objPdf: DBAudioDataObject? = null) {
        // Anchored above the bottom layout. The retry action shows the bar again and, after 1500
        // ms, prepares objPdf, which must be non-null whenever isContainAction is true.
        Snackbar.make(binding.layoutPDFViewer, strMessage, Snackbar.LENGTH_SHORT).setAnchorView(binding.layoutPDFViewerBottom).apply {
            if (isContainAction) {
                setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
                setAction(R.string.retry) {
                    show(binding.layoutPDFViewerMusic)
                    hide(binding.layoutPDFViewerMusicPreview)

                    Handler(Looper.getMainLooper()).postDelayed({
                        runOnUiThread {
                            prepareMusicPlayer(objPdf!!)
                        }
                    }, 1500)
                }
            }
        }.show()
    }
    // ---------------------------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()

        // Lifecycle events reach the adapter only when it wraps a media player.
        if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer) {
            mPlayerAdapter!!.onResumeActivity()
        }
    }

    override fun onPause() {
        super.onPause()

        if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer) {
            mPlayerAdapter!!.onPauseActivity()
        }
    }
}
