/*
 * Handles the language highlight, delayed event logging and media coordination for the favourite
 * PDF viewer screen. setLanguageSelection marks one of eight language rows as chosen. Two logging
 * methods share one Handler to debounce posted runnables. NotificationReceiver turns notification
 * previous/next broadcasts into taps on the on-screen music buttons. PlaybackListener restarts the
 * player and re-promotes the music service on state changes, then refreshes the playing status.
 * The view fields, act, handler and both runnables must be set before any of these run, since they
 * are dereferenced without checks.
 */
package com.soltetor.ui.pdfViewer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.media.MusicNotificationManager
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlaybackInfoListener
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.Logger

// This excerpt is one part of the FavouritePDFViewerActivity class. It covers the
// language selection highlight, the delayed event logging, the notification
// receiver and the playback listener. It uses this member declared in another part:
//   private fun updatePlayingStatus()
class FavouritePDFViewerActivity : BaseActivity() {

    private lateinit var binding: ActivityPdfViewerBinding
    /**
     * Context for ContextCompat.getColor lookups in setLanguageSelection; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var act: AppCompatActivity

    /**
     * Shared by logPDFEvent and logAudioEvent. Each method cancels and re-posts only its own
     * runnable, so the two delays run independently.
     */
    private lateinit var handler: Handler
    private lateinit var runnableLogEvent: Runnable
    private lateinit var runnableLogAudioEvent: Runnable

    /**
     * Check icons, one per language row; only the icon of the highlighted row is made VISIBLE.
     */
    private var imgEnglish: AppCompatImageView? = null
    private var imgArabic: AppCompatImageView? = null
    private var imgIndonesian: AppCompatImageView? = null
    private var imgMalayalam: AppCompatImageView? = null
    private var imgFrench: AppCompatImageView? = null
    private var imgUrdu: AppCompatImageView? = null
    private var imgSwahili: AppCompatImageView? = null
    private var imgTurkish: AppCompatImageView? = null

    /**
     * Row containers paired with the icons above; a row's own visibility decides whether it can be
     * highlighted or whether the Arabic row is used instead.
     */
    private var lvEnglish: LinearLayout? = null
    private var lvArabic: LinearLayout? = null
    private var lvIndonesian: LinearLayout? = null
    private var lvMalayalam: LinearLayout? = null
    private var lvFrench: LinearLayout? = null
    private var lvUrdu: LinearLayout? = null
    private var lvSwahili: LinearLayout? = null
    private var lvTurkish: LinearLayout? = null

    private var mMusicService: MusicService? = null
    private var mMusicNotificationManager: MusicNotificationManager? = null
    private var mPlayerAdapter: PlayerAdapter? = null

    /**
     * Compared against the StoreAppData.LANG_* constants; null or an unmatched value leaves every
     * row cleared.
     */
    private var strSelectedLanguage: String? = null

