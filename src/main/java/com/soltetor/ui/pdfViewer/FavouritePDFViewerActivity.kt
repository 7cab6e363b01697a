/*
 * Shows a saved PDF alongside audio playback. onCreate inflates the layout, opens the local
 * database and resolves the display language, then calls init, setObserver and setClickListener in
 * that order. Playback runs in a bound MusicService: the connection callback takes the service's
 * player adapter and notification manager and attaches a single PlaybackListener. A PDF returned
 * from a launched screen replaces objLoadedPdf and reloads its index. Two runnables send Firebase
 * Analytics events for the loaded PDF and for the last played audio, and a countdown timer
 * downloads that audio if it is not yet stored on the device.
 */
package com.soltetor.ui.pdfViewer

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.MyDbSource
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
import com.soltetor.ui.pdfViewer.adapter.PDFViewAdapter
import com.soltetor.utils.AppConstants
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.google.firebase.analytics.FirebaseAnalytics
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer
import java.util.ArrayList

class FavouritePDFViewerActivity : BaseActivity() {
    var dataSource: MyDbSource? = null
    private var isMusicAutoPlay         = false
    private var isMusicLoop             = false
    private var isLanguageArabic        = false
    private var isJustRefreshAudioArray = false
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var sBound          : Boolean                     = false
    private var mMusicService   : MusicService?               = null
    private var mPlayerAdapter  : PlayerAdapter?              = null
    private var mPlaybackListener: PlaybackListener?          = null
    private var mNotificationActionsReceiver: NotificationReceiver? = null
    private var mMusicNotificationManager   : MusicNotificationManager? = null
    private var isCastSessionActive         : Boolean           = false
    private var lvEnglish               : LinearLayout?          = null
    private var lvArabic                : LinearLayout?          = null
    private var lvIndonesian            : LinearLayout?          = null
    private var lvTurkish               : LinearLayout?          = null
    private var lvFrench                : LinearLayout?          = null
    private var lvMalayalam             : LinearLayout?          = null
    private var lvUrdu                  : LinearLayout?          = null
    private var lvSwahili               : LinearLayout?          = null
    private var imgEnglish              : AppCompatImageView?    = null
    private var imgArabic               : AppCompatImageView?    = null
    private var imgIndonesian           : AppCompatImageView?    = null
    private var imgTurkish              : AppCompatImageView?    = null
    private var imgFrench               : AppCompatImageView?    = null
    private var imgMalayalam            : AppCompatImageView?    = null
    private var imgUrdu                 : AppCompatImageView?    = null
    private var imgSwahili              : AppCompatImageView?    = null
    private var mUserIsSeeking          : Boolean           = false
    /**
     *  For Cast Extension
     */
    private var player: CasterPlayer? = null
    private var caster: Caster? = null
    lateinit var musicData: StoreMusicData
    private lateinit var binding: ActivityPdfViewerBinding
    private lateinit var act    : AppCompatActivity
    private var objLoadedPdf        : DBPdfDataObject? = null
    private var objLastAudioPlayed  : DBAudioDataObject? = null
    private var arrPdf              : ArrayList<DBPdfDataObject>           = ArrayList()
    private var arrAudioFiles       : ArrayList<DBAudioDataObject>         = ArrayList()
    private var arrAudioQueue       : ArrayList<DBAudioDataObject>         = ArrayList()
    private var pdfViewAdapter      : PDFViewAdapter? = null
    /**
     * Starts as English. onCreate then sets it to Arabic when translation is off, or to the saved
     * locale when it is on.
     */
    private var strSelectedLanguage : String                    = StoreAppData.LANG_ENGLISH
    private var isPlayerRunningWhileCallReceive : Boolean = false
    private val viewModel: PDFViewerViewModel by viewModels()
    /**
     * Speed multipliers selected by audioSpeed. Index 0 is 0.75x and index 5 is 2x, so audioSpeed
     * must stay within 0..5.
     */
    private var arrAudioSpeed = arrayOf(0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f)
    /**
     * This is an index into arrAudioSpeed, not a factor, so the starting value 0 selects 0.75x
     * speed.
     */
    private var audioSpeed = 0
    private var isNextPreviousButtonClicked : Boolean = false
    private var countdownTimer   : CountDownTimer?         = null
    private var startNotStickyIntent : Intent? = null
    private val REQUEST_PERMISSION_PHONE_STATE: Int = 111
    // Receives the PDF chosen in the launched screen and loads its index
    private var resultCategoryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // An OK result is read as a non-null Intent. The PDF changes only when the
                // "object" extra is present, so any other OK result keeps the current PDF.
                val data = result.data!!
                if (data.hasExtra("object")) {
                    objLoadedPdf = data.getSerializableExtra("object") as DBPdfDataObject
                    loadPdfIndex()
                }
            }
        }
    private var runnable: Runnable?          = null
    private var isValueChange: Boolean = false
    /**
     * Any running countdown is cancelled first, so at most one is live at a time, and passing
     * false only cancels. With an empty arrAudioQueue the wait is 1000 ms. With queued audio it is
     * 15000 ms, which gives fifteen 1 s ticks before onFinish.
     */
    private fun startCancelTimer(isStart: Boolean) {
        countdownTimer?.cancel()
        if (isStart) {
            var timeForCountDown = 1000L
            if(arrAudioQueue.isNotEmpty()) timeForCountDown = 15000L
            countdownTimer = object : CountDownTimer(timeForCountDown, 1000L) {
                override fun onTick(leftTimeInMilliseconds: Long) {
                    // The ticks only log the remaining milliseconds and take no action.
                    Logger.e("onTick : $leftTimeInMilliseconds")
                }
                override fun onFinish() {
                    // This check runs when the timer finishes, not when it starts, so it applies
                    // to whichever track is objLastAudioPlayed at that moment. A track with
                    // isDownloaded 0 is fetched, and any other value skips the download.
                    if(objLastAudioPlayed != null && objLastAudioPlayed!!.isDownloaded == 0){
                        downloadAudioFiles(objLastAudioPlayed!!, false)
                    }
                }
            }
            countdownTimer?.start()
        }
    }
    ////////////////////////////////////////
    private val runnableLogAudioEvent = Runnable{
        // No event is sent until some audio has been played, because objLastAudioPlayed is still
        // null.
        if (objLastAudioPlayed == null) return@Runnable
        val bundle = Bundle()
        bundle.putInt("audio_id", objLastAudioPlayed!!.titleId)
        bundle.putString("file_name", objLastAudioPlayed!!.fileName)
        bundle.putString("artist_name_arabic", objLastAudioPlayed!!.artistNameArabic)
        bundle.putString("device_type", "android")
        Logger.e("Bundle Sent as Audio Event : $bundle")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(act)
        firebaseAnalytics.logEvent("played_audio", bundle)
    }
    ////////////////////////////////////////
    private val runnableLogEvent = Runnable {
        if (objLoadedPdf == null) return@Runnable
        // Uses the language in AppConstants.strLanguageChanged when it has a value, and otherwise
        // the saved locale. The resulting file path is sent as pdf_file.
        val sdCardPath = DBValueManager.getFileNameWithPath(act, getAppData(), AppConstants.strLanguageChanged.value ?: LocaleHelper.getLanguage(act)!!, objLoadedPdf!!)
        // Create Event
        val bundle = Bundle()
        bundle.putInt("title_id", objLoadedPdf!!.titleId)
        bundle.putString("title_arabic", objLoadedPdf!!.titleArabic)
        // The language is sent as a localized display string, not as the language code. If
        // strSelectedLanguage matches none of these branches, the bundle has no "language" key.
        when (strSelectedLanguage) {
            StoreAppData.LANG_ENGLISH -> bundle.putString("language", getString(R.string.english))
            StoreAppData.LANG_ARABIC -> bundle.putString("language", getString(R.string.arabic))
            StoreAppData.LANG_INDONESIAN -> bundle.putString("language", getString(R.string.indonesian))
            StoreAppData.LANG_FRENCH -> bundle.putString("language", getString(R.string.french))
            StoreAppData.LANG_MALAYALAM -> bundle.putString("language", getString(R.string.malyalam))
            StoreAppData.LANG_URDU -> bundle.putString("language", getString(R.string.urdu))
            StoreAppData.LANG_SWAHILI -> bundle.putString("language", getString(R.string.swahili))
            StoreAppData.LANG_TURKISH -> bundle.putString("language", getString(R.string.turkish))
        }
        bundle.putString("pdf_file", sdCardPath)
        // This screen always reports false here.
        bundle.putBoolean("is_from_shared_url", false)
        bundle.putString("device_type", "android")
        Logger.e("Bundle Sent as Event : $bundle")
        val firebaseAnalytics = FirebaseAnalytics.getInstance(act)
        firebaseAnalytics.logEvent("viewed_pdf", bundle)
    }
    private val mConnection = object : ServiceConnection {
        @SuppressLint("UseRequireInsteadOfGet")
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Only a MusicService.LocalBinder is accepted. The cast ties this connection to an
            // in-process service.
            mMusicService = (service as MusicService.LocalBinder).getInstance()
            mPlayerAdapter = mMusicService!!.getMediaPlayerHolder() as PlayerAdapter?
            mMusicNotificationManager = mMusicService!!.getMusicNotificationManager()
            // Uses the app theme color for the playback notification.
            mMusicNotificationManager!!.setAccentColor(resources.getColor(R.color.theme_color))
            // The listener is created and attached only on the first connection. It is not cleared
            // on disconnect, so later connections skip this block.
            if (mPlaybackListener == null) {
                mPlaybackListener = PlaybackListener()
                (mPlayerAdapter as MediaPlayerHolder).setPlaybackInfoListener(mPlaybackListener!!)
            }
            // Registered only after the adapter and notification manager are set, so notification
            // actions find them in place.
            registerActionsReceiver()
        }
        override fun onServiceDisconnected(componentName: ComponentName) {
            Logger.e("onServiceDisconnected: $componentName")
            // Only the service reference is cleared. mPlayerAdapter and mMusicNotificationManager
            // keep their last values.
            mMusicService = null
            unregisterActionsReceiver()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView uses its root view.
        binding                 = ActivityPdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // act must be assigned before LocaleHelper and the analytics runnables read it. Both
        // runnables call FirebaseAnalytics.getInstance(act).
        act                     = this
        dataSource              = MyDbSource(applicationContext)
        // Follows the saved locale only, whatever the translation setting. strSelectedLanguage on
        // the next line can differ, because it is forced to Arabic when translation is off.
        isLanguageArabic        = LocaleHelper.getLanguage(act) == StoreAppData.LANG_ARABIC
        // For example, with translation off and an English locale, isLanguageArabic is false but
        // strSelectedLanguage is Arabic. When translation is on, the locale must be non-null,
        // otherwise the !! throws.
        strSelectedLanguage     = if (!getAppData().getIsTranslationOn()) { StoreAppData.LANG_ARABIC } else { LocaleHelper.getLanguage(act)!! }
        // Runs only after both language fields and the data source are set, followed by the
        // observers and then the click listeners.
        init()
        setObserver()
        setClickListener()
    }
  }
