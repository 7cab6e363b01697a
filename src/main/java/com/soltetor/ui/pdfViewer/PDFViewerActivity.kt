/*
 * Shows a PDF reader screen that can also play audio through a bound MusicService and cast through
 * Caster. onCreate inflates the binding, stores the activity in act and picks the working
 * language, then calls init, setObserver and setClickListener. A category picked on another screen
 * comes back through resultCategoryLauncher, which replaces objCategory and calls loadPdfIndex.
 * The service connection wires the player adapter, the notification manager, the playback listener
 * and the notification action receiver. Analytics runnables and a countdown timer read the loaded
 * PDF and the last played audio at the moment they run, not when they were scheduled.
 */
package com.soltetor.ui.pdfViewer

import android.app.Activity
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.media.MusicNotificationManager
import com.soltetor.media.services.MediaPlayerHolder
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.preferences.StoreAppData
import com.soltetor.preferences.StoreMusicData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.pdfViewer.adapter.DrawerCategoryAdapter
import com.soltetor.ui.pdfViewer.adapter.PDFViewAdapter
import com.soltetor.utils.AppConstants
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.google.firebase.analytics.FirebaseAnalytics
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer

/**
 * Implements DrawerCategoryAdapter.OnClickView so the drawer category adapter can call back into
 * this activity; the mutable fields below are state shared by the result launcher, the service
 * connection, the runnables and the timer.
 */
class PDFViewerActivity : BaseActivity(), DrawerCategoryAdapter.OnClickView {

    private lateinit var binding: ActivityPdfViewerBinding
    /**
     * Assigned in onCreate, so the runnables and timer callbacks that use it must not run before
     * onCreate.
     */
    private lateinit var act: AppCompatActivity
    private val viewModel: PDFViewerViewModel by viewModels()
    private var arrPdf: ArrayList<DBPdfDataObject> = ArrayList()
    private var objLoadedPdf: DBPdfDataObject? = null
    private var objCategory: DBPdfDataObject = DBPdfDataObject()
    private var objMasterCategory: DBPdfDataObject = DBPdfDataObject()
    private var categoryAdapterAdapter: DrawerCategoryAdapter? = null
    private var arrDrawerCategory: ArrayList<DBPdfDataObject> = ArrayList()
    /**
     * Starts as English and is replaced in onCreate before init runs.
     */
    private var strSelectedLanguage: String = StoreAppData.LANG_ENGLISH
    private var pdfViewAdapter: PDFViewAdapter? = null
    private var audioSpeed: Int = 0
    /**
     * Bound to the main looper, so any runnable posted on it runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Six playback multipliers, from 0.75 up to 2.0 in steps of 0.25.
     */
    private var arrAudioSpeed: Array<Float> = arrayOf(0.75F, 1.0F, 1.25F, 1.5F, 1.75F, 2.0F)

    private var isJustRefreshAudioArray: Boolean = false
    private var objLastAudioPlayed: DBAudioDataObject? = null
    private var runnable: Runnable? = null
    private var countdownTimer: CountDownTimer? = null
    private var isNextButtonPressed: Boolean = true
    private var isFromDeepLinking: Boolean = false

    lateinit var musicData: StoreMusicData

    private var isValueChange: Boolean = false
    private var imgArabic: AppCompatImageView? = null
    private var lvArabic: LinearLayout? = null
    private var imgSwahili: AppCompatImageView? = null
    private var lvSwahili: LinearLayout? = null
    private var imgTurkish: AppCompatImageView? = null
    private var lvTurkish: LinearLayout? = null
    private var imgUrdu: AppCompatImageView? = null
    private var lvUrdu: LinearLayout? = null
    private var imgFrench: AppCompatImageView? = null
    private var lvFrench: LinearLayout? = null
    private var imgMalayalam: AppCompatImageView? = null
    private var lvMalayalam: LinearLayout? = null
    private var imgEnglish: AppCompatImageView? = null
    private var lvEnglish: LinearLayout? = null
    private var imgIndonesian: AppCompatImageView? = null
    private var lvIndonesian: LinearLayout? = null
    private val REQUEST_PERMISSION_PHONE_STATE: Int = 111
    private var isLanguageArabic: Boolean = false