    /**
     * Works as a full reset followed by one highlight, so calling it again after the language
     * changes never leaves two rows marked.
     */
    private fun setLanguageSelection() {
        Logger.e("setLanguageSelection : $strSelectedLanguage")

        // Every row is cleared first; without this the previous selection's background and icon
        // would stay alongside the new one.
        lvEnglish!!.setBackgroundColor(
            ContextCompat.getColor(
                act, com.soltetor.R.color.transparent
            )
        )
        imgEnglish!!.visibility = View.INVISIBLE
        lvArabic!!.setBackgroundColor(
            ContextCompat.getColor(
                act, com.soltetor.R.color.transparent
            )
        )
        imgArabic!!.visibility = View.INVISIBLE
        lvIndonesian!!.setBackgroundColor(
            ContextCompat.getColor(
                act, com.soltetor.R.color.transparent
            )
        )
        imgIndonesian!!.visibility = View.INVISIBLE
        lvFrench!!.setBackgroundColor(
            ContextCompat.getColor(
                act, com.soltetor.R.color.transparent
            )
        )
        imgFrench!!.visibility = View.INVISIBLE
        lvMalayalam!!.setBackgroundColor(
            ContextCompat.getColor(
                act, com.soltetor.R.color.transparent
            )
        )
        imgMalayalam!!.visibility = View.INVISIBLE
        lvUrdu!!.setBackgroundColor(
            ContextCompat.getColor(
                act, com.soltetor.R.color.transparent
            )
        )
        imgUrdu!!.visibility = View.INVISIBLE
        lvSwahili!!.setBackgroundColor(
            ContextCompat.getColor(
                act, com.soltetor.R.color.transparent
            )
        )
        imgSwahili!!.visibility = View.INVISIBLE
        lvTurkish!!.setBackgroundColor(
            ContextCompat.getColor(
                act, com.soltetor.R.color.transparent
            )
        )
        imgTurkish!!.visibility = View.INVISIBLE

        // Each non-Arabic language falls back to the Arabic row when its own row is not VISIBLE.
        // For example, English selected with lvEnglish GONE highlights lvArabic and shows
        // imgArabic.
        if (strSelectedLanguage == StoreAppData.LANG_ENGLISH) {
            if (lvEnglish!!.visibility == View.VISIBLE) {
                lvEnglish!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgEnglish!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if (strSelectedLanguage == StoreAppData.LANG_INDONESIAN) {
            if (lvIndonesian!!.visibility == View.VISIBLE) {
                lvIndonesian!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgIndonesian!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if (strSelectedLanguage == StoreAppData.LANG_FRENCH) {
            if (lvFrench!!.visibility == View.VISIBLE) {
                lvFrench!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgFrench!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if (strSelectedLanguage == StoreAppData.LANG_MALAYALAM) {
            if (lvMalayalam!!.visibility == View.VISIBLE) {
                lvMalayalam!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgMalayalam!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if (strSelectedLanguage == StoreAppData.LANG_URDU) {
            if (lvUrdu!!.visibility == View.VISIBLE) {
                lvUrdu!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgUrdu!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if (strSelectedLanguage == StoreAppData.LANG_SWAHILI) {
            if (lvSwahili!!.visibility == View.VISIBLE) {
                lvSwahili!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgSwahili!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if (strSelectedLanguage == StoreAppData.LANG_TURKISH) {
            if (lvTurkish!!.visibility == View.VISIBLE) {
                lvTurkish!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgTurkish!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act, com.soltetor.R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        // Arabic has no fallback branch and is highlighted directly.
        if (strSelectedLanguage == StoreAppData.LANG_ARABIC) {
            lvArabic!!.setBackgroundColor(
                ContextCompat.getColor(
                    act, com.soltetor.R.color.language_checked_bg_color
                )
            )
            imgArabic!!.visibility = View.VISIBLE
        }
    }

    /**
     * Debounces the PDF event: each call cancels any pending runnableLogEvent and schedules it
     * 10000 ms later. Calls at 0 s and 4 s make it run once, at 14 s.
     */
    private fun logPDFEvent() {
        // When offline it returns before removeCallbacks, so a runnable posted earlier while
        // connected still runs.
        if (!getNetworkHelper().isNetworkConnected()) {
            return
        }
        Logger.e("logPDFEvent")
        handler.removeCallbacks(runnableLogEvent)
        handler.postDelayed(runnableLogEvent, 10000)
    }

    /**
     * Same debounce as logPDFEvent but with runnableLogAudioEvent. Because the runnables differ,
     * an audio call never cancels a pending PDF log, and a PDF call never cancels a pending audio
     * log.
     */
    private fun logAudioEvent() {
        if (!getNetworkHelper().isNetworkConnected()) {
            return
        }
        Logger.e("logAudioEvent")
        handler.removeCallbacks(runnableLogAudioEvent)
        handler.postDelayed(runnableLogAudioEvent, 10000)
    }

    /**
     * Inner so it can reach binding. It replays the button click handlers, so notification and
     * on-screen controls follow one code path.
     */
    inner class NotificationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Intents with a null action or any other action string are ignored.
            if (action != null) {
                if (action == "com.soltetor.media.sense.PREV") {
                    Logger.e("PDF Viewer = PREV_ACTION")
                    binding.imgPDFViewerMusicPrevious.callOnClick()
                } else if (action == "com.soltetor.media.sense.NEXT") {
                    Logger.e("PDF Viewer = NEXT_ACTION")
                    binding.imgPDFViewerMusicNext.callOnClick()
                }
            }
        }
    }

    /**
     * Receives player callbacks; onPositionChanged is deliberately left empty, so position updates
     * do nothing here.
     */
    inner class PlaybackListener : PlaybackInfoListener() {
        override fun onPositionChanged(position: Int) {
        }

        /**
         * The state is read from mPlayerAdapter rather than from the state parameter, and
         * mPlayerAdapter is assumed non-null.
         */
        override fun onStateChanged(state: Int) {
            Logger.e("onStateChanged: " + mPlayerAdapter!!.getState())
            // For any state other than 3 and 1, restart the player and bring the service to the foreground.
            if (mPlayerAdapter!!.getState() != 3 && mPlayerAdapter!!.getState() != 1) {
                // mediaPlayer is dereferenced with !!, so a null player throws here.
                mPlayerAdapter!!.mediaPlayer!!.start()


                // A new local Handler on the main looper, separate from the handler field, so the
                // logging callbacks queued there are not affected.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    // Runs 250 ms after start(); 101 is the notification id passed to
                    // startForeground with a freshly built notification from
                    // mMusicNotificationManager.
                    mMusicService!!.startForeground(
                        101,
                        mMusicNotificationManager!!.createNotification()
                    )
                }, 250)
            }
            // Runs for every state change and executes before the delayed startForeground call
            // fires.
            updatePlayingStatus()
        }

        /**
         * Completion only logs; any follow-up playback is not handled in this listener.
         */
        override fun onPlaybackCompleted() {
            Logger.e("onPlaybackCompleted")
        }
    }
}
