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

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.media.MusicNotificationManager
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlaybackInfoListener
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.preferences.StoreAppData
import com.soltetor.preferences.StoreMusicData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.categoryList.CategoryListActivity
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.ui.pdfViewer.adapter.AudioListAdapter
import com.soltetor.ui.pdfViewer.adapter.DrawerCategoryAdapter
import com.soltetor.ui.pdfViewer.adapter.PDFViewAdapter
import com.soltetor.utils.AppConstants
import com.soltetor.utils.ConstantUrls
import com.soltetor.utils.Coroutines
import com.soltetor.utils.DateUtils
import com.soltetor.utils.FileUtils
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.setTint
import com.soltetor.utils.show
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer
import com.mradzinski.caster.ExpandedControlsStyle
import com.mradzinski.caster.MediaData
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Implements DrawerCategoryAdapter.OnClickView so the drawer category adapter can call back into
 * this activity; the mutable fields below are state shared by the result launcher, the service
 * connection, the runnables and the timer.
 * binding is lateinit and is read by both inner classes, so it must be assigned before any
 * broadcast or playback callback arrives, or Kotlin throws UninitializedPropertyAccessException.
 */
class PDFViewerActivity : BaseActivity(), DrawerCategoryAdapter.OnClickView {

    private lateinit var binding: ActivityPdfViewerBinding
    /**
     * Assigned in onCreate, so the runnables and timer callbacks that use it must not run before
     * onCreate.
     * Used as the Context for colors, the permission request, intents and the main executor, so it
     * must be assigned before setMusicSpeed, setCallReceiverListener or itemClicked run.
     */
    private lateinit var act: AppCompatActivity
    private val viewModel: PDFViewerViewModel by viewModels()
    /**
     * Indexed by the pager's current item when a row is tapped, so its order must match the
     * pager's pages and it must hold at least that many entries.
     */
    private var arrPdf: ArrayList<DBPdfDataObject> = ArrayList()
    /**
     * Stays null until a page has loaded an entry; while it is null, the favourite button does
     * nothing.
     * Its per-language file names decide which rows the popup shows; it must be non-null whenever
     * displayPopupWindow runs.
     */
    private var objLoadedPdf: DBPdfDataObject? = null
    /**
     * objCategory is passed to the adapter as the parent object. When objMasterCategory.id is 1,
     * the next and previous buttons and auto-advance follow the pager position.
     * objCategory is replaced with the clicked drawer entry just before loadPdfIndex runs for an
     * item with no inner entries.
     */
    private var objCategory: DBPdfDataObject = DBPdfDataObject()
    private var objMasterCategory: DBPdfDataObject = DBPdfDataObject()
    private var drawerCategoryAdapter: DrawerCategoryAdapter? = null
    /**
     * Positions reported by DrawerCategoryAdapter index straight into this list.
     */
    private var arrDrawerCategory: ArrayList<DBPdfDataObject> = ArrayList()
    /**
     * Starts as English and is replaced in onCreate before init runs.
     * Overwritten by every row click with the matching StoreAppData language constant.
     * Compared against the StoreAppData.LANG_* constants in setLanguageSelection. An unmatched
     * value matches no branch, so every row stays cleared.
     */
    private var strSelectedLanguage: String = StoreAppData.LANG_ENGLISH
    private var pdfViewAdapter: PDFViewAdapter? = null
    /**
     * An index into arrAudioSpeed, not a rate; each speed tap moves it forward and wraps it back
     * to 0. It must stay within that array's bounds or setMusicSpeed throws.
     */
    private var audioSpeed: Int = 0
    /**
     * Bound to the main looper, so any runnable posted on it runs on the UI thread.
     * Shared by both log debouncers, so their runnables can be cancelled through removeCallbacks.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Six playback multipliers, from 0.75 up to 2.0 in steps of 0.25.
     */
    private var arrAudioSpeed: Array<Float> = arrayOf(0.75F, 1.0F, 1.25F, 1.5F, 1.75F, 2.0F)

    /**
     * Set only by audioUpdateResponse and cleared after every audio list emission, so it
     * suppresses the audio preview (previewMusicPlayer) for exactly one emission.
     */
    private var isJustRefreshAudioArray: Boolean = false
    /**
     * The track that onConnected and createSampleMediaData read; both dereference it with !!.
     */
    private var objLastAudioPlayed: DBAudioDataObject? = null
    /**
     * Must be assigned before a local item is prepared or finishes, because both listeners
     * dereference it with !!.
     */
    private var runnable: Runnable? = null
    private var countdownTimer: CountDownTimer? = null
    /**
     * Set to true by the next button and by a user drag, and set to false by the previous button.
     * Set to true by the completion listener just before it moves the pager to the next page.
     */
    private var isNextButtonPressed: Boolean = true
    private var isFromDeepLinking: Boolean = false

    lateinit var musicData: StoreMusicData

    /**
     * Set only when entering landscape turned the player controls on, so that returning to
     * portrait turns them off only in that case.
     */
    private var isValueChange: Boolean = false
    // Language Selection Dialog Views
    /**
     * These view fields are reassigned each time the popup is inflated, so they always point at
     * the most recently built popup. setLanguageSelection dereferences all rows and check icons
     * with !!, so each must be bound before that method runs; after it runs, an icon is visible
     * only on a highlighted row.
     */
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
    /**
     * Passed to DateUtils so the elapsed-time label is formatted for the selected language.
     */
    private var isLanguageArabic: Boolean = false

