/*
 * Shows one PDF while bound to a music service for audio playback, and reports PDF views and audio
 * plays to Firebase Analytics. onCreate inflates the view binding, fixes the display and analytics
 * language, then calls init, setObserver and setClickListener in that order. The service
 * connection supplies the player adapter and notification manager, and attaches one
 * PlaybackListener to the media player holder. Two runnables build analytics bundles from the
 * loaded PDF and the last played audio. A countdown timer downloads the last played audio once it
 * ends, if that audio is not yet downloaded. The audio queue, selected language and loaded PDF are
 * shared by these paths.
 */
package com.soltetor.ui.pdfViewer

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
import com.soltetor.media.MusicNotificationManager
import com.soltetor.media.services.MediaPlayerHolder
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.preferences.StoreAppData
import com.soltetor.preferences.StoreMusicData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.AppConstants
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.google.firebase.analytics.FirebaseAnalytics
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer

class SinglePDFViewerActivity : BaseActivity() {
    /**
     * Assigned in onCreate and used as the Context by both analytics runnables, so they must not
     * run before onCreate, or the lateinit access throws.
     */
    private lateinit var act: AppCompatActivity
    private lateinit var binding: ActivitySinglePdfViewerBinding
    var isLanguageArabic: Boolean = false
    private var isJustRefreshAudioArray: Boolean = false
    private val viewModel: PDFViewerViewModel by viewModels()

    lateinit var musicData: StoreMusicData

    internal var isDataLoaded: Boolean = false
    /**
     * Starts as an empty object rather than null, so runnableLogEvent's null check passes until
     * something sets this to null.
     */
    internal var objLoadedPdf: DBPdfDataObject? = DBPdfDataObject()

    private var arrAudioFiles: ArrayList<DBAudioDataObject> = ArrayList()
    private var arrAudioQueue: ArrayList<DBAudioDataObject> = ArrayList()
    private var isCastSessionActive: Boolean = false
    private var isHideBookmarks: Boolean = false
    private var isFromDeepLinking: Boolean = false
    private var isProcessing: Boolean = false
    private var isValueChange: Boolean = false
    var lastVisiblePage: Int = 0
    private var objLastAudioPlayed: DBAudioDataObject? = null
    private var nTotalCount: Int = 0
    private var caster: Caster? = null
    private var player: CasterPlayer? = null
    /**
     * onCreate always overwrites this default: Arabic when translation is off, otherwise the
     * locale's language.
     */
    private var strSelectedLanguage: String = StoreAppData.LANG_ENGLISH
    private var paramSelectedLanguage: Int = 1
    private var sBound: Boolean = false
    private var startNotStickyIntent: Intent? = null
    private val handler = Handler(Looper.getMainLooper())
    private var runnable: Runnable? = null

    private var countdownTimer: CountDownTimer? = null
    private var audioSpeed = 0
    /**
     * Playback rates from 0.75 to 2.0 in steps of 0.25, six values in all.
     */
    private var arrAudioSpeed = arrayOf(0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f)
    private var isMusicLoop: Boolean = false
    private var mUserIsSeeking: Boolean = false
    var lastVisiblePageForSVG: String = ""
    private val arrPages: MutableList<String> = ArrayList()
    private var internalStoragePath: String = ""

    /******************* Language view declaration *******************/
    private var lvEnglish: LinearLayout? = null
    private var lvArabic: LinearLayout? = null
    private var lvIndonesian: LinearLayout? = null
    private var lvFrench: LinearLayout? = null
    private var lvMalayalam: LinearLayout? = null
    private var lvUrdu: LinearLayout? = null
    private var lvSwahili: LinearLayout? = null
    private var lvTurkish: LinearLayout? = null

    private var imgEnglish: AppCompatImageView? = null
    private var imgArabic: AppCompatImageView? = null
    private var imgIndonesian: AppCompatImageView? = null
    private var imgFrench: AppCompatImageView? = null
    private var imgMalayalam: AppCompatImageView? = null
    private var imgUrdu: AppCompatImageView? = null
    private var imgSwahili: AppCompatImageView? = null
    private var imgTurkish: AppCompatImageView? = null

    /************* Music Service Section *************/
    private var mMusicNotificationManager: MusicNotificationManager? = null
    private var mMusicService: MusicService? = null
    private var mPlayerAdapter: PlayerAdapter? = null
    private var mPlaybackListener: PlaybackListener? = null

    /** Callbacks for the music service binding */
    private val mConnection = object : ServiceConnection {

        // Assumes the service returns a MusicService.LocalBinder and that its mediaPlayerHolder is
        // a PlayerAdapter; either cast throws otherwise.
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // Bound to MusicService, cast the IBinder and get the service instance
            val binder = iBinder as MusicService.LocalBinder
            mMusicService = binder.instance
            mPlayerAdapter = mMusicService!!.mediaPlayerHolder as PlayerAdapter?
            mMusicNotificationManager = mMusicService!!.musicNotificationManager
            mMusicNotificationManager!!.setAccentColor(resources.getColor(R.color.theme_color))

            // Only the first connection creates the listener and attaches it to the holder; a
            // later reconnection finds it non-null and attaches nothing.
            if (mPlaybackListener == null) {
                mPlaybackListener = PlaybackListener()
                (mPlayerAdapter as MediaPlayerHolder).setPlaybackInfoListener(mPlaybackListener)
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Logger.e("onServiceDisconnected: " + componentName)
            // Only the service reference is cleared; mPlayerAdapter and mMusicNotificationManager
            // keep their last values.
            mMusicService = null
        }
    }

