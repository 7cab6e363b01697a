/*
 * Keeps references to the music service, its notification manager and player adapter for a PDF
 * viewer screen, and reacts to player callbacks through an inner listener. When the player's state
 * changes, the listener restarts the media player and, a quarter second later, puts the service in
 * the foreground with a fresh notification. When a track finishes, it either replays it or resets
 * the on-screen controls, depending on the loop flag.
 */
package com.soltetor.ui.pdfViewer

import android.os.Handler
import android.os.Looper
import com.soltetor.R
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
import com.soltetor.media.MusicNotificationManager
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlaybackInfoListener
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.Logger

class SinglePDFViewerActivity : BaseActivity() {

    private lateinit var binding: ActivitySinglePdfViewerBinding
    private var mMusicService: MusicService? = null
    private var mMusicNotificationManager: MusicNotificationManager? = null
    private var mPlayerAdapter: PlayerAdapter? = null
    private val handler: Handler = Handler()
    /**
     * When true, a finished track is replayed through playPauseMusicPlayer instead of resetting
     * the controls.
     */
    private var isMusicLoop: Boolean = false

    // Reacts to player state changes and playback completion.
    inner class PlaybackListener : PlaybackInfoListener() {
        override fun onStateChanged(state: Int) {
            // Every callback dereferences mPlayerAdapter with !!, so the adapter must be set
            // before any callback arrives, or this throws.
            Logger.e("onStateChanged: ${mPlayerAdapter!!.state}")
            // Restart playback and the foreground notification unless the player reports state 3 or 1
            if(mPlayerAdapter!!.state != 3)
            {
                if(mPlayerAdapter!!.state != 1)
                {
                    mPlayerAdapter!!.mediaPlayer!!.start();

                    // Posted to the main looper 250 ms after start(), using notification id 101.
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        mMusicService!!.startForeground(
                            101,
                            mMusicNotificationManager!!.createNotification()
                        )
                    }, 250)
                }
            }
            // Runs for every state, including the two skipped above.
            updatePlayingStatus()
        }

        override fun onPositionChanged(position: Int) {
        }

        override fun onPlaybackCompleted() {
            Logger.e("onPlaybackCompleted")
            if(isMusicLoop)
            {
                playPauseMusicPlayer()
            }
            else
            {
                // Puts the controls back in their stopped form: play icon, zero time text and
                // empty seek bar.
                binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                binding.txtPDFViewerMusicStartTime.text = getString(R.string.zero_time)
                binding.seekBarPDFViewerMusic.progress = 0
            }
        }
    }
}