    /**
     * arrPdf bounds the pager and arrAudioFiles is handed to setCurrentSong. arrAudioQueue is an
     * ordered queue that takes priority over looping and page advance on completion.
     */
    private var arrAudioFiles: ArrayList<DBAudioDataObject> = ArrayList()
    private var arrAudioQueue: ArrayList<DBAudioDataObject> = ArrayList()
    /**
     * When non-null and connected, playback goes to this session's player and the local adapter is
     * never set up for the item.
     */
    private var caster: Caster? = null
    private var player: CasterPlayer? = null
    /**
     * Set by the cast callbacks in setUpCasterPlayButton.
     */
    private var isCastSessionActive: Boolean = false
    /**
     * Reset to false on each page-linked completion and set back to true only when the pager
     * actually advances.
     */
    private var isMusicAutoPlay: Boolean = false
    /**
     * Checked on completion only when no queue is loaded, because a non-empty arrAudioQueue
     * returns first.
     */
    private var isMusicLoop: Boolean = false
    /**
     * Set when a ringing call pauses local playback; checked on CALL_STATE_IDLE to decide whether
     * to resume, and cleared there.
     */
    private var isPlayerRunningWhileCallReceive: Boolean = false
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the seek bar.
     */
    private var mUserIsSeeking: Boolean = false
    /**
     * Set as soon as bindService is called, before the connection arrives; doUnbindService
     * checks it so unbindService runs at most once per bind.
     */
    private var sBound: Boolean = false
    /**
     * Kept so doUnbindService stops the same service this screen started; it stays null if
     * binding never ran, and then stopService is skipped.
     */
    private var startNotStickyIntent: Intent? = null
    /**
     * These three are nullable but are read with !! in PlaybackListener, so they must be assigned
     * before a state change is delivered, or the callback throws NullPointerException.
     */
    private var mMusicService: MusicService? = null
    private var mPlayerAdapter: PlayerAdapter? = null
    private var mMusicNotificationManager: MusicNotificationManager? = null
    private var mPlaybackListener: PlaybackListener? = null
    private var mNotificationActionsReceiver: NotificationReceiver? = null
    private var registeredCallStateListener: PhoneStateListener? = null
    private var registeredCallStateCallback: TelephonyCallback? = null
    private var audioListObserver: Observer<ArrayList<DBAudioDataObject>>? = null
    private var audioQueueListObserver: Observer<ArrayList<DBAudioDataObject>>? = null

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
            mMusicService = (iBinder as MusicService.LocalBinder).instance
            mPlayerAdapter = mMusicService!!.mediaPlayerHolder
            mMusicNotificationManager = mMusicService!!.getMusicNotificationManager()
            mMusicNotificationManager!!.setAccentColor(resources.getColor(R.color.theme_color))
            // The listener is created and attached only on the first connection; later connections
            // keep the existing instance.
            if (mPlaybackListener == null) {
                mPlaybackListener = PlaybackListener()
                mPlayerAdapter!!.setPlaybackInfoListener(mPlaybackListener)
            }
            // The action receiver is registered on every connect and unregistered on disconnect,
            // so the two calls stay paired.
            registerActionsReceiver()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            Logger.e("onServiceDisconnected: $componentName")
            // Only mMusicService is cleared here; mPlayerAdapter and mMusicNotificationManager
            // keep their references.
            unregisterActionsReceiver()
            mMusicService = null
        }
    }

    /**
     * Reads objLoadedPdf when the runnable runs, so a post made before a PDF loads logs the PDF
     * loaded by then, or nothing if it is still null. Posted with a delay by logPDFEvent().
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
     * the "played_audio" event otherwise. Posted with a delay by logAudioEvent().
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
                if (!appData.getIsTranslationOn()) StoreAppData.LANG_ARABIC else LocaleHelper.getLanguage(
                    act
                )!!

        // init and setObserver run after act and strSelectedLanguage are set, so they see the
        // final values; click listeners are attached last.
        init()
        setObserver()

        setClickListener()
    }

    /*
     * Shows a PDF category screen with an audio bar that can play on the device or on a cast receiver.
     * init reads the category from the intent, binds the player service and asks the view model for
     * subcategories. It then restores the saved loop and speed settings and wires the cast button. The
     * cast listeners use objLastAudioPlayed to move the current track to the receiver when a session
     * connects. A main-thread handler polls the local player once a second to move the seek bar.
     */
    // ─── Init ─────────────────────────────────────────────────────────────────

    private fun init() {
        // With no "object" extra there is no category to show, so the screen closes and returns
        // before any lateinit field is read.
        if (!intent.hasExtra("object")) {
            onBackPressed()
            return
        }
        // Falls back to an empty DBPdfDataObject when the dashboard holds no category.
        objMasterCategory = DashboardActivity.objCategory ?: DBPdfDataObject()
        objCategory = intent.getSerializableExtra("object") as DBPdfDataObject
        isFromDeepLinking = intent.getBooleanExtra("isFromDeepLinking", false)
        Logger.e("Master Parent Title Id = ${objMasterCategory.id}")

        setSupportActionBar(binding.toolbarPDFViewer)
        doBindService()

        // A category with children loads its own subcategories; with innerCount 0 and
        // parentTitleId 7, the children of category 7 are loaded instead.
        if (objCategory.innerCount > 0) {
            viewModel.getSubCategory(objCategory.id)
        } else {
            viewModel.getSubCategory(objCategory.parentTitleId)
        }

        // Keeps the seek bar in step with the local player while it plays
        runnable = Runnable {
            // Reposts itself after 1000 ms only while playing, so after a pause the loop stops and
            // nothing here restarts it.
            if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer) {
                binding.seekBarPDFViewerMusic.progress =
                    mPlayerAdapter!!.mediaPlayer!!.currentPosition
                if (mPlayerAdapter!!.isPlaying) {
                    handler.postDelayed(runnable!!, 1000)
                }
            }
        }

        musicData = StoreMusicData(act)
        isMusicLoop = musicData.getIsMusicLoop()
        audioSpeed  = musicData.audioSpeed
        setMusicSpeed()

        if (isMusicLoop) {
            binding.imgPDFViewerMusicRepeat.setTint(R.color.theme_color)
        }

        // A RuntimeException from Caster.create leaves caster null, and every later cast step is
        // skipped through caster?. or a null check.
        caster = try {
            Caster.create(this@PDFViewerActivity)
        } catch (_: RuntimeException) {
            null
        }

        // The player style, listeners and route button are set only when a caster exists; a
        // missing resource or a null is logged and the rest of this block is skipped.
        caster?.let {
            try {
                val expandedControlsStyle = ExpandedControlsStyle.Builder()
                    .setSeekbarLineColor(ContextCompat.getColor(act, R.color.theme_color))
                    .setSeekbarThumbColor(ContextCompat.getColor(act, R.color.theme_color))
                    .setStatusTextColor(ContextCompat.getColor(act, R.color.theme_color))
                    .build()
                caster!!.setExpandedPlayerStyle(expandedControlsStyle)
                setUpCasterPlayButton()
                caster!!.setupMediaRouteButton(binding.btnPDFViewerMusicCast, false)
            } catch (e: NullPointerException) {
                Logger.e("NullPointerException $e")
            } catch (e: Resources.NotFoundException) {
                Logger.e("NullPointerException $e")
            }
        }

        // The instruction dialog shows once, because the flag is cleared right after it is shown.
        if (appData.getIsFirstTimeAlert()) {
            val fullscreenDialog = FullscreenDialog()
            fullscreenDialog.isCancelable = true
            fullscreenDialog.show(supportFragmentManager, "Instruction")
            appData.saveIsFirstTimeAlert(false)
        }
    }

    /**
     * Runs only from init after caster was created, which is why caster is dereferenced with !!.
     */
    private fun setUpCasterPlayButton() {
        caster!!.setOnConnectChangeListener(object : Caster.OnConnectChangeListener {
            override fun onConnected() {
                isCastSessionActive = true
                Logger.e("setOnConnectChangeListener")
                // Only when the music bar is visible and a track was played is that track sent to
                // the receiver and the player UI prepared again on the UI thread.
                if (binding.layoutPDFViewerMusic.visibility == View.VISIBLE) {
                    if (objLastAudioPlayed != null) {
                        if (caster != null) {
                            loadAudioInCaster()
                        }
                        runOnUiThread { prepareMusicPlayer(objLastAudioPlayed!!) }
                    }
                }
            }

            override fun onDisconnected() {
                isCastSessionActive = false
                Logger.e("onDisconnected")
                // Clicking the close button reuses its handler to shut the music bar when the
                // session ends.
                binding.imgPDFViewerMusicClose.callOnClick()
            }
        })

        caster!!.setOnCastSessionStateChanged(object : Caster.OnCastSessionStateChanged {
            override fun onCastSessionBegan() {
                isCastSessionActive = true
                Logger.e("Began playing video")
            }

            override fun onCastSessionFinished() {
                isCastSessionActive = false
                Logger.e("Finished playing video")
            }

            override fun onCastSessionPlaying() {
                caster!!.player.currentPlayingMediaUrl
                isCastSessionActive = true
                Logger.e("Playing video")
            }

            override fun onCastSessionPaused() {
                isCastSessionActive = true
                Logger.e("Paused video")
            }
        })
    }

    // ─── Caster helpers ───────────────────────────────────────────────────────

    private fun loadAudioInCaster() {
        // The cast player can be null, so media is loaded only when one exists.
        val player = caster!!.player
        Logger.e("loadAudioInCaster : ${player != null}")
        if (player != null) {
            player.loadMediaAndPlay(createSampleMediaData())
        }
    }

    /**
     * Builds the cast item for objLastAudioPlayed, with spaces in the file name turned into %20,
     * so "a b.m4a" becomes ".../audio/a%20b.m4a". The artist name serves as both title and
     * description, playback runs at normal rate and starts by itself.
     */
    private fun createSampleMediaData(): MediaData {
        objLastAudioPlayed!!.fileName
        val artistName = DBValueManager.getAudioArtistName(act, appData, objLastAudioPlayed!!)
        Logger.e("${ConstantUrls.strAudioBaseUrl}${objLastAudioPlayed!!.fileName.replace(" ", "%20")}")

        return MediaData.Builder(
            "${ConstantUrls.strAudioBaseUrl}${objLastAudioPlayed!!.fileName.replace(" ", "%20")}"
        )
            // 1: buffered stream
            .setStreamType(1)
            .setContentType("audio/mp4")
            // 3: music track
            .setMediaType(3)
            .setTitle(artistName)
            .setDescription(artistName)
            .setPlaybackRate(1.0)
            .setAutoPlay(true)
            .build()
    }

    /*
     * Hosts a PDF viewer screen whose state comes from view-model observers registered in setObserver.
     * Sub-category results fill the drawer list and, filtered to PDF and SVG entries, the pager list.
     * Audio list and queue results replace their lists wholesale. An audio update sets
     * isJustRefreshAudioArray before re-requesting the audio list, so the next audio emission only
     * refreshes arrAudioFiles and does not rebuild the audio block.
     */
    // Keeps the drawer categories, PDF pages, audio lists and player controls in step with the view model.
    private fun setObserver() {
        viewModel.subCategoryResponse.observe(this) {
            arrDrawerCategory.clear()
            arrPdf.clear()

            // A null or empty result leaves both lists cleared, and the pager is still rebuilt.
            if (!it.isNullOrEmpty()) {
                arrDrawerCategory.addAll(it)
            }

            if (arrDrawerCategory.isNotEmpty()) {
                // Only PDF and SVG entries become pages; entries of other file types appear in the
                // drawer only.
                arrPdf.addAll(arrDrawerCategory.filter { t -> t.fileType == DBValueManager.FILE_TYPE_PDF || t.fileType == DBValueManager.FILE_TYPE_SVG })
            }
            setPdfViewPager()
        }

        audioListObserver = Observer {
            arrAudioFiles.clear()

            if (!it.isNullOrEmpty()) {
                arrAudioFiles.addAll(it)
            }

            if (!isJustRefreshAudioArray) {
                Coroutines.main {
                    previewMusicPlayer(this@PDFViewerActivity)()
                }
            }

            isJustRefreshAudioArray = false
        }
        viewModel.audioListResponse.observeForever(audioListObserver!!)

        audioQueueListObserver = Observer {
            arrAudioQueue.clear()

            if (!it.isNullOrEmpty()) {
                arrAudioQueue.addAll(it)
            }
        }
        viewModel.audioQueueListResponse.observeForever(audioQueueListObserver!!)

        // True hides the app bar, bottom controls and page indicator, false shows them, and null
        // changes nothing.
        AppConstants.showHidePlayerControl.observe(this) {
            if (it != null) {
                if (it) {
                    binding.appbarPDFViewer.hide()
                    binding.layoutPDFViewerBottomControl.hide()
                    binding.layoutPDFViewerPageIndicator.hide()
                } else {
                    binding.appbarPDFViewer.show()
                    binding.layoutPDFViewerBottomControl.show()
                    binding.layoutPDFViewerPageIndicator.show()
                }
            }
        }

        viewModel.audioUpdateResponse.observe(this) {
            if (it == true) {
                Logger.e("audioUpdateResponse : $it")
                isJustRefreshAudioArray = true
                // Falls back to id 0 when no PDF is loaded yet.
                viewModel.getAudioList(objLoadedPdf?.id ?: 0)
            }
        }
    }

    /*
     * Pages through a list of PDF entries in a ViewPager and overlays an audio bar with bookmark,
     * language, speed, repeat and next/previous controls. setPdfViewPager finds the starting page by
     * matching the category id, builds the adapter, and on each page selection calls setPDFData and
     * publishes the entry to AppConstants.loadedPDF. The click handlers share state: objLoadedPdf for
     * bookmarking, and mPlayerAdapter, handler and runnable for playback. They also set
     * isMusicAutoPlay and isNextButtonPressed before changing page. When the category list returns,
     * loadPdfIndex runs again.
     */
    private fun setClickListener() {
        binding.imgPDFViewerBack.setOnClickListener { onBackPressed() }

        binding.imgPDFViewerFavourite.setOnClickListener {
            if (objLoadedPdf == null) {
                return@setOnClickListener
            }

            // The message is picked from the state before the toggle, so a value of 0 shows the
            // mark-as-favourite text.
            val strSnackMessage: String = if (objLoadedPdf!!.isBookmark == 0) {
                getString(R.string.mark_as_favourites)
            } else {
                getString(R.string.removed_from_favourites)
            }
            showSnackBar(false, strSnackMessage)

            // Flips the flag: 1 becomes 0, and any other value becomes 1.
            objLoadedPdf!!.isBookmark = if (objLoadedPdf!!.isBookmark == 1) 0 else 1

            Logger.e("getLastSortOrderBookmark : " + viewModel.getLastSortOrderBookmark())
            // A new bookmark goes one past the current last sort order (last 4 gives 5); removing
            // a bookmark passes 0.
            viewModel.addRemoveBookmark(
                objLoadedPdf!!.isBookmark,
                objLoadedPdf!!,
                if (objLoadedPdf!!.isBookmark == 1) viewModel.getLastSortOrderBookmark() + 1 else 0
            )

            setFavouriteItem()
        }
        binding.imgPDFViewerMenu.setOnClickListener {
            val intent = Intent(act, CategoryListActivity::class.java)
            intent.putExtra("object", objCategory)
            intent.putExtra("isFromPDFViewer", true)
            resultCategoryLauncher.launch(intent)
        }

        binding.imgPDFViewerLanguage.setOnClickListener { displayPopupWindow(binding.imgPDFViewerLanguage) }

        //Music Related
        binding.layoutPDFViewerMusicPreview.setOnClickListener {
            setCallReceiverListener()
            // With several audio files, the user picks one in a dialog. Otherwise the full bar
            // replaces the preview and the first file is prepared 500 ms later on the UI thread.
            if (arrAudioFiles.size > 1) {
                showMusicBottomDialog()
            } else {
                binding.layoutPDFViewerMusic.show()
                binding.layoutPDFViewerMusicPreview.hide()
                handler.postDelayed({
                    runOnUiThread { prepareMusicPlayer(arrAudioFiles[0]) }
                }, 500)
            }
        }
        binding.imgPDFViewerMusicClose.setOnClickListener { resetMusicPlayer(true) }
        binding.imgPDFViewerMusicPlay.setOnClickListener { playPauseMusicPlayer() }

        binding.imgPDFViewerMusicRepeat.setOnClickListener {
            isMusicLoop = !isMusicLoop
            musicData.saveIsMusicLoop(isMusicLoop)
            if (isMusicLoop) {
                binding.imgPDFViewerMusicRepeat.setTint(R.color.theme_color)
            } else {
                binding.imgPDFViewerMusicRepeat.setTint(R.color.music_icon_color)
            }
        }
        binding.txtPDFViewerMusicSpeed.setOnClickListener {
            // Speed changes are only applied on API 23 and above, the level at which Android's
            // MediaPlayer supports setting the playback speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                when {
                    // With four speeds, repeated taps step the index 0, 1, 2, 3, 0, and the index
                    // is saved before it is applied.
                    audioSpeed < arrAudioSpeed.size - 1 -> {
                        audioSpeed++
                    }
                    else -> {
                        audioSpeed = 0
                    }
                }
                musicData.saveAudioSpeed(audioSpeed)

                setMusicSpeed()

            } else {
                showSnackBar(false, getString(R.string.mark_as_favourites))
            }
        }
        binding.imgPDFViewerMusicNext.setOnClickListener {
            // The flags are set before the page changes, so the page-change handling sees a
            // forward move with autoplay on; the move has no scroll animation.
            if (binding.vpPDFViewer.currentItem < arrPdf.size - 1) {
                isNextButtonPressed = true
                isMusicAutoPlay = true
                binding.vpPDFViewer.setCurrentItem(binding.vpPDFViewer.currentItem + 1, false)
            }
        }
        binding.imgPDFViewerMusicPrevious.setOnClickListener {
            if (binding.vpPDFViewer.currentItem > 0) {
                isNextButtonPressed = false
                isMusicAutoPlay = true
                binding.vpPDFViewer.setCurrentItem(binding.vpPDFViewer.currentItem - 1, false)
            }
        }

        //Seekbar PDF Viewer
        binding.seekBarPDFViewerMusic.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Remembers whether audio was playing when the drag began, so playback resumes only if
            // it had been playing.
            private var isMusicPlay = false
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs on every progress change, including ones not made by the user, so the label
                // always matches the bar position.
                binding.txtPDFViewerMusicStartTime.text = DateUtils.getMinSecondFromTime(
                    isLanguageArabic = isLanguageArabic,
                    milliSeconds = seekBar.progress
                ).lowercase(Locale.ENGLISH)
            }

            // Pauses playing audio for the length of the drag; resumeOrPause toggles the state, so
            // it is called only when audio is playing.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = true
                if (mPlayerAdapter != null) {
                    isMusicPlay = mPlayerAdapter!!.isPlaying()
                    if (isMusicPlay) {
                        mPlayerAdapter!!.resumeOrPause()
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = false

                if (mPlayerAdapter != null) {
                    // The seek is applied only when the adapter reports that a media player
                    // exists.
                    if (mPlayerAdapter!!.isMediaPlayer()) {
                        mPlayerAdapter!!.seekTo(seekBar.progress)
                    }
                }
                if (isMusicPlay) {
                    mPlayerAdapter!!.resumeOrPause()
                    // Removing the callback before posting keeps only one progress-update runnable
                    // queued.
                    handler.removeCallbacks(runnable!!)
                    handler.post(runnable!!)
                }
            }
        })
    }

    private fun setPdfViewPager() {
        var position: Int
        // For a category with inner items, the first entry whose parent id matches is used;
        // otherwise the entry with the matching title id. indexOfFirst gives -1 when nothing
        // matches.
        if (objCategory.innerCount > 0) {
            position = arrPdf.indexOfFirst { tempDbPdfDataObject ->
                tempDbPdfDataObject.parentTitleId == objCategory.id
            }
        } else {
            position = arrPdf.indexOfFirst { tempDbPdfDataObject ->
                tempDbPdfDataObject.titleId == objCategory.id
            }
        }

        pdfViewAdapter = PDFViewAdapter(
            supportFragmentManager, position, arrPdf
        )
        binding.vpPDFViewer.adapter = pdfViewAdapter
        // Except for the parent id 214, every page is kept alive offscreen, so turning pages does
        // not rebuild their fragments.
        if (objCategory.parentTitleId != 214) {
            binding.vpPDFViewer.offscreenPageLimit = arrPdf.size
        }
        binding.diPDFViewer.attachToViewPager(binding.vpPDFViewer)

        binding.vpPDFViewer.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The page's data is loaded before the selection is published.
                setPDFData(position)

                if (objCategory.parentTitleId != 214) {
                    // Under parent id 214 the shared loaded PDF is cleared; otherwise it is set to
                    // the selected entry.
                    AppConstants.loadedPDF.value = arrPdf[position]
                } else {
                    AppConstants.loadedPDF.value = null
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A swipe counts as forward navigation but turns autoplay off, unlike the next and
                // previous buttons, which turn it on.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isNextButtonPressed = true
                    isMusicAutoPlay = false
                }
            }
        })
        // Called after the listener is attached, so a page change made by loadPdfIndex reaches
        // onPageSelected.
        loadPdfIndex()
    }

    /*
     * Shows a category's PDFs in a pager, with an audio player tied to whichever PDF is loaded.
     * loadPdfIndex finds the first PDF for the selected category. It either loads that PDF at once or
     * moves the pager to it. setPDFData then fills in the title, favourite and language controls,
     * resets the player and asks the view model for that PDF's audio. setMusicPlayerPreview and
     * showMusicBottomDialog read arrAudioFiles, so that list must already hold the loaded PDF's tracks
     * when they run.
     */
    private fun loadPdfIndex() {
        // -1 when no PDF belongs to the selected category
        val nRequestedPos: Int = if (objCategory.innerCount > 0) {
            // A category with inner items matches on parentTitleId, otherwise on titleId. For
            // example, category id 7 with innerCount 3 picks the first PDF whose parentTitleId is
            // 7.
            arrPdf.indexOf(arrPdf.firstOrNull { it.parentTitleId == objCategory.id })
        } else {
            arrPdf.indexOf(arrPdf.firstOrNull { it.titleId == objCategory.id })
        }
        Logger.e("Requested Position : $nRequestedPos")
        if (nRequestedPos >= 0) {
            // Moving the pager to the item it already shows would not change the page, so the data
            // is set here directly. Otherwise the pager jumps to the page without animation.
            if (nRequestedPos == binding.vpPDFViewer.currentItem) {
                setPDFData(nRequestedPos)
            } else {
                Coroutines.main {
                    binding.vpPDFViewer.setCurrentItem(nRequestedPos, false)
                }
            }
        } else if (arrPdf.isNotEmpty()) {
            // With no match, the first PDF is loaded when there is one.
            setPDFData(0)
        }
    }

    private fun setPDFData(position: Int) {
        // objLoadedPdf is set first because every later step, including setFavouriteItem, reads it
        // with a non-null assertion.
        objLoadedPdf = arrPdf[position]

        binding.txtPDFViewerTitle.text = DBValueManager.getTitle(act, appData, objLoadedPdf!!)

        binding.txtPDFViewerMusicPreviewTitle.text = ""
        // Shows a downloading placeholder until the audio list for this PDF comes back.
        binding.txtPDFViewerMusicTitle.text = getString(R.string.downloading)

        binding.imgPDFViewerFavourite.show()
        binding.imgPDFViewerLanguage.show()

        // The language switch is only useful when more than one language file exists
        var count: Int = 0
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameArabic)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameEnglish)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameIndonesian)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameFrench)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameMalayalam)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameUrdu)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameSwahili)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameTurkish)) {
            count += 1
        }
        // For example, with only Arabic and English names set, count is 2 and the icon stays; with
        // one or none it is hidden.
        if (count <= 1) {
            binding.imgPDFViewerLanguage.hide()
        }

        logPDFEvent()

        resetMusicPlayer(true)

        // The audio request is keyed by the loaded PDF's id, and the queue from the previous PDF
        // is dropped.
        viewModel.getAudioList(objLoadedPdf!!.id)
        arrAudioQueue.clear()

        setFavouriteItem()
    }

    private fun setFavouriteItem() {
        binding.imgPDFViewerFavourite.setImageResource(
            if (objLoadedPdf!!.isBookmark == 1) {
                R.drawable.ic_favourite_selected
            } else {
                R.drawable.ic_favourite
            }
        )
    }

    fun setMusicPlayerPreview() {
        if (arrAudioFiles.isNotEmpty()) {
            // A single track shows its artist name; two or more show the readers' choice label
            // instead.
            if (arrAudioFiles.size <= 1) {
                binding.txtPDFViewerMusicPreviewTitle.text = DBValueManager.getAudioArtistName(
                    act, appData, arrAudioFiles[0]
                )
            } else {
                binding.txtPDFViewerMusicPreviewTitle.text = getString(R.string.readers_choice)
            }
            binding.layoutPDFViewerBottom.show()
            binding.layoutPDFViewerMusicPreview.show()
            Logger.e("isMusicAutoPlay : $isMusicAutoPlay")
            // Autoplay skips the preview, opens the full player and starts the first track after
            // 500 ms on the main looper.
            if (isMusicAutoPlay) {
                binding.layoutPDFViewerMusic.show()
                binding.layoutPDFViewerMusicPreview.hide()
                Handler(Looper.getMainLooper()).postDelayed({
                    runOnUiThread {
                        prepareMusicPlayer(arrAudioFiles[0])
                    }
                }, 500)
            }
        } else {
            binding.layoutPDFViewerBottom.hide()
            binding.layoutPDFViewerBottom.hide()
            binding.layoutPDFViewerMusicPreview.hide()
            // With no audio and autoplay on, it clicks next if isNextButtonPressed is true and
            // previous otherwise.
            if (isMusicAutoPlay) {
                if (isNextButtonPressed) {
                    binding.imgPDFViewerMusicNext.callOnClick()
                } else {
                    binding.imgPDFViewerMusicPrevious.callOnClick()
                }
            }
        }
    }

    private fun showMusicBottomDialog() {

        // Inflated with no parent because the bottom sheet becomes its container through
        // setContentView.
        val view: View = layoutInflater.inflate(R.layout.dlg_audio_list_fragment, null)
        val bottomSheetDialogPickUp: BottomSheetDialog = BottomSheetDialog(act, R.style.SheetDialog)

        bottomSheetDialogPickUp.setContentView(view)
        bottomSheetDialogPickUp.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val rvList = view.findViewById<RecyclerView>(R.id.rv_Dlg_AudioList)
        rvList.adapter = AudioListAdapter(
            act, appData, arrAudioFiles, object : AudioListAdapter.OnClickView {
                // pos indexes arrAudioFiles, the same list the adapter was given, so the chosen
                // row maps straight to its track.
                override fun itemClicked(pos: Int) {
                    binding.layoutPDFViewerMusic.show()
                    binding.layoutPDFViewerMusicPreview.hide()
                    handler.postDelayed({
                        runOnUiThread {
                            prepareMusicPlayer(arrAudioFiles[pos])
                        }
                    }, 500)
                    // The sheet closes at once, while playback starts 500 ms later through the
                    // shared handler.
                    bottomSheetDialogPickUp.dismiss()
                }
            })
        bottomSheetDialogPickUp.show()
    }

    /*
     * The activity pairs a pager of PDF pages with an audio player strip, and prepareMusicPlayer
     * starts one audio item. It records the item, asks the view model for its queue, matches the
     * download flag with the file on disk, and then sends playback to a connected cast session or to
     * the local PlayerAdapter. For local playback it sets prepared and completion listeners on the
     * adapter's MediaPlayer. Those listeners drive the seek bar through handler and runnable, and move
     * on to the next queued item or the next pager page. A coroutine separately checks a downloaded
     * file against the server.
     */
    // Plays the selected audio on the connected cast device, or otherwise on the local media player
    private fun prepareMusicPlayer(objSelectedAudio: DBAudioDataObject) {
        objLastAudioPlayed = objSelectedAudio
        // The queue is requested only when none is loaded and the item carries queueIds. This
        // method never reads the result, so the queue takes effect only once arrAudioQueue is
        // filled.
        if (arrAudioQueue.isEmpty() && !TextUtils.isEmpty(objLastAudioPlayed?.queueIds)) {
            viewModel.getAudioQueueList(objLastAudioPlayed?.queueIds ?: "")
        }

        try {
            // If an item is marked not downloaded but its file already sits in the app's file
            // path, the code adopts that file. It updates the record and marks the in-memory copy
            // as downloaded now in UTC, so the offline check below lets it play.
            if (objLastAudioPlayed!!.isDownloaded == 0) {
                // Check if file already exist or not
                val file = File(FileUtils.getFilePath(act), objLastAudioPlayed!!.fileName)
                if (file.exists()) {
                    Logger.e("${file.name} File already exist")
                    viewModel.updateAudioObject(objSelectedAudio, false)

                    objLastAudioPlayed!!.isDownloaded = 1
                    objLastAudioPlayed!!.dateDownloaded = DateUtils.strDateTimeUTC
                }
            }

            Logger.e("isDownloaded = ${objLastAudioPlayed!!.isDownloaded}")

            // Offline, only downloaded items can play. Otherwise a snackbar is shown and the close
            // button's click handler runs before returning.
            if (!networkHelper.isNetworkConnected()) {
                if (objLastAudioPlayed!!.isDownloaded == 0) {
                    val strResponse = getString(R.string.no_internet_connection)
                    showSnackBar(true, strResponse, objSelectedAudio)
                    binding.imgPDFViewerMusicClose.callOnClick()
                    return
                }
            }

            binding.txtPDFViewerMusicTitle.text =
                DBValueManager.getAudioArtistName(
                    act,
                    appData,
                    objSelectedAudio
                )

            // Runs on both routes, so earlier player state is cleared before the cast session or
            // the local adapter takes the new item.
            resetMusicPlayer(false)
            // Logged after the reset, which cancels a pending audio event.
            logAudioEvent()

            if (caster != null && caster!!.isConnected) {
                binding.imgPDFViewerMusicPlay.isEnabled = true
                binding.imgPDFViewerMusicPlay.setTint(R.color.theme_color)

                // In page-linked mode, previous is enabled only past the first page, so
                // currentItem 0 disables it. Next is enabled only before the last page.
                if (objMasterCategory.id == 1) {
                    binding.imgPDFViewerMusicNext.isEnabled = binding.vpPDFViewer.currentItem < arrPdf.size - 1
                    binding.imgPDFViewerMusicPrevious.isEnabled = binding.vpPDFViewer.currentItem > 0

                    binding.imgPDFViewerMusicNext.setTint(if (binding.imgPDFViewerMusicNext.isEnabled) R.color.theme_color else R.color.music_icon_color)
                    binding.imgPDFViewerMusicPrevious.setTint(if (binding.imgPDFViewerMusicPrevious.isEnabled) R.color.theme_color else R.color.music_icon_color)
                } else {
                    binding.imgPDFViewerMusicNext.isEnabled = false
                    binding.imgPDFViewerMusicPrevious.isEnabled = false

                    binding.imgPDFViewerMusicNext.setTint(R.color.music_icon_color)
                    binding.imgPDFViewerMusicPrevious.setTint(R.color.music_icon_color)
                }

                // Returning here skips the adapter setup, the freshness check and the listeners,
                // which all apply to local playback only.
                loadAudioInCaster()

                player = caster!!.player
                player?.play()
                return
            }

            Logger.e("${ConstantUrls.strAudioBaseUrl}${objSelectedAudio.fileName.replace(" ", "%20")}")

            // initMediaPlayer must run before the listeners are set, since they are attached to
            // mPlayerAdapter.mediaPlayer and reached through !!.
            mPlayerAdapter!!.setParentObject(objCategory)
            mPlayerAdapter!!.setCurrentSong(objSelectedAudio, arrAudioFiles)
            mPlayerAdapter!!.initMediaPlayer(objSelectedAudio)
            updatePlayingStatus()
            // self gives the coroutine and the listeners the activity's members.
            val self = this
            // A downloaded file older than 14 days is compared with the server's Last-Modified date
            Coroutines.io {
                // Only a downloaded item is checked, and only while online. Streamed items skip
                // this block.
                if (self.networkHelper.isNetworkConnected()) {
                    if (objLastAudioPlayed!!.isDownloaded == 1) {
                        Logger.e("Audio Downloaded - DateString = ${objLastAudioPlayed!!.dateDownloaded!!}")

                        // The threshold is the download time plus 14 days, so a file downloaded at
                        // 10:00 on one day reaches it at 10:00 fourteen days later.
                        val date = DateUtils.convertStringToDate(
                            objLastAudioPlayed!!.dateDownloaded!!,
                            DateUtils.strFormatDateTime
                        )
                        val cal = Calendar.getInstance()
                        cal.time = date
                        cal.add(Calendar.DAY_OF_YEAR, 14)
                        val newDate = cal.time
                        val strNewDate =
                            DateUtils.convertDateToString(
                                newDate,
                                DateUtils.strFormatDateTime
                            )
                        Logger.e("Audio Downloaded - Updated DateString = $strNewDate")
                        Logger.e("Audio Downloaded - Current DateString = ${DateUtils.strDateTimeUTC}")

                        // When checkDate returns false for the current UTC time against that
                        // threshold, the server copy is queried. Otherwise only a log line is
                        // written.
                        if (!DateUtils.checkDate(
                                DateUtils.getDateFormatUTC(DateUtils.strFormatDateTime),
                                DateUtils.strDateTimeUTC,
                                strNewDate
                            )
                        ) {
                            Logger.e("Audio Downloaded - Check Audio Modified Date")
                            var connection: HttpURLConnection? = null
                            try {
                                val strAudioURL =
                                    "${ConstantUrls.strAudioBaseUrl}${objLastAudioPlayed!!.fileName.replace(
                                        " ",
                                        "%20"
                                    )}"
                                // The request runs inside Coroutines.io, off the listener path.
                                // Reading responseCode sends it, and only a 200 reply with a
                                // non-empty Last-Modified header goes further.
                                connection =
                                    URL(strAudioURL).openConnection() as HttpURLConnection
                                val code: Int = connection.responseCode
                                Logger.e("responseCode = $code")
                                if (code == 200) {
                                    val strLastModifiedDate = connection.getHeaderField("Last-Modified")
                                    if (!TextUtils.isEmpty(strLastModifiedDate)) {
                                        // The header uses the HTTP date pattern given here and is
                                        // converted to strFormatDateTime, so it can be compared
                                        // with dateDownloaded.
                                        val strDate = DateUtils.changeDateFormat(
                                            strLastModifiedDate,
                                            "EEE, dd MMM yyyy HH:mm:ss zzz",
                                            DateUtils.strFormatDateTime
                                        )

                                        // These two lines only log. The decision is made by the
                                        // same checkDate call below.
                                        Logger.e("Last-Modified = $strDate : Downloaded Date = ${objLastAudioPlayed!!.dateDownloaded!!}")
                                        Logger.e(
                                            "Check Date : ${DateUtils.checkDate(
                                                DateUtils.getDateFormatUTC(DateUtils.strFormatDateTime),
                                                strDate,
                                                objLastAudioPlayed!!.dateDownloaded!!
                                            )}"
                                        )

                                        // If checkDate returns false, the file is downloaded again
                                        // with true. Otherwise the record is refreshed and
                                        // dateDownloaded reset to now, which starts a new 14-day
                                        // window.
                                        if (!DateUtils.checkDate(
                                                DateUtils.getDateFormatUTC(
                                                    DateUtils.strFormatDateTime
                                                ),
                                                strDate,
                                                objLastAudioPlayed!!.dateDownloaded!!
                                            )
                                        ) {
                                            self.downloadAudioFiles(objLastAudioPlayed!!, true)
                                        } else {
                                            viewModel.updateAudioObject(objLastAudioPlayed!!, true)

                                            objLastAudioPlayed!!.isDownloaded = 1
                                            objLastAudioPlayed!!.dateDownloaded =
                                                DateUtils.strDateTimeUTC
                                        }
                                    }
                                }
                            } catch (e: IOException) {
                                Logger.e("IOException : $e")
                            } catch (e: Exception) {
                                Logger.e("Exception : $e")
                            } finally {
                                connection?.disconnect()
                            }
                        } else {
                            Logger.e("Audio Downloaded - Lessthan 24 hrs from download audio")
                        }
                    }
                }
            }
            // For a streamed item the cancel timer starts, then resumeOrPause begins playback. The
            // MediaPlayer duration in milliseconds sets the end-time text and the seek bar
            // maximum.
            mPlayerAdapter!!.mediaPlayer!!.setOnPreparedListener { mp: MediaPlayer? ->
                Logger.e("setOnPreparedListener : ${ConstantUrls.strAudioBaseUrl}${objSelectedAudio.fileName.replace(" ", "%20")}")

                if (self.objLastAudioPlayed!!.isDownloaded == 0) {
                    self.startCancelTimer(true)
                }

                mPlayerAdapter!!.resumeOrPause()
                binding.txtPDFViewerMusicEndTime.text = DateUtils.getMinSecondFromTime(
                    self.isLanguageArabic,
                    mPlayerAdapter!!.mediaPlayer!!.duration
                )
                binding.seekBarPDFViewerMusic.max = mPlayerAdapter!!.mediaPlayer!!.duration
                binding.seekBarPDFViewerMusic.isEnabled = true
                binding.imgPDFViewerMusicPlay.setTint(R.color.theme_color)
                binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_pause)
                binding.imgPDFViewerMusicPlay.isEnabled = true

                if (objMasterCategory.id == 1) {
                    binding.imgPDFViewerMusicNext.isEnabled = binding.vpPDFViewer.currentItem < arrPdf.size - 1
                    binding.imgPDFViewerMusicPrevious.isEnabled = binding.vpPDFViewer.currentItem > 0

                    binding.imgPDFViewerMusicNext.setTint(if (binding.imgPDFViewerMusicNext.isEnabled) R.color.theme_color else R.color.music_icon_color)
                    binding.imgPDFViewerMusicPrevious.setTint(if (binding.imgPDFViewerMusicPrevious.isEnabled) R.color.theme_color else R.color.music_icon_color)
                } else {
                    binding.imgPDFViewerMusicNext.isEnabled = false
                    binding.imgPDFViewerMusicPrevious.isEnabled = false

                    binding.imgPDFViewerMusicNext.setTint(R.color.music_icon_color)
                    binding.imgPDFViewerMusicPrevious.setTint(R.color.music_icon_color)
                }

                self.setMusicSpeed()

                // startCue is read as h:m:s or m:s. "1:02:03" gives 3723 seconds and seeks to
                // 3723000 ms, "02:30" gives 150 seconds, and any other number of parts gives 0.
                if (objSelectedAudio.startCue?.isNotBlank() == true) {
                    val strToSeek = objSelectedAudio.startCue!!
                    Logger.e("toSeek => $strToSeek")
                    Logger.e("toSeek => ${strToSeek.split(":")[0]}")

                    val splitSeek = strToSeek.split(":")
                    val toSeek = if (splitSeek.size == 3) {
                        (splitSeek[0].toInt() * 3600) + (splitSeek[1].toInt() * 60) + splitSeek[2].toInt()
                            .toDouble()
                    } else if (splitSeek.size == 2) {
                        (splitSeek[0].toInt() * 60) + splitSeek[1].toInt().toDouble()
                    } else {
                        0.0
                    }

                    Logger.e("toSeek => $toSeek")
                    binding.seekBarPDFViewerMusic.progress = toSeek.toInt() * 1000
                    mPlayerAdapter!!.seekTo(toSeek.toInt() * 1000)
                }

                // Removing the callback before posting it keeps only one copy of runnable queued
                // for the seek bar updates.
                handler.removeCallbacks(runnable!!)
                handler.post(runnable!!)
            }

            mPlayerAdapter!!.mediaPlayer!!.setOnCompletionListener { mp: MediaPlayer? ->
                Logger.e("setOnCompletionListener")

                // Seek bar updates stop first, whichever branch runs next.
                handler.removeCallbacks(runnable!!)

                if (arrAudioQueue.isNotEmpty()) {
                    // If no queue entry has the finished item's id, indexOfFirst returns -1. That
                    // is below size - 1, so the queue restarts at index 0.
                    var intCurrentPosition = arrAudioQueue
                        .indexOfFirst { it.id == objSelectedAudio.id }
                    // After the last queued item the player is reset with true and the controls
                    // return to the idle play icon at zero time.
                    if (intCurrentPosition < arrAudioQueue.size - 1) {
                        val objMusic = arrAudioQueue[intCurrentPosition + 1]
                        prepareMusicPlayer(objMusic)
                        return@setOnCompletionListener
                    } else {
                        // Playing last music, reset music player
                        resetMusicPlayer(true)
                        binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                        binding.txtPDFViewerMusicStartTime.text = self.getString(R.string.zero_time)
                        binding.seekBarPDFViewerMusic.progress = 0
                        return@setOnCompletionListener
                    }
                }

                // Looping hands the finished track to playPauseMusicPlayer instead of moving on.
                if (isMusicLoop) {
                    playPauseMusicPlayer()
                } else if (self.objMasterCategory.id == 1) {
                    isMusicAutoPlay = false
                    isNextButtonPressed = true
                    // Before the last page, the pager moves one page without animation and both
                    // flags are left true for the page change. On the last page the controls go
                    // idle instead.
                    if (binding.vpPDFViewer.currentItem < self.arrPdf.size - 1) {
                        isMusicAutoPlay = true
                        binding.vpPDFViewer.setCurrentItem(binding.vpPDFViewer.currentItem + 1, false)
                    } else {
                        binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                        binding.txtPDFViewerMusicStartTime.text = self.getString(R.string.zero_time)
                        binding.seekBarPDFViewerMusic.progress = 0
                    }
                } else {
                    binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                    binding.txtPDFViewerMusicStartTime.text = self.getString(R.string.zero_time)
                    binding.seekBarPDFViewerMusic.progress = 0
                }
            }
        } catch (e: IllegalStateException) {
            Logger.e("IllegalStateException : $e")
        }
    }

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
            binding.layoutPDFViewerMusic.hide()
            binding.layoutPDFViewerMusicPreview.show()
            binding.txtPDFViewerMusicTitle.text = getString(R.string.downloading)
        }
        // A connected cast session is only paused, not disconnected.
        if (caster != null && caster!!.isConnected) {
            player?.pause()
        }
        binding.txtPDFViewerMusicStartTime.text = getString(R.string.zero_time)
        binding.txtPDFViewerMusicEndTime.text = getString(R.string.zero_time)
        binding.imgPDFViewerMusicPlay.setImageResource(if (isHideView) R.drawable.ic_music_play else R.drawable.ic_music_pause)

        binding.imgPDFViewerMusicNext.setTint(R.color.music_icon_color)
        binding.imgPDFViewerMusicPrevious.setTint(R.color.music_icon_color)
        binding.imgPDFViewerMusicPlay.setTint(R.color.music_icon_color)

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
                arrAudioSpeed[audioSpeed].toString().plus("x").replace(".0x", "x")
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
            unregisterCallReceiverListener()
            // The main executor delivers callbacks on the UI thread, which is needed for the view
            // updates in playPauseMusicPlayer.
            telephonyManager.registerTelephonyCallback(act.mainExecutor, callStateCallback)
            registeredCallStateCallback = callStateCallback
        } else {
            callStateListener = object : PhoneStateListener() {
                @Deprecated("")
                override fun onCallStateChanged(state: Int, phoneNumber: String?) {
                    checkStateAndExecute(state)
                }
            }
            // Below API 31, the older PhoneStateListener route registers for LISTEN_CALL_STATE
            // without a runtime check here.
            unregisterCallReceiverListener()
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            registeredCallStateListener = callStateListener
        }
    }

    private fun unregisterCallReceiverListener() {
        val telephonyManager = this.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (SDK_INT >= Build.VERSION_CODES.S) {
            registeredCallStateCallback?.let { telephonyManager.unregisterTelephonyCallback(it) }
        }
        registeredCallStateListener?.let { telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE) }
        registeredCallStateCallback = null
        registeredCallStateListener = null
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
                    isPlayerRunningWhileCallReceive = false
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

    /*
     * Runs a PDF viewing screen that also drives audio playback through a bound MusicService, and
     * downloads audio files into the app's file directory. doBindService both binds and starts the
     * service. The connection callback then stores the service's PlayerAdapter, registers a
     * notification-action receiver on the service and attaches the playback callback. Lifecycle
     * callbacks pass resume and pause to that adapter. onDestroy clears shared
     * AppConstants values, stops the handler loops, resets the player and unbinds. Completed downloads
     * are reported to the view model, and the UTC download date is stored on the audio object.
     */
      /**
       * The snackbar sits above the bottom layout. With an action, Retry shows the music layout,
       * hides the preview and calls prepareMusicPlayer 500 ms later. objAudio must be non-null
       * whenever isContainAction is true, or the !! throws when Retry fires.
       */
      private fun showSnackBar(isContainAction: Boolean, strMessage: String, objAudio: DBAudioDataObject? = null) {
          val snackbar: Snackbar = Snackbar.make(binding.layoutPDFViewer, strMessage, Snackbar.LENGTH_SHORT).setAnchorView(binding.layoutPDFViewerBottom)
          if (isContainAction) {
              snackbar.setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
              snackbar.setAction(R.string.retry, View.OnClickListener {
                  binding.layoutPDFViewerMusic.show()
                  binding.layoutPDFViewerMusicPreview.hide()

                  handler.postDelayed(object : Runnable {
                      override fun run() {
                          runOnUiThread { prepareMusicPlayer(objAudio!!) }
                      }
                  }, 500)
              })
          }
          snackbar.show()
      }

      /**
       * Nothing is passed on until the service has connected and set mPlayerAdapter, and only
       * while isMediaPlayer() is true.
       */
      override fun onResume() {
          super.onResume()
          if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer()) {
              mPlayerAdapter!!.onResumeActivity()
          }
      }

      override fun onPause() {
          super.onPause()
          if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer()) {
              mPlayerAdapter!!.onPauseActivity()
          }
      }

      /**
       * Runs teardown in this order: shared flags, handler callbacks, player reset, foreground
       * notification, then unbinding.
       */
      override fun onDestroy() {
          super.onDestroy()
          Logger.e("onDestroy called ---->>>>>")
          // These AppConstants values are shared beyond this screen, so clearing them means the
          // next reader sees no leftover language, PDF or control state.
          AppConstants.languageChanged.value = null
          AppConstants.strLanguageChanged.value = null
          AppConstants.showHidePlayerControl.value = false
          AppConstants.loadedPDF.value = null

          // runnable may never have been assigned. The two logging runnables are non-null and
          // may still be pending, so they would run after the screen is gone unless removed here.
          if (runnable != null) {
              handler.removeCallbacks(runnable!!)
          }
          handler.removeCallbacks(runnableLogEvent)
          handler.removeCallbacks(runnableLogAudioEvent)
          unregisterCallReceiverListener()
          audioListObserver?.let { viewModel.audioListResponse.removeObserver(it) }
          audioQueueListObserver?.let { viewModel.audioQueueListResponse.removeObserver(it) }

          resetMusicPlayer(true)
          mPlaybackListener = null
          // The ?. skips this when the service never connected; passing true also removes the
          // notification.
          mMusicService?.stopForeground(true)
          doUnbindService()
      }

      /**
       * Example: no adapter or state PAUSED shows the play icon; any other state, such as PLAYING, shows the
       * pause icon.
       */
      private fun updatePlayingStatus() {
          binding.imgPDFViewerMusicPlay.setImageResource(
              if (mPlayerAdapter != null && mPlayerAdapter!!.getState() != PlaybackInfoListener.State.PAUSED)
                  R.drawable.ic_music_pause else R.drawable.ic_music_play
          )
      }

      /**
       * BIND_AUTO_CREATE creates the service for the binding, and startService also starts it. If
       * bindService throws, sBound stays false and the error is only logged.
       */
      private fun doBindService() {
          try {
              Logger.e("doBindService")
              bindService(Intent(this, MusicService::class.java), mConnection, Context.BIND_AUTO_CREATE)
              sBound = true
              startNotStickyIntent = Intent(this, MusicService::class.java)
              startService(startNotStickyIntent)
          } catch (e: IllegalStateException) {
              Logger.e("IllegalStateException : " + e)
          } catch (e: RuntimeException) {
              Logger.e("RuntimeException : " + e)
          }
      }

      /**
       * All three steps share one try, so an exception in unbinding skips unregistering the
       * receiver and stopping the service.
       */
      private fun doUnbindService() {
          try {
              Logger.e("doUnbindService")
              if (sBound) {
                  unbindService(mConnection)
                  sBound = false
              }
              unregisterActionsReceiver()
              if (startNotStickyIntent != null) {
                  stopService(startNotStickyIntent)
              }
          } catch (e: IllegalStateException) {
              Logger.e("IllegalStateException : " + e)
          } catch (e: RuntimeException) {
              Logger.e("RuntimeException : " + e)
          }
      }

      /**
       * The receiver is registered on the service's context, not the activity's. Registration is
       * skipped while mMusicService is null.
       */
      private fun registerActionsReceiver() {
          mNotificationActionsReceiver = NotificationReceiver()
          val intentFilter = IntentFilter()
          intentFilter.addAction("com.soltetor.media.sense.PREV")
          intentFilter.addAction("com.soltetor.media.PLAYPAUSE")
          intentFilter.addAction("com.soltetor.media.sense.NEXT")

          // From API 33, registerReceiver needs an explicit export flag; RECEIVER_EXPORTED lets
          // broadcasts sent from outside the app, such as notification actions, reach the
          // receiver.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
              if(mMusicService != null)
              mMusicService!!.registerReceiver(mNotificationActionsReceiver, intentFilter, Context.RECEIVER_EXPORTED)
          }
          else {
              if(mMusicService != null)
              mMusicService!!.registerReceiver(mNotificationActionsReceiver, intentFilter)
          }

      }

      /**
       * Runs only when both the service and receiver exist. The IllegalArgumentException that
       * unregisterReceiver throws for a receiver that is not registered is caught and printed.
       */
      private fun unregisterActionsReceiver() {
          mMusicService?.let { mNotificationActionsReceiver?.let { it1 ->
              try {
                  it.unregisterReceiver(it1)
              } catch (e: IllegalArgumentException) {
                  e.printStackTrace()
              }
          } }
      }

      /**
       * Example: controls off, then landscape sets them on and the flag true; portrait sets them
       * off. If they were already on in landscape, the flag stays false and portrait leaves them
       * on.
       */
      override fun onConfigurationChanged(newConfig: Configuration) {
          super.onConfigurationChanged(newConfig)
          if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
              if (AppConstants.showHidePlayerControl.value != true) {
                  AppConstants.showHidePlayerControl.setValue(true)
                  isValueChange = true
              }
          } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
              if (isValueChange) {
                  AppConstants.showHidePlayerControl.setValue(false)
                  isValueChange = false
              }
          }
      }

      /**
       * If the file exists and isForceUpdate is false, the view model is updated with no download.
       * If isForceUpdate is true, the old file is deleted and fetched again.
       */
      private fun downloadAudioFiles(objAudio: DBAudioDataObject, isForceUpdate: Boolean) {
          val fileDir = FileUtils.getFilePath(act)
          val fileName = objAudio.fileName
          val file = File(fileDir, fileName)
          if (file.exists()) {
              Logger.e(file.name + " File already exist")
              if (!isForceUpdate) {
                  viewModel.updateAudioObject(objAudio, isForceUpdate)
                  return
              } else {
                  file.delete()
              }
          }
          // Spaces in the file name are replaced with %20 only in the URL; the file is saved under
          // the unchanged name in the same directory that the existence check used.
          Logger.e("Downloading : " + ConstantUrls.strAudioBaseUrl + objAudio.fileName.replace(" ", "%20"))
          val url: String = ConstantUrls.strAudioBaseUrl + objAudio.fileName.replace(" ", "%20")
          PRDownloader.download(url, FileUtils.getFilePath(act), objAudio.fileName)
              .build()
              .setOnStartOrResumeListener { Logger.e("setOnStartOrResumeListener") }
              .setOnPauseListener { Logger.e("setOnPauseListener") }
              .setOnCancelListener { Logger.e("setOnCancelListener") }
              .setOnProgressListener { }
              .start(object : OnDownloadListener{
                  // Shows a snackbar without Retry, reports the object to the view model, then
                  // marks it downloaded with the current UTC date string.
                  override fun onDownloadComplete() {
                      showSnackBar(false, getString(R.string.audio_downloaded_successfully))
                      Logger.e("onDownloadComplete : " + objAudio.fileName)
                      viewModel.updateAudioObject(objAudio, isForceUpdate)

                      objAudio.isDownloaded = 1
                      objAudio.dateDownloaded = DateUtils.getStrDateTimeUTC()

                  }

                  // Failures are only logged; no snackbar is shown and the view model is not
                  // updated.
                  override fun onError(error: com.downloader.Error?) {
                      Logger.e("onError : " + objAudio.fileName)
                  }
              })
      }

    /*
     * Shows a set of PDFs in a view pager and offers a popup for choosing which language version to
     * read. displayPopupWindow builds that popup fresh on each call: it inflates the dialog layout and
     * binds its rows to the fields below. It hides the rows whose language has no file name on
     * objLoadedPdf. A tap on a row records the language and publishes it with the PDF under the
     * pager's current item through AppConstants, then logs and closes the popup. objLoadedPdf, arrPdf,
     * act and binding must all be set before the popup opens, because each is dereferenced without a
     * null check.
     */
    /**
     * The layout is inflated without a parent because a PopupWindow supplies none; the lint
     * warning about a null root is suppressed for that reason.
     */
    @SuppressLint("InflateParams")
    private fun displayPopupWindow(anchorView: View) {
        val popup = PopupWindow(act)
        val layout = layoutInflater.inflate(R.layout.dlg_language_selection, null)

        // Firstly Initialize the All Views
        lvEnglish = layout.findViewById(R.id.layout_Dlg_Language_English)
        imgEnglish = layout.findViewById(R.id.img_Dlg_Language_English)

        lvArabic = layout.findViewById(R.id.layout_Dlg_Language_Arabic)
        imgArabic = layout.findViewById(R.id.img_Dlg_Language_Arabic)

        lvIndonesian = layout.findViewById(R.id.layout_Dlg_Language_Indonesian)
        imgIndonesian = layout.findViewById(R.id.img_Dlg_Language_Indonesian)

        lvFrench = layout.findViewById(R.id.layout_Dlg_Language_French)
        imgFrench = layout.findViewById(R.id.img_Dlg_Language_French)

        lvMalayalam = layout.findViewById(R.id.layout_Dlg_Language_Malayalam)
        imgMalayalam = layout.findViewById(R.id.img_Dlg_Language_Malayalam)

        lvUrdu = layout.findViewById(R.id.layout_Dlg_Language_Urdu)
        imgUrdu = layout.findViewById(R.id.img_Dlg_Language_Urdu)

        lvSwahili = layout.findViewById(R.id.layout_Dlg_Language_Swahili)
        imgSwahili = layout.findViewById(R.id.img_Dlg_Language_Swahili)

        lvTurkish = layout.findViewById(R.id.layout_Dlg_Language_Turkish)
        imgTurkish = layout.findViewById(R.id.img_Dlg_Language_Turkish)

        // TextUtils.isEmpty is true for both null and "", so either hides the row. For example, a
        // PDF with only English and Arabic file names leaves just those two rows visible.
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameArabic))
            lvArabic!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameEnglish))
            lvEnglish!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameIndonesian))
            lvIndonesian!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameFrench))
            lvFrench!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameMalayalam))
            lvMalayalam!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameUrdu))
            lvUrdu!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameSwahili))
            lvSwahili!!.hide()
        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameTurkish))
            lvTurkish!!.hide()

        // Runs once before any listener is attached so that the current choice is marked as soon
        // as the popup appears.
        setLanguageSelection()

        // Every row handler follows the same order: store the language, publish it, publish the
        // PDF for the page now shown, refresh the marks, log, and dismiss. currentItem is read at
        // tap time, so if the page changed after the popup opened, the new page is the one sent.
        lvEnglish!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_ENGLISH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvArabic!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_ARABIC
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvIndonesian!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_INDONESIAN
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvFrench!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_FRENCH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvMalayalam!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_MALAYALAM
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvUrdu!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_URDU
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvSwahili!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_SWAHILI
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        lvTurkish!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_TURKISH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf!![binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        // Width and height of WRAP_CONTENT size the popup to the visible rows, so hiding rows
        // shrinks it.
        popup.contentView = layout
        // Set content width and height
        popup.height = LinearLayout.LayoutParams.WRAP_CONTENT
        popup.width = LinearLayout.LayoutParams.WRAP_CONTENT
        // Closes the popup window when touch outside of it - when looses focus
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        // The background is a plain colour taken from R.color.bg_color.
        val colorDrawable = ColorDrawable()
        colorDrawable.color = ContextCompat.getColor(act, R.color.bg_color)
        popup.setBackgroundDrawable(colorDrawable)
        // Show anchored to button
        popup.showAsDropDown(anchorView)
    }

    /*
     * Drives a screen that shows a PDF next to music playback controls and a drawer of language rows.
     * setLanguageSelection first resets every language row to a transparent background with its check
     * icon hidden. It then highlights the row for strSelectedLanguage, falling back to the Arabic row
     * when the chosen row is not visible. The two log methods debounce on one shared main-thread
     * handler, and only post while the network is connected. NotificationReceiver turns notification
     * PREV and NEXT broadcasts into clicks on this screen's own buttons, and PlaybackListener restarts
     * the player and the foreground notification when the playback state changes.
     */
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
            // When the adapter's state is neither COMPLETED nor PAUSED, the media player is started. Then, 250
            // ms later, the service is moved to the foreground with a freshly built notification.
            // That delay runs on a new main-looper Handler rather than the shared one, so
            // removeCallbacks on the shared handler never cancels it.
            if (mPlayerAdapter!!.state != PlaybackInfoListener.State.COMPLETED && mPlayerAdapter!!.state != PlaybackInfoListener.State.PAUSED) {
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