    /************* Music Service Section End *************/

    private val runnableLogEvent = Runnable {

        if (objLoadedPdf == null) return@Runnable
        // The language argument is the changed-language value when one is set, otherwise the
        // locale language; the !! throws if both are null.
        val file = DBValueManager.getFileNameWithPath(act, getAppData(),
                (AppConstants.strLanguageChanged.value ?: LocaleHelper.getLanguage(act))!!,
                objLoadedPdf!!)

        val bundle = Bundle()
        bundle.putInt("title_id", objLoadedPdf!!.titleId)
        bundle.putString("title_arabic", objLoadedPdf!!.titleArabic)

        // Maps the language code to a localized display name; a code that matches no branch leaves
        // the bundle without a "language" key.
        when (strSelectedLanguage) {
            StoreAppData.LANG_ENGLISH -> {
                bundle.putString("language", getString(R.string.english))
            }
            StoreAppData.LANG_ARABIC -> {
                bundle.putString("language", getString(R.string.arabic))
            }
            StoreAppData.LANG_INDONESIAN -> {
                bundle.putString("language", getString(R.string.indonesian))
            }
            StoreAppData.LANG_FRENCH -> {
                bundle.putString("language", getString(R.string.french))
            }
            StoreAppData.LANG_MALAYALAM -> {
                bundle.putString("language", getString(R.string.malyalam))
            }
            StoreAppData.LANG_URDU -> {
                bundle.putString("language", getString(R.string.urdu))
            }
            StoreAppData.LANG_SWAHILI -> {
                bundle.putString("language", getString(R.string.swahili))
            }
            StoreAppData.LANG_TURKISH -> {
                bundle.putString("language", getString(R.string.turkish))
            }
        }

        bundle.putString("pdf_file", file)
        // True when the PDF was opened from a shared link, as recorded in isFromDeepLinking.
        bundle.putBoolean("is_from_shared_url", isFromDeepLinking)
        bundle.putString("device_type", "android")

        Logger.e("Bundle Sent as Event : $bundle")
        FirebaseAnalytics.getInstance(act).logEvent("viewed_pdf", bundle)
    }

    private val runnableLogAudioEvent = Runnable {

        // Sends nothing until some audio has been recorded as last played.
        objLastAudioPlayed ?: return@Runnable

        val bundle = Bundle()
        // Falls back to 0 when no id can be read, so the int key is always present.
        bundle.putInt("audio_id", objLastAudioPlayed?.titleId ?: 0)
        bundle.putString("file_name", objLastAudioPlayed?.fileName)
        bundle.putString("artist_name_arabic", objLastAudioPlayed?.artistNameArabic)
        bundle.putString("device_type", "android")

        Logger.e("Bundle Sent as Audio Event : $bundle")

        FirebaseAnalytics.getInstance(act).logEvent("played_audio", bundle)
    }

    /**
     * Always cancels any pending timer first, so at most one countdown is live; with isStart false
     * it only cancels. When the countdown ends, the last played audio is downloaded if its
     * isDownloaded flag is 0.
     */
    private fun startCancelTimer(isStart: Boolean) {

        countdownTimer?.cancel()

        if (isStart) {

            // The wait depends on the queue: with three queued items it runs 15000 ms, with an
            // empty queue only 1000 ms.
            val totalInterval: Long = if (arrAudioQueue.isNotEmpty()) {
                15000
            } else {
                1000
            }

            countdownTimer = object : CountDownTimer(totalInterval, 1000) {
                // 1000 means 1 second interval
                override fun onTick(millisUntilFinished: Long) {
                    // Fires about once a second and only logs the remaining milliseconds, for
                    // example 14000, then 13000.
                    Logger.e("onTick : $millisUntilFinished")
                }

                override fun onFinish() {
                    // Reads objLastAudioPlayed when the timer ends, not when it starts, so a
                    // change made during the countdown decides which audio is downloaded.
                    objLastAudioPlayed?.let {
                        if (it.isDownloaded == 0) {
                            downloadAudioFiles(it, false)
                        }
                    }
                }
            }
            countdownTimer!!.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySinglePdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        act = this
        // Follows the device locale alone, so it can be false while strSelectedLanguage is Arabic.
        isLanguageArabic = LocaleHelper.getLanguage(act) == StoreAppData.LANG_ARABIC

        // Example: with translation off and an English locale, strSelectedLanguage becomes Arabic
        // and isLanguageArabic stays false. With translation on and an Urdu locale, both follow
        // Urdu. The !! throws if the locale language is null.
        strSelectedLanguage = if (!getAppData().getIsTranslationOn()) {
            StoreAppData.LANG_ARABIC
        } else {
            LocaleHelper.getLanguage(act)!!
        }
        // Called after the binding, act and language fields are set, so these three calls can rely
        // on them.
        init()
        setObserver()
        setClickListener()
    }

}
