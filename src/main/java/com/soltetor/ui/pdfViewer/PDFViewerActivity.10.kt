/*
 * Drives a screen that shows a PDF next to music playback controls and a drawer of language rows.
 * setLanguageSelection first resets every language row to a transparent background with its check
 * icon hidden. It then highlights the row for strSelectedLanguage, falling back to the Arabic row
 * when the chosen row is not visible. The two log methods debounce on one shared main-thread
 * handler, and only post while the network is connected. NotificationReceiver turns notification
 * PREV and NEXT broadcasts into clicks on this screen's own buttons, and PlaybackListener restarts
 * the player and the foreground notification when the playback state changes.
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
import com.soltetor.R
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.media.MusicNotificationManager
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlaybackInfoListener
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.pdfViewer.adapter.DrawerCategoryAdapter
import com.soltetor.utils.Logger

/**
 * Implements DrawerCategoryAdapter.OnClickView so the drawer adapter can call back into this
 * activity. binding is lateinit and is read by both inner classes, so it must be assigned before
 * any broadcast or playback callback arrives, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class PDFViewerActivity : BaseActivity(), DrawerCategoryAdapter.OnClickView {
    private lateinit var binding: ActivityPdfViewerBinding
    /**
     * Compared against the StoreAppData.LANG_* constants in setLanguageSelection. A null or
     * unmatched value matches no branch, so every row stays cleared.
     */
    private var strSelectedLanguage: String? = null

    /**
     * These three are nullable but are read with !! in PlaybackListener, so they must be assigned
     * before a state change is delivered, or the callback throws NullPointerException.
     */
    private var mPlayerAdapter: PlayerAdapter? = null
    private var mMusicNotificationManager: MusicNotificationManager? = null
    private var mMusicService: MusicService? = null
    /**
     * Context passed to ContextCompat.getColor. It is lateinit, so setLanguageSelection throws if
     * it runs before this is assigned.
     */
    private lateinit var act : AppCompatActivity
    /**
     * Row containers, one per language. setLanguageSelection dereferences all eight with !!, so
     * each must be bound before that method runs.
     */
    private var lvEnglish: LinearLayout? = null
    private var lvArabic: LinearLayout? = null
    private var lvIndonesian: LinearLayout? = null
    private var lvFrench: LinearLayout? = null
    private var lvMalayalam: LinearLayout? = null
    private var lvUrdu: LinearLayout? = null
    private var lvSwahili: LinearLayout? = null
    private var lvTurkish: LinearLayout? = null

    /**
     * Check icons paired one-to-one with the rows above. After setLanguageSelection runs, an icon
     * is visible only on a highlighted row.
     */
    private var imgEnglish: AppCompatImageView? = null
    private var imgArabic: AppCompatImageView? = null
    private var imgIndonesian: AppCompatImageView? = null
    private var imgFrench: AppCompatImageView? = null
    private var imgMalayalam: AppCompatImageView? = null
    private var imgUrdu: AppCompatImageView? = null
    private var imgSwahili: AppCompatImageView? = null
    private var imgTurkish: AppCompatImageView? = null

    /**
     * Single main-looper handler shared by both log debouncers, so their runnables run on the UI
     * thread and can be cancelled through removeCallbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun setLanguageSelection() {
        Logger.e("setLanguageSelection : $strSelectedLanguage")

        // The reset pass clears every row before any highlight is applied, so a highlight left
        // from an earlier selection does not linger.
        lvEnglish!!.setBackgroundColor(
            ContextCompat.getColor(
                act,
                R.color.transparent
            )
        )
        imgEnglish!!.visibility = View.INVISIBLE

        lvArabic!!.setBackgroundColor(
            ContextCompat.getColor(
                act,
                R.color.transparent
            )
        )
        imgArabic!!.visibility = View.INVISIBLE

        lvIndonesian!!.setBackgroundColor(
            ContextCompat.getColor(
                act,
                R.color.transparent
            )
        )
        imgIndonesian!!.visibility = View.INVISIBLE

        lvFrench!!.setBackgroundColor(
            ContextCompat.getColor(
                act,
                R.color.transparent
            )
        )
        imgFrench!!.visibility = View.INVISIBLE

        lvMalayalam!!.setBackgroundColor(
            ContextCompat.getColor(
                act,
                R.color.transparent
            )
        )
        imgMalayalam!!.visibility = View.INVISIBLE

        lvUrdu!!.setBackgroundColor(
            ContextCompat.getColor(
                act,
                R.color.transparent
            )
        )
        imgUrdu!!.visibility = View.INVISIBLE

        lvSwahili!!.setBackgroundColor(
            ContextCompat.getColor(
                act,
                R.color.transparent
            )
        )
        imgSwahili!!.visibility = View.INVISIBLE

        lvTurkish!!.setBackgroundColor(
            ContextCompat.getColor(
                act,
                R.color.transparent
            )
        )
        imgTurkish!!.visibility = View.INVISIBLE

        // Example: with English selected and the English row visible, that row gets
        // language_checked_bg_color and its icon. If the row is GONE or INVISIBLE, the Arabic row
        // is marked instead. Each language block below repeats this fallback to Arabic.
        if (strSelectedLanguage == StoreAppData.LANG_ENGLISH) {
            if (lvEnglish!!.visibility == View.VISIBLE) {
                lvEnglish!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgEnglish!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }

        if (strSelectedLanguage == StoreAppData.LANG_INDONESIAN) {
            if (lvIndonesian!!.visibility == View.VISIBLE) {
                lvIndonesian!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgIndonesian!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }

        if (strSelectedLanguage == StoreAppData.LANG_FRENCH) {
            if (lvFrench!!.visibility == View.VISIBLE) {
                lvFrench!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgFrench!!.visibility = View.VISIBLE
            } else {

                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }

        if (strSelectedLanguage == StoreAppData.LANG_MALAYALAM) {
            if (lvMalayalam!!.visibility == View.VISIBLE) {
                lvMalayalam!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgMalayalam!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }

        if (strSelectedLanguage == StoreAppData.LANG_URDU) {
            if (lvUrdu!!.visibility == View.VISIBLE) {
                lvUrdu!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgUrdu!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }

        if (strSelectedLanguage == StoreAppData.LANG_SWAHILI) {
            if (lvSwahili!!.visibility == View.VISIBLE) {
                lvSwahili!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgSwahili!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }

        if (strSelectedLanguage == StoreAppData.LANG_TURKISH) {
            if (lvTurkish!!.visibility == View.VISIBLE) {
                lvTurkish!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgTurkish!!.visibility = View.VISIBLE
            } else {
                lvArabic!!.setBackgroundColor(
                    ContextCompat.getColor(
                        act,
                        R.color.language_checked_bg_color
                    )
                )
                imgArabic!!.visibility = View.VISIBLE
            }
        }

        // Arabic has no visibility check. Its row is always marked when selected, and it is also
        // the row every hidden language falls back to.
        if (strSelectedLanguage == StoreAppData.LANG_ARABIC) {
            lvArabic!!.setBackgroundColor(
                ContextCompat.getColor(
                    act,
                    R.color.language_checked_bg_color
                )
            )
            imgArabic!!.visibility = View.VISIBLE
        }
    }

    // Posted with a delay by logPDFEvent().
    private val runnableLogEvent = Runnable { }

    /**
     * Removing the runnable before reposting it makes a burst of calls run it once, ten seconds
     * after the last call. While offline the method returns before removeCallbacks, so nothing new
     * is posted and any run already pending is left in place.
     */
    private fun logPDFEvent() {
        if (!networkHelper.isNetworkConnected()) {
            return
        }
        handler.removeCallbacks(runnableLogEvent)
        handler.postDelayed(runnableLogEvent, 10000L)
    }

    /**
     * Uses the same debounce as logPDFEvent but with its own runnable, so the two ten-second
     * delays never cancel each other. The Logger line runs on every connected call, not once per
     * burst.
     */
    private fun logAudioEvent() {
        if (!networkHelper.isNetworkConnected()) {
            return
        }
        Logger.e("logAudioEvent")
        handler.removeCallbacks(runnableLogAudioEvent)
        handler.postDelayed(runnableLogAudioEvent, 10000L)
    }

    // Posted with a delay by logAudioEvent().
    private val runnableLogAudioEvent = Runnable { }

    /**
     * Declared inner so it can reach binding. It replays the notification's previous and next
     * actions as clicks on this screen's buttons, so both sources go through one click path. Any
     * other action is ignored.
     */
    inner class NotificationReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.soltetor.media.sense.PREV" -> {
                    Logger.e("PDF Viewer = PREV_ACTION")
                    // callOnClick invokes the attached listener directly and returns false without
                    // effect if none is set.
                    binding.imgPDFViewerMusicPrevious.callOnClick()
                }
                "com.soltetor.media.sense.NEXT" -> {
                    Logger.e("PDF Viewer = NEXT_ACTION")
                    binding.imgPDFViewerMusicNext.callOnClick()
                }
            }

        }
    }

    /**
     * Reacts to playback events. It reads mPlayerAdapter.state rather than the state argument it
     * is given.
     */
    inner class PlaybackListener : PlaybackInfoListener() {

        /**
         * Position updates are ignored on this screen.
         */
        override fun onPositionChanged(position: Int) {
        }

        override fun onStateChanged(state: Int) {
            Logger.e("onStateChanged: ${mPlayerAdapter!!.state}")
            // When the adapter's state is neither 3 nor 1, the media player is started. Then, 250
            // ms later, the service is moved to the foreground with a freshly built notification.
            // That delay runs on a new main-looper Handler rather than the shared one, so
            // removeCallbacks on the shared handler never cancels it.
            if (mPlayerAdapter!!.state != 3 && mPlayerAdapter!!.state != 1) {
                mPlayerAdapter!!.mediaPlayer!!.start()
                Handler(Looper.getMainLooper()).postDelayed({
                    mMusicService!!.startForeground(
                        101,
                        mMusicNotificationManager!!.createNotification()
                    )
                }, 250)
            }
            // Called for every state change, including the two states skipped by the check above.
            updatePlayingStatus()
        }

        /**
         * Completion is only logged here. No next track is started from this listener.
         */
        override fun onPlaybackCompleted() {
            Logger.e("onPlaybackCompleted")
        }

    }


}