    private var arrAudioFiles: ArrayList<DBAudioDataObject> = ArrayList()
    private var arrAudioQueue: ArrayList<DBAudioDataObject> = ArrayList()
    private var caster: Caster? = null
    private var player: CasterPlayer? = null
    private var isCastSessionActive: Boolean = false
    private var isMusicAutoPlay: Boolean = false
    private var isMusicLoop: Boolean = false
    private var isPlayerRunningWhileCallReceive: Boolean = false
    private var mUserIsSeeking: Boolean = false
    private var sBound: Boolean = false
    private var startNotStickyIntent: Intent? = null
    private var mMusicService: MusicService? = null
    private var mPlayerAdapter: PlayerAdapter? = null
    private var mMusicNotificationManager: MusicNotificationManager? = null
    private var mPlaybackListener: PlaybackListener? = null
    private var mNotificationActionsReceiver: NotificationReceiver? = null

    /**
     * Registered as a property initializer, which runs during construction, before the activity is
     * started, as registerForActivityResult requires.
     */
    private var resultCategoryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK result is expected to carry an Intent; objCategory is replaced, and the
            // index reloaded, only when that Intent has an "object" extra.
            val intentData = result.data!!
            if (intentData.hasExtra("object")) {
                objCategory =
                    intentData.getSerializableExtra("object") as DBPdfDataObject
                loadPdfIndex()
            }
        }
    }

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // The binder cast holds only for a local binding that returns
            // MusicService.LocalBinder.
            mMusicService = (iBinder as MusicService.LocalBinder).getInstance()
            mPlayerAdapter = mMusicService!!.getMediaPlayerHolder()
            mMusicNotificationManager = mMusicService!!.getMusicNotificationManager()
            mMusicNotificationManager!!.setAccentColor(resources.getColor(R.color.theme_color))
            // The listener is created and attached only on the first connection; later connections
            // keep the existing instance.
            if (mPlaybackListener == null) {
                mPlaybackListener = PlaybackListener()
                (mPlayerAdapter as MediaPlayerHolder).setPlaybackInfoListener(mPlaybackListener)
            }
            // The action receiver is registered on every connect and unregistered on disconnect,
            // so the two calls stay paired.
            registerActionsReceiver()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Logger.e("onServiceDisconnected: $componentName")
            // Only mMusicService is cleared here; mPlayerAdapter and mMusicNotificationManager
            // keep their references.
            mMusicService = null
            unregisterActionsReceiver()
        }
    }

    /**
     * Reads objLoadedPdf when the runnable runs, so a post made before a PDF loads logs the PDF
     * loaded by then, or nothing if it is still null.
     */
    private val runnableLogEvent = Runnable {
        if (objLoadedPdf == null)
            return@Runnable

        // Uses the language in AppConstants.strLanguageChanged when set, otherwise the locale
        // language; the !! throws if both are null.
        val fileNameWithPath = DBValueManager.getFileNameWithPath(
            act,
            appData, (AppConstants.strLanguageChanged.value ?: LocaleHelper.getLanguage(act))!!,
            objLoadedPdf!!
        )

        val bundle = Bundle()
        bundle.putInt(
            "title_id",
            objLoadedPdf!!.titleId
        )
        bundle.putString(
            "title_arabic",
            objLoadedPdf!!.titleArabic
        )
        // Maps the language code to a localized display name. When translation is off,
        // strSelectedLanguage is Arabic, so R.string.arabic is sent. Any code not listed here adds
        // no "language" key.
        if (strSelectedLanguage == StoreAppData.LANG_ENGLISH) {
            bundle.putString("language", getString(R.string.english))
        } else if (strSelectedLanguage == StoreAppData.LANG_ARABIC) {
            bundle.putString("language", getString(R.string.arabic))
        } else if (strSelectedLanguage == StoreAppData.LANG_INDONESIAN) {
            bundle.putString("language", getString(R.string.indonesian))
        } else if (strSelectedLanguage == StoreAppData.LANG_FRENCH) {
            bundle.putString("language", getString(R.string.french))
        } else if (strSelectedLanguage == StoreAppData.LANG_MALAYALAM) {
            bundle.putString("language", getString(R.string.malyalam))
        } else if (strSelectedLanguage == StoreAppData.LANG_URDU) {
            bundle.putString("language", getString(R.string.urdu))
        } else if (strSelectedLanguage == StoreAppData.LANG_SWAHILI) {
            bundle.putString("language", getString(R.string.swahili))
        } else if (strSelectedLanguage == StoreAppData.LANG_TURKISH) {
            bundle.putString("language", getString(R.string.turkish))
        }
        bundle.putString(
            "pdf_file",
            fileNameWithPath
        )
        // Lets the "viewed_pdf" event tell opens from a shared link apart from normal opens.
        bundle.putBoolean("is_from_shared_url", isFromDeepLinking)
        bundle.putString("device_type", "android")
        Logger.e("Bundle Sent as Event : $bundle")
        FirebaseAnalytics.getInstance(act).logEvent("viewed_pdf", bundle)
    }

    /**
     * Same pattern as runnableLogEvent: does nothing while objLastAudioPlayed is null and sends
     * the "played_audio" event otherwise.
     */
    private val runnableLogAudioEvent = Runnable {
        if (objLastAudioPlayed == null)
            return@Runnable

        val bundle = Bundle()
        bundle.putInt(
            "audio_id",
            objLastAudioPlayed!!.titleId
        )
        bundle.putString(
            "file_name", objLastAudioPlayed!!.fileName
        )
        bundle.putString(
            "artist_name_arabic",
            objLastAudioPlayed!!.artistNameArabic
        )
        bundle.putString("device_type", "android")
        Logger.e("Bundle Sent as Audio Event : $bundle")
        FirebaseAnalytics.getInstance(act).logEvent("played_audio", bundle)
    }

    /**
     * Always cancels any running timer first, so false only stops it and true restarts it from the
     * full delay. For example, with three queued items it waits 15,000 ms and logs each 1,000 ms
     * tick; with an empty queue it waits 1,000 ms.
     */
    private fun startCancelTimer(isStart: Boolean) {
        countdownTimer?.cancel()
        if (isStart) {
            // Waits longer before downloading the last played audio while a queue exists
            var millis = 1_000L
            if (arrAudioQueue.isNotEmpty())
                millis = 1000L * 15
            countdownTimer = object : CountDownTimer(millis, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    Logger.e("onTick : $millisUntilFinished")
                }

                override fun onFinish() {
                    // Checked when the timer finishes, so a track that changed or finished
                    // downloading during the wait is judged in its current state.
                    if (objLastAudioPlayed != null && objLastAudioPlayed!!.isDownloaded == 0) {
                        downloadAudioFiles(objLastAudioPlayed!!, false)
                    }
                }
            }
            countdownTimer!!.start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView, and act must be set before anything
        // that uses it.
        binding = ActivityPdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this
        // Follows the locale only, ignoring the translation toggle.
        isLanguageArabic =
            LocaleHelper.getLanguage(act) == StoreAppData.LANG_ARABIC

        // With translation off, the language is forced to Arabic even on an English locale, so
        // isLanguageArabic can be false while strSelectedLanguage is Arabic.
        strSelectedLanguage =
                if (!appData.isTranslationOn) StoreAppData.LANG_ARABIC else LocaleHelper.getLanguage(
                    act
                )!!

        // init and setObserver run after act and strSelectedLanguage are set, so they see the
        // final values; click listeners are attached last.
        init()
        setObserver()

        setClickListener()
    }

}
