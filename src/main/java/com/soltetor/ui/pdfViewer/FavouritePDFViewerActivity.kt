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

import android.Manifest
import android.annotation.SuppressLint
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
import android.os.Build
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
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.MyDbSource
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
import com.soltetor.ui.pdfViewer.adapter.AudioListAdapter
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

class FavouritePDFViewerActivity : BaseActivity() {
    var dataSource: MyDbSource? = null
    private var isMusicAutoPlay         = false
    /**
     * When true and no queue is held, a finished track is restarted through playPauseMusicPlayer
     * instead of the controls being reset.
     */
    private var isMusicLoop             = false
    /**
     * Passed to DateUtils so the elapsed-time label is formatted for the current language.
     */
    private var isLanguageArabic        = false
    /**
     * Set by the audio-update observer just before it reloads the list, so the following
     * audio-list emission refreshes arrAudioFiles without restarting playback at the first track.
     */
    private var isJustRefreshAudioArray = false
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     * Runs both the delayed player preparation and the progress runnable.
     * The retry delay and onDestroy's callback removal both go through it.
     * Shared by logPDFEvent and logAudioEvent. Each method cancels and re-posts only its own
     * runnable, so the two delays run independently.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set true as soon as bindService returns, not when the connection arrives, so doUnbindService
     * unbinds even if onServiceConnected never ran.
     */
    private var sBound          : Boolean                     = false
    private var mMusicService   : MusicService?               = null
    /**
     * Local playback adapter; once casting is not in use, prepareMusicPlayer asserts that both it
     * and its mediaPlayer are non-null.
     */
    private var mPlayerAdapter  : PlayerAdapter?              = null
    private var mPlaybackListener: PlaybackListener?          = null
    private var mNotificationActionsReceiver: NotificationReceiver? = null
    private var mMusicNotificationManager   : MusicNotificationManager? = null
    private var isCastSessionActive         : Boolean           = false
    /**
     * Row and icon pairs are reassigned from the freshly inflated layout every time the popup
     * opens, so they always point at the most recent popup's views.
     * Row containers paired with the icons below; a row's own visibility decides whether it can be
     * highlighted or whether the Arabic row is used instead.
     */
    private var lvEnglish               : LinearLayout?          = null
    private var lvArabic                : LinearLayout?          = null
    private var lvIndonesian            : LinearLayout?          = null
    private var lvTurkish               : LinearLayout?          = null
    private var lvFrench                : LinearLayout?          = null
    private var lvMalayalam             : LinearLayout?          = null
    private var lvUrdu                  : LinearLayout?          = null
    private var lvSwahili               : LinearLayout?          = null
    /**
     * Check icons, one per language row; only the icon of the highlighted row is made VISIBLE.
     */
    private var imgEnglish              : AppCompatImageView?    = null
    private var imgArabic               : AppCompatImageView?    = null
    private var imgIndonesian           : AppCompatImageView?    = null
    private var imgTurkish              : AppCompatImageView?    = null
    private var imgFrench               : AppCompatImageView?    = null
    private var imgMalayalam            : AppCompatImageView?    = null
    private var imgUrdu                 : AppCompatImageView?    = null
    private var imgSwahili              : AppCompatImageView?    = null
    /**
     * Set to true from the start of a seek-bar drag until the drag ends.
     */
    private var mUserIsSeeking          : Boolean           = false
    /**
     *  For Cast Extension
     *  Taken from the caster each time a track is cast, then told to play if present.
     */
    private var player: CasterPlayer? = null
    private var caster: Caster? = null
    lateinit var musicData: StoreMusicData
    /**
     * View binding whose vpPDFViewer pager position picks which arrPdf entry is published on a
     * language change; lateinit, so any access before it is assigned throws.
     */
    private lateinit var binding: ActivityPdfViewerBinding
    /**
     * Used for StoreMusicData, colour lookups and the artist-name lookup; as a lateinit property
     * it must be assigned before init runs, or the first read throws
     * UninitializedPropertyAccessException.
     * Context for building the popup and resolving its background colour; must be assigned before
     * displayPopupWindow runs.
     * Context for ContextCompat.getColor lookups in setLanguageSelection; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var act    : AppCompatActivity
    /**
     * Used to find the pager's start index and is changed in place when the favourite icon toggles
     * its isBookmark flag between 0 and 1.
     * Assigned to the adapter's parentObject before every local playback, so it must be set before
     * prepareMusicPlayer reaches that point or the non-null assertion throws.
     * Must be non-null when the popup opens; every visibility check dereferences it with !!, so a
     * null value throws.
     */
    private var objLoadedPdf        : DBPdfDataObject? = null
    /**
     * Read with !! by the cast connect path and by createSampleMediaData, which only run after
     * onConnected has checked it is non-null.
     */
    private var objLastAudioPlayed  : DBAudioDataObject? = null
    /**
     * These three lists are only cleared and refilled wholesale by the observers in setObserver,
     * so each always mirrors the latest emitted list, or is empty when that list is null or empty.
     * arrPdf is indexed by the pager's current item, so it must hold an entry at that position or
     * the language click handlers throw IndexOutOfBoundsException.
     */
    private var arrPdf              : ArrayList<DBPdfDataObject>           = ArrayList()
    private var arrAudioFiles       : ArrayList<DBAudioDataObject>         = ArrayList()
    /**
     * Ordered queue walked by the completion listener; while it is empty, prepareMusicPlayer asks
     * the view model for the list named by the audio's queueIds.
     */
    private var arrAudioQueue       : ArrayList<DBAudioDataObject>         = ArrayList()
    private var pdfViewAdapter      : PDFViewAdapter? = null
    /**
     * Starts as English. onCreate then sets it to Arabic when translation is off, or to the saved
     * locale when it is on.
     * Each language row's listener sets it before calling setLanguageSelection and logPDFEvent.
     * Compared against the StoreAppData.LANG_* constants; an unmatched value leaves every row
     * cleared.
     */
    private var strSelectedLanguage : String                    = StoreAppData.LANG_ENGLISH
    private var isPlayerRunningWhileCallReceive : Boolean = false
    private var telephonyCallback: TelephonyCallback? = null
    private var phoneStateListener: PhoneStateListener? = null
    private var audioListObserver: Observer<ArrayList<DBAudioDataObject>>? = null
    private var audioQueueListObserver: Observer<ArrayList<DBAudioDataObject>>? = null
    private val viewModel: PDFViewerViewModel by ViewModelLazy(PDFViewerViewModel::class, FavouritePDFViewerStoreProducer(this)::invoke, FavouritePDFViewerProviderFactory(this)::invoke, FavouritePDFViewerExtrasProducer(null, this)::invoke)
    /**
     * Speed multipliers selected by audioSpeed. Index 0 is 0.75x and index 5 is 2x, so audioSpeed
     * must stay within 0..5.
     */
    private var arrAudioSpeed = arrayOf(0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f)
    /**
     * This is an index into arrAudioSpeed, not a factor, so the starting value 0 selects 0.75x
     * speed.
     * It is saved through musicData and wraps to the start: with six speeds it goes 0, 1, 2, 3,
     * 4, 5, 0.
     * Index 1 is the one setMusicSpeed styles as normal speed.
     */
    private var audioSpeed = 0
    /**
     * Set by the next and previous buttons and cleared again when the user drags the pager by
     * hand.
     */
    private var isNextPreviousButtonClicked : Boolean = false
    private var countdownTimer   : CountDownTimer?         = null
    /**
     * Kept so doUnbindService stops the same service that doBindService started.
     */
    private var startNotStickyIntent : Intent? = null
    /**
     * Request code passed with the READ_PHONE_STATE request so the permission result can be
     * matched to it.
     */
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
    /**
     * Built in init because it reposts itself through handler and needs its own reference.
     */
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
        val sdCardPath = DBValueManager.getFileNameWithPath(act, appData, AppConstants.strLanguageChanged.value ?: LocaleHelper.getLanguage(act)!!, objLoadedPdf!!)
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
            mMusicService = (service as MusicService.LocalBinder).instance
            mPlayerAdapter = mMusicService!!.mediaPlayerHolder
            mMusicNotificationManager = mMusicService!!.getMusicNotificationManager()
            // Uses the app theme color for the playback notification.
            mMusicNotificationManager!!.setAccentColor(resources.getColor(R.color.theme_color))
            // The listener is created and attached only on the first connection. It is not cleared
            // on disconnect, so later connections skip this block.
            if (mPlaybackListener == null) {
                mPlaybackListener = PlaybackListener()
                mPlayerAdapter!!.setPlaybackInfoListener(mPlaybackListener!!)
            }
            // Registered only after the adapter and notification manager are set, so notification
            // actions find them in place.
            registerActionsReceiver()
        }
        override fun onServiceDisconnected(componentName: ComponentName) {
            Logger.e("onServiceDisconnected: $componentName")
            // Only the service reference is cleared. mPlayerAdapter and mMusicNotificationManager
            // keep their last values.
            unregisterActionsReceiver()
            mMusicService = null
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
        strSelectedLanguage     = if (!appData.getIsTranslationOn()) { StoreAppData.LANG_ARABIC } else { LocaleHelper.getLanguage(act)!! }
        // Runs only after both language fields and the data source are set, followed by the
        // observers and then the click listeners.
        init()
        setObserver()
        setClickListener()
    }

    /*
     * Shows a bookmarked PDF with an audio player fed by the view model, and can hand the current
     * track to a cast receiver. init reads the PDF passed in the intent, binds the player service,
     * asks for bookmarked files, restores loop and speed settings from stored music data and sets up
     * the Caster controls. setObserver wires LiveData streams into the three lists and the UI: a new
     * PDF list rebuilds the pager, a new audio list shows the music preview, and an audio update
     * reloads the list without restarting playback. Cast connect events reuse objLastAudioPlayed, so
     * casting only picks up a track once one has been prepared.
     */

    private fun init() {
        // Without the serialized PDF nothing below can run, so the screen closes and init returns
        // before binding the service or touching objLoadedPdf.
        if (!intent.hasExtra("object")) {
            onBackPressed()
            return
        } else {
            objLoadedPdf = intent.getSerializableExtra("object") as DBPdfDataObject
        }
        setSupportActionBar(binding.toolbarPDFViewer)
        doBindService()

        viewModel.getBookmarkedFiles()


        // Copies the player position into the seek bar and reposts itself every 1000 ms only while
        // playing, so after a pause it stops until something posts it again.
        runnable = Runnable {
            if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer()) {
                binding.seekBarPDFViewerMusic.progress = mPlayerAdapter!!.getMediaPlayer()!!.currentPosition
                if (mPlayerAdapter!!.isPlaying()) {
                    handler.postDelayed(runnable!!, 1000)
                }

            }
        }


        // musicData must be set before loop and speed are read; setMusicSpeed then applies the
        // restored audioSpeed.
        musicData = StoreMusicData(act)
        isMusicLoop = musicData.getIsMusicLoop()
        audioSpeed = musicData.audioSpeed
        setMusicSpeed()


        //Handle audio repeat controls
        if (isMusicLoop) {
            binding.imgPDFViewerMusicRepeat.setTint(R.color.theme_color)
        }

        //CastController
        caster = try {
            // A RuntimeException during creation leaves caster null, so the style, listeners and
            // media route button below are all skipped.
            Caster.create(this)
        } catch (e: RuntimeException) {
            null
        }

        // setUpCasterPlayButton uses caster!!, which is safe to call only from inside this
        // non-null block.
        caster?.let {
            try {
                val style = ExpandedControlsStyle.Builder()
                        .setSeekbarLineColor(ContextCompat.getColor(act, R.color.theme_color))
                        .setSeekbarThumbColor(ContextCompat.getColor(act, R.color.theme_color))
                        .setStatusTextColor(ContextCompat.getColor(act, R.color.theme_color))
                        .build()
                it.setExpandedPlayerStyle(style)

                setUpCasterPlayButton()

                //Setup MediaRouteButton
                it.setupMediaRouteButton(binding.btnPDFViewerMusicCast, false)


            } catch (e: NullPointerException) {
                Logger.e("NullPointerException " + e)
            } catch (e: Resources.NotFoundException) {
                Logger.e("NullPointerException " + e)
            }
        }

        // The flag is cleared right after showing, so the instruction dialog appears on the first
        // run only.
        if (appData.getIsFirstTimeAlert()) {
            val dialog = FullscreenDialog()
            dialog.isCancelable = true
            dialog.show(supportFragmentManager, "Instruction")
            appData.saveIsFirstTimeAlert(false)
        }


    }


    ///////////////////////////////////CASTER DELEGATE ////////////////////
    private fun setUpCasterPlayButton() {

        ///////////////////////////////////CONNECT LISTENER ////////////////////
        caster!!.setOnConnectChangeListener(object : Caster.OnConnectChangeListener {
            // Moves playback to the receiver only if the music panel is visible and a track was
            // already chosen; the local player is then prepared again on the UI thread for the
            // same track.
            override fun onConnected() {
                isCastSessionActive = true
                Logger.e("setOnConnectChangeListener")
                if (binding.layoutPDFViewerMusic.visibility == View.VISIBLE && objLastAudioPlayed != null) {
                    if (caster != null) {
                        loadAudioInCaster()
                    }

                    runOnUiThread {
                        prepareMusicPlayer(objLastAudioPlayed!!)
                    }


                }

            }

            override fun onDisconnected() {
                isCastSessionActive = false
                Logger.e("onDisconnected")

                // Reuses the close button's click handler so disconnecting tears down the player
                // the same way a user tap would.
                binding.imgPDFViewerMusicClose.callOnClick()
            }
        })

        ///////////////////////////////////SESSION LISTENER ////////////////////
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

    private fun loadAudioInCaster() {
        // When the Caster has no player, the call is logged and no media is sent.
        val remoteMediaPlayer: CasterPlayer? = caster!!.player


        Logger.e("loadAudioInCaster : " + (remoteMediaPlayer != null))
        if (remoteMediaPlayer != null) {
            val mediaData = createSampleMediaData()
            remoteMediaPlayer.loadMediaAndPlay(mediaData!!)
        }
    }

    /**
     * Builds the cast request for objLastAudioPlayed: the source is a fixed base followed by the
     * file name with only spaces escaped, so "My Track.m4a" becomes "My%20Track.m4a". The artist
     * name serves as both title and description, the stream is buffered audio/mp4, and autoplay
     * starts it as soon as it loads.
     */
    private fun createSampleMediaData(): MediaData? {
        val fileName = objLastAudioPlayed!!.fileName
        val artistName = DBValueManager.getAudioArtistName(act, appData, objLastAudioPlayed!!)


        Logger.e(ConstantUrls.strAudioBaseUrl + objLastAudioPlayed!!.fileName.replace(" ", "%20"))
        val source = ConstantUrls.strAudioBaseUrl + objLastAudioPlayed!!.fileName.replace(" ", "%20")

        var mediaData = MediaData.Builder(source)
                .setStreamType(MediaData.STREAM_TYPE_BUFFERED) // Or STREAM_TYPE_LIVE
                .setContentType("audio/mp4") // Content type, for instance "video/mp4"
                .setMediaType(MediaData.MEDIA_TYPE_MUSIC_TRACK) // Optional, helps with MediaQueues, it is one of: MEDIA_TYPE_GENERIC, MEDIA_TYPE_MUSIC_TRACK, MEDIA_TYPE_MOVIE, MEDIA_TYPE_PHOTO, MEDIA_TYPE_TV_SHOW
                .setTitle(artistName) // Title
                .setDescription(artistName) // Description
                .setPlaybackRate(1.0) // Playback rate, 1.0 = normal speed
                .setAutoPlay(true) // Whether it should start playing automatically
                .build()

        return mediaData
    }


    /**
     * Registers all LiveData listeners; the audio list and queue use observeForever, so they keep
     * receiving updates regardless of this activity's lifecycle state until onDestroy removes them.
     */
    private fun setObserver() {
        viewModel.subCategoryResponse.observe(this, Observer { list ->
            arrPdf.clear()
            if (list != null && !list.isEmpty()) {
                arrPdf.addAll(list)
            }

            // Runs even when the list is null or empty, so the pager is rebuilt from an empty
            // arrPdf in that case.
            setPdfViewPager()

        })

        audioListObserver = Observer { list ->
            arrAudioFiles.clear()
            if (list != null && !list.isEmpty()) {
                arrAudioFiles.addAll(list)
            }
            // Skipped when the list was only reloaded after an audio update
            if (!isJustRefreshAudioArray) {
                // Posts to the main thread so setMusicPlayerPreview touches views safely; it shows
                // the preview, or starts the first track when autoplay is on.
                Coroutines.main {
                    previewMusicPlayer(this@FavouritePDFViewerActivity)()
                }
            }
            // Reset after every emission so only the one reload requested by an audio update is
            // treated as a silent refresh.
            isJustRefreshAudioArray = false
        }
        viewModel.audioListResponse.observeForever(audioListObserver!!)

        audioQueueListObserver = Observer { list ->
            arrAudioQueue.clear()
            if (list != null && !list.isEmpty()) {
                arrAudioQueue.addAll(list)
            }
        }
        viewModel.audioQueueListResponse.observeForever(audioQueueListObserver!!)


        // true hides the app bar, bottom controls and page indicator for full-screen reading,
        // false shows them again, and null is ignored.
        AppConstants.showHidePlayerControl.observe(this, Observer { show ->
            if (show != null) {
                if (show) {
                    binding.appbarPDFViewer.hide()
                    binding.layoutPDFViewerBottomControl.hide()
                    binding.layoutPDFViewerPageIndicator.hide()

                } else {
                    binding.appbarPDFViewer.show()
                    binding.layoutPDFViewerBottomControl.show()
                    binding.layoutPDFViewerPageIndicator.show()
                }
            }
        })

        viewModel.audioUpdateResponse.observe(this, Observer { reloadList ->
            Logger.e("audioUpdateResponse : " + reloadList)
            // Comparing with true also filters out null; when no PDF is loaded the list is
            // requested for id 0.
            if (reloadList == true) {
                isJustRefreshAudioArray = true
                viewModel.getAudioList(objLoadedPdf?.id ?: 0)
            }
        })
    }

    /*
     * Shows a pager of favourite PDFs with a page indicator and a music player panel. Most of the
     * logic lives in click listeners that change shared fields: the loaded PDF, the PDF and audio
     * lists, the playback speed index, loop state, and the flags that the pager's page-change
     * callbacks read. The next and previous buttons set those flags and move the pager, while a manual
     * drag clears them. The seek bar pauses playback while the user drags and then resumes it,
     * reposting the progress runnable through the shared handler. setPdfViewPager reads objLoadedPdf
     * with a non-null assertion, so that field and arrPdf must be filled before it runs.
     */

    private fun setClickListener() {
        binding.imgPDFViewerBack.setOnClickListener {
            onBackPressed()
        }

        // The message is picked from the value before the toggle, so a PDF with isBookmark 0 shows
        // the "mark as favourites" text and then becomes 1.
        binding.imgPDFViewerFavourite.setOnClickListener {
            objLoadedPdf?.let { objPdf ->
                showSnackBar(
                    false,
                    if (objPdf.isBookmark == 0) getString(R.string.mark_as_favourites) else getString(
                        R.string.removed_from_favourites
                    )
                )
                objLoadedPdf!!.isBookmark = if (objLoadedPdf!!.isBookmark == 1) 0 else 1
                // A newly bookmarked PDF gets the last bookmark sort order plus one (a last value
                // of 5 gives 6); removing a bookmark passes 0.
                viewModel.addRemoveBookmark(
                    objLoadedPdf!!.isBookmark,
                    objLoadedPdf!!,
                    if (objLoadedPdf!!.isBookmark == 1) (viewModel.getLastSortOrderBookmark() + 1) else 0,
                )
                setFavouriteItem()
            }
        }

        binding.imgPDFViewerMenu.setOnClickListener {
            val intent = Intent(act, CategoryListActivity::class.java)
            // This extra tells the category list it was opened from favourites; its result comes
            // back through resultCategoryLauncher.
            intent.putExtra("isFromFavourite", true)
            resultCategoryLauncher.launch(intent)
        }

        binding.imgPDFViewerLanguage.setOnClickListener {
            displayPopupWindow(binding.imgPDFViewerLanguage)
        }

        // With a single audio file the player opens directly, otherwise the user picks one
        binding.layoutPDFViewerMusicPreview.setOnClickListener {
            // The call-receiver listener is set up each time, before any player is shown.
            setCallReceiverListener()
            if (arrAudioFiles.size <= 1) {
                binding.layoutPDFViewerMusic.show()
                binding.layoutPDFViewerMusicPreview.hide()
                // The panel is swapped first, and the first audio file is prepared half a second
                // later on the UI thread.
                handler.postDelayed({
                    runOnUiThread {
                        val objSelectedAudio = arrAudioFiles[0]
                        prepareMusicPlayer(objSelectedAudio)
                    }
                }, 500)
            } else {
                showMusicBottomDialog()
            }
        }

        binding.imgPDFViewerMusicClose.setOnClickListener {
            resetMusicPlayer(true)
        }

        binding.imgPDFViewerMusicPlay.setOnClickListener {
            playPauseMusicPlayer()
        }

        binding.imgPDFViewerMusicRepeat.setOnClickListener {
            isMusicLoop = !isMusicLoop
            // The new loop state is saved at once, so it lasts beyond this screen.
            musicData.saveIsMusicLoop(isMusicLoop)
            if (isMusicLoop) {
                binding.imgPDFViewerMusicRepeat.setTint(R.color.theme_color)
            } else {
                binding.imgPDFViewerMusicRepeat.setTint(R.color.music_icon_color)
            }
        }

        // Cycles through the available playback speeds
        binding.txtPDFViewerMusicSpeed.setOnClickListener {
            // The speed only changes on API 23 and above; older versions show a snackbar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (audioSpeed < arrAudioSpeed.size - 1) {
                    audioSpeed = audioSpeed + 1
                } else {
                    audioSpeed = 0
                }
                musicData.saveAudioSpeed(audioSpeed)
                setMusicSpeed()
            } else {
                showSnackBar(false, getString(R.string.mark_as_favourites))
            }
        }

        binding.imgPDFViewerMusicNext.setOnClickListener {
            if (binding.vpPDFViewer.currentItem < arrPdf.size) {
                isNextPreviousButtonClicked = true
                isMusicAutoPlay = true
                // The page changes without smooth scrolling, and the flags set just before it let
                // the page-change handling know the move came from a button.
                binding.vpPDFViewer.setCurrentItem(binding.vpPDFViewer.currentItem + 1, false)
            }
        }

        binding.imgPDFViewerMusicPrevious.setOnClickListener {
            if (binding.vpPDFViewer.currentItem > 0) {
                isNextPreviousButtonClicked = true
                isMusicAutoPlay = true
                binding.vpPDFViewer.setCurrentItem(binding.vpPDFViewer.currentItem - 1, false)
            }
        }

        // Playback is paused while the user drags the seek bar and resumed afterwards
        binding.seekBarPDFViewerMusic.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Remembers whether playback was running when the drag began, so that only then is it
            // resumed on release.
            private var isMusicPlay = false
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Updates the elapsed time for every progress change, whether it comes from the
                // user or from the player.
                binding.txtPDFViewerMusicStartTime.text = DateUtils.getMinSecondFromTime(
                    isLanguageArabic,
                    seekBar.progress
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = true
                if (null != mPlayerAdapter) {
                    isMusicPlay = mPlayerAdapter!!.isPlaying()
                    if (isMusicPlay) {
                        mPlayerAdapter!!.resumeOrPause()
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = false
                if (null != mPlayerAdapter) {
                    if (mPlayerAdapter!!.isMediaPlayer()) {
                        // The seek is only applied when the player adapter reports a media player.
                        mPlayerAdapter!!.seekTo(seekBar.progress)
                    }
                }

                if (isMusicPlay) {
                    mPlayerAdapter!!.resumeOrPause()
                    // Removing the runnable before posting it keeps only one progress loop queued
                    // on the handler.
                    handler.removeCallbacks(runnable!!)
                    handler.post(runnable!!)
                }
            }

        })
    }

    private fun setPdfViewPager() {
        // The start page is found by matching id; if no PDF matches, firstOrNull gives null and
        // indexOf returns -1.
        val pdfIndex = arrPdf.indexOf(arrPdf.firstOrNull {
            it.id == objLoadedPdf!!.id
        })

        pdfViewAdapter = PDFViewAdapter(supportFragmentManager, pdfIndex, arrPdf)

        binding.vpPDFViewer.adapter = pdfViewAdapter
        // Setting the limit to the list size keeps every page's fragment alive instead of
        // recreating it on swipe.
        binding.vpPDFViewer.offscreenPageLimit = arrPdf.size
        binding.diPDFViewer.attachToViewPager(binding.vpPDFViewer)
        binding.vpPDFViewer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                setPDFData(position)
                // Besides refreshing the screen's data, this publishes the selected PDF to the
                // shared AppConstants.loadedPDF value.
                AppConstants.loadedPDF.value = arrPdf[position]
            }

            // A manual drag clears the flags set by the next/previous buttons
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isNextPreviousButtonClicked = false
                    isMusicAutoPlay = false
                }
            }

        })

        loadPdfIndex()
    }

    /*
     * Shows favourited PDFs in a pager and ties each page to its audio recordings. Choosing a PDF,
     * either through loadPdfIndex or a page change, runs setPDFData. That stores objLoadedPdf, updates
     * the title, favourite and language icons, resets the player and asks the view model for that
     * PDF's audio list. setMusicPlayerPreview reads arrAudioFiles to show a preview, autoplay the
     * first track or move on, and the bottom sheet lets the user pick any track from the same list.
     * objLoadedPdf must be set before loadPdfIndex or setFavouriteItem runs, since both dereference it
     * with !!.
     */

    /* PDF SETUP */
    private fun loadPdfIndex()
    {
        // Matches by id, so a different object for the same record still finds its page. If no id
        // matches, find gives null and indexOf returns -1.
        val requestPosition = arrPdf.indexOf(arrPdf.find { it.id == objLoadedPdf!!.id })
        Logger.e("Requested Position : "+requestPosition)
        if(requestPosition >= 0)
        {
            // When the pager already shows that page, there is no page change to rely on, so the
            // data is set directly.
            if(requestPosition == binding.vpPDFViewer.currentItem)
            {
                setPDFData(requestPosition)
            } else{
                // Let the pager change page; the page change sets the PDF data
                Coroutines.main {
                    binding.vpPDFViewer.setCurrentItem(requestPosition, true)
                }
            }
        }
        else{
            // No PDF with that id is in the list, so this falls back to the first page.
            if (arrPdf.isNotEmpty()) setPDFData(0)
        }
    }

    /* Set PDF Data */
    private fun setPDFData(position: Int) {
        objLoadedPdf = arrPdf[position]

        binding.txtPDFViewerTitle.text = DBValueManager.getTitle(act, appData, objLoadedPdf!!)

        // Clears the previous preview and shows the downloading text until the new audio list is
        // handled.
        binding.txtPDFViewerMusicPreviewTitle.text = ""
        binding.txtPDFViewerMusicTitle.text = getString(R.string.downloading)

        binding.imgPDFViewerFavourite.show()

        binding.imgPDFViewerLanguage.show()
        // Counts the languages that have a non-empty file name. For example, only Arabic and
        // English set gives 2, so the language button stays visible; 0 or 1 hides it because there
        // is nothing to switch to.
        var totalLang = 0
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameArabic)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameEnglish)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameIndonesian)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameFrench)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameMalayalam)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameUrdu)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameSwahili)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameTurkish)) totalLang += 1

        if(totalLang <=1) {binding.imgPDFViewerLanguage.hide()}

        logPDFEvent()

        resetMusicPlayer(true)
        viewModel.getAudioList(objLoadedPdf!!.id)
        // Emptied on every PDF change so queued tracks from the previous PDF are not carried over.
        arrAudioQueue.clear()
        setFavouriteItem()
    }

    /* Set Bookmark */
    private fun setFavouriteItem() {
        // An isBookmark value of 1 means favourited; any other value shows the unselected icon.
        binding.imgPDFViewerFavourite.setImageResource(if(objLoadedPdf!!.isBookmark == 1) {R.drawable.ic_favourite_selected} else {R.drawable.ic_favourite})

    }

    // Music Preview
    fun setMusicPlayerPreview() {
        if(arrAudioFiles.isNotEmpty())
        {
            // With several recordings, a generic label replaces a single artist's name.
            if(arrAudioFiles.size > 1) {
                binding.txtPDFViewerMusicPreviewTitle.text = getString(R.string.readers_choice)
            } else{
                binding.txtPDFViewerMusicPreviewTitle.text = DBValueManager.getAudioArtistName(act, appData, arrAudioFiles[0])
            }

            binding.layoutPDFViewerBottom.show()
            binding.layoutPDFViewerMusicPreview.show()

            Logger.e("isMusicAutoPlay : $isMusicAutoPlay")
            // Autoplay skips the preview, shows the full player and starts the first track after
            // 500 ms on the main thread.
            if(isMusicAutoPlay)
            {
                binding.layoutPDFViewerMusic.show()
                binding.layoutPDFViewerMusicPreview.hide()

                Handler(Looper.getMainLooper()).postDelayed({
                    runOnUiThread {
                        prepareMusicPlayer(arrAudioFiles[0])
                    }
                }, 500)
            }

        } else{
            binding.layoutPDFViewerBottom.hide()
            binding.layoutPDFViewerBottom.hide()
            binding.layoutPDFViewerMusicPreview.hide()
            // With autoplay on and no recordings for this PDF, moves on by simulating a tap on
            // next, unless the change itself came from the next or previous buttons.
            if(isMusicAutoPlay && !isNextPreviousButtonClicked) {
                binding.imgPDFViewerMusicNext.callOnClick()
            }
        }
    }

    // Music List Bottom Dialog
    private fun showMusicBottomDialog() {

        val dialogView = layoutInflater.inflate(R.layout.dlg_audio_list_fragment, null)
        val dialog = BottomSheetDialog(act, R.style.SheetDialog)
        dialog.setContentView(dialogView)
        // Opens the sheet fully expanded rather than peeking.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val rvAudio = dialogView.findViewById<RecyclerView>(R.id.rv_Dlg_AudioList)
        // The adapter gets arrAudioFiles itself, so the position it reports indexes that list
        // directly.
        rvAudio.adapter = AudioListAdapter(act, appData, arrAudioFiles, object : AudioListAdapter.OnClickView{
            override fun itemClicked(pos: Int) {
                binding.layoutPDFViewerMusic.show()
                binding.layoutPDFViewerMusicPreview.hide()

                // The sheet is dismissed at once, while the chosen track is prepared 500 ms later
                // through the shared handler.
                handler.postDelayed({
                    runOnUiThread {
                        prepareMusicPlayer(arrAudioFiles[pos])
                    }
                }, 500)
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    /*
     * Shows a favourited PDF alongside a small audio player, and prepareMusicPlayer drives that
     * player. It records the chosen audio, fetches its queue if needed and marks a file already on
     * disk as downloaded. It then either hands playback to a connected Caster session or loads the
     * track into the local PlayerAdapter. For a downloaded track it also reads the server's
     * Last-Modified header on an IO coroutine and may download the file again. The media player's
     * prepared and completion listeners update the controls, seek to the start cue, post the progress
     * runnable on the handler and advance through the queue.
     */

    /**
     * Player state lives in fields because the listeners and the background coroutine set up in
     * prepareMusicPlayer read them after it returns; they read objLastAudioPlayed rather than the
     * parameter, so a later call changes what earlier callbacks see.
     */
    //<editor-fold desc="Music Player Methods">

    private fun prepareMusicPlayer(objSelectedAudio: DBAudioDataObject) {
        // Stored first because the download checks, the coroutine and both listeners read this
        // field.
        objLastAudioPlayed = objSelectedAudio

        // The queue is requested only when none is held, so moving along an existing queue does
        // not fetch it again; empty or null queueIds request nothing.
        if (arrAudioQueue.isEmpty()) {
            if (!TextUtils.isEmpty(objLastAudioPlayed?.queueIds)) {
                viewModel.getAudioQueueList(objLastAudioPlayed?.queueIds ?: "")
            }
        }

        // Called before the network check, so it runs even when playback is then abandoned.
        logAudioEvent()

        try {
            // A record marked as not downloaded is checked against the app's file folder; if the
            // file is there, the record is updated through the view model and given isDownloaded =
            // 1 with the current UTC time, so the steps below treat it as local.
            if (objLastAudioPlayed!!.isDownloaded == 0) {
                val file = File(
                    FileUtils.getFilePath(act),
                    objLastAudioPlayed!!.fileName
                )
                if (file.exists()) {
                    Logger.e(file.name + " File already exist")

                    viewModel.updateAudioObject(objSelectedAudio, false)

                    objLastAudioPlayed!!.isDownloaded = 1
                    objLastAudioPlayed!!.dateDownloaded = DateUtils.getStrDateTimeUTC()
                }
            }

            // Without a connection only a local file can play; a streamed track shows the
            // snackbar, closes the player panel by simulating a tap on its close button and
            // returns before any player is touched.
            if (!networkHelper.isNetworkConnected()) {
                if (objLastAudioPlayed!!.isDownloaded == 0) {
                    showSnackBar(true, getString(R.string.no_internet_connection), objSelectedAudio)

                    binding.imgPDFViewerMusicClose.callOnClick()
                    return
                }
            }

            binding.txtPDFViewerMusicTitle.text =
                DBValueManager.getAudioArtistName(act, appData, objSelectedAudio)

            // Called with false here, while reaching the end of the queue calls it with true.
            resetMusicPlayer(false)

            // With a connected Caster session the track goes to the remote device and the method
            // returns early, skipping the local adapter, the Last-Modified check and the
            // listeners; next and previous stay disabled while casting.
            if (caster != null) {

                // Cast music file to online device
                if (caster!!.isConnected) {
                    binding.imgPDFViewerMusicPlay.isEnabled = true
                    binding.imgPDFViewerMusicPlay.setTint(R.color.theme_color)
                    binding.imgPDFViewerMusicNext.isEnabled = false
                    binding.imgPDFViewerMusicPrevious.isEnabled = false
                    binding.imgPDFViewerMusicNext.setTint(R.color.music_icon_color)
                    binding.imgPDFViewerMusicPrevious.setTint(R.color.music_icon_color)

                    loadAudioInCaster()

                    player = caster!!.player
                    if (player != null) {
                        player!!.play()
                    }

                    return
                }

            }

            // Play music file here
            Logger.e(ConstantUrls.strAudioBaseUrl + objSelectedAudio.fileName.replace(" ", "%20"))

            // Order matters: the parent PDF and the current song with its list are set before
            // initMediaPlayer, and the listeners below are attached afterwards to the mediaPlayer
            // it holds.
            mPlayerAdapter!!.parentObject = objLoadedPdf!!
            mPlayerAdapter!!.setCurrentSong(objSelectedAudio, arrAudioFiles)
            mPlayerAdapter!!.initMediaPlayer(objSelectedAudio)

            updatePlayingStatus()

            // Re-download the local file if the server copy is newer
            Coroutines.io {
                // Runs on an IO coroutine because it opens a network connection; only downloaded
                // tracks are checked, and any exception is only logged, leaving playback
                // untouched.
                if (networkHelper.isNetworkConnected()) {
                    if (objLastAudioPlayed!!.isDownloaded == 1) {
                        try {
                            val url: URL =
                                URL(ConstantUrls.strAudioBaseUrl + objLastAudioPlayed!!.fileName.replace(" ", "%20"))
                            val connection: HttpURLConnection =
                                url.openConnection() as HttpURLConnection
                            try {
                            val responseCode: Int = connection.responseCode
                            Logger.e("responseCode = $responseCode")
                            if (responseCode == HttpURLConnection.HTTP_OK) {
                                // The HTTP date is rewritten in DateUtils.strFormatDateTime so it
                                // can be compared with dateDownloaded; a missing header skips the
                                // check.
                                val strLastModifiedDate = connection.getHeaderField("Last-Modified")
                                if (!TextUtils.isEmpty(strLastModifiedDate)) {
                                    val strLastModified: String =
                                        DateUtils.changeDateFormat(
                                            strLastModifiedDate,
                                            "EEE, dd MMM yyyy HH:mm:ss zzz",
                                            DateUtils.strFormatDateTime
                                        )
                                    Logger.e(
                                        "Last-Modified = " + strLastModified + " : Downloaded Date = " +
                                                objLastAudioPlayed!!.dateDownloaded!!
                                    )
                                    Logger.e(
                                        "Check Date : " + DateUtils.checkDate(
                                            DateUtils.getDateFormatUTC(DateUtils.strFormatDateTime),
                                            strLastModified,
                                            objLastAudioPlayed!!.dateDownloaded!!
                                        )
                                    )

                                    // A false result from checkDate for the server time against
                                    // the stored download date starts downloadAudioFiles again
                                    // with true.
                                    if (!DateUtils.checkDate(
                                            DateUtils.getDateFormatUTC(DateUtils.strFormatDateTime),
                                            strLastModified,
                                            objLastAudioPlayed!!.dateDownloaded!!
                                        )
                                    ) {
                                        downloadAudioFiles(objLastAudioPlayed!!, true)
                                    }
                                }
                            }
                            } finally {
                                connection.disconnect()
                            }
                        } catch (objIOException: IOException) {
                            Logger.e("IOException : $objIOException")
                        } catch (objException: Exception) {
                            Logger.e("Exception : $objException")
                        }
                    }
                }
            }

            // Runs once the media player is prepared: streamed tracks start the cancel timer,
            // resumeOrPause starts playback, and the end-time label and seek bar maximum come from
            // the player's duration.
            mPlayerAdapter!!.mediaPlayer!!.setOnPreparedListener {
                Logger.e("setOnPreparedListener : " + ConstantUrls.strAudioBaseUrl + objSelectedAudio.fileName.replace(" ", "%20"))

                // Streamed file: start the cancel timer
                if (objLastAudioPlayed!!.isDownloaded == 0) {
                    startCancelTimer(true)
                }

                mPlayerAdapter!!.resumeOrPause()

                binding.txtPDFViewerMusicEndTime.text =
                    DateUtils.getMinSecondFromTime(
                        isLanguageArabic,
                        mPlayerAdapter!!.mediaPlayer!!.duration
                    )
                binding.seekBarPDFViewerMusic.max = mPlayerAdapter!!.mediaPlayer!!.duration
                binding.seekBarPDFViewerMusic.isEnabled = true
                binding.imgPDFViewerMusicPlay.setTint(R.color.theme_color)
                binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_pause)
                binding.imgPDFViewerMusicPlay.isEnabled = true
                binding.imgPDFViewerMusicNext.isEnabled = false
                binding.imgPDFViewerMusicPrevious.isEnabled = false
                binding.imgPDFViewerMusicNext.setTint(R.color.music_icon_color)
                binding.imgPDFViewerMusicPrevious.setTint(R.color.music_icon_color)

                setMusicSpeed()

                // Seek to the start cue ("h:m:s" or "m:s")
                val toSeek = objSelectedAudio.startCue
                // Parses the cue into whole seconds: "1:02:03" gives 3600 + 120 + 3 = 3723, and
                // "2:30" gives 150, which seekTo receives as 150000; any other number of parts
                // leaves 0, so playback seeks to the start.
                if (!toSeek.isNullOrBlank()) {
                    var toSeekTime: Double = 0.0
                    Logger.e("toSeek => $toSeek")
                    Logger.e("toSeek => ${toSeek.split(":")[0]}")
                    when {
                        toSeek.split(":").size == 3 -> {
                            toSeekTime =
                                ((60 * 60 * toSeek.split(":")[0].toInt())
                                        + (60 * toSeek.split(":")[1].toInt())
                                        + (toSeek.split(":")[2].toInt())
                                        ).toDouble()

                        }
                        toSeek.split(":").size == 2 -> {
                            toSeekTime =
                                ((60 * toSeek.split(":")[0].toInt())
                                        + (toSeek.split(":")[1].toInt())
                                        ).toDouble()
                        }
                        else -> {
                            // Other formats are not handled
                        }
                    }

                    Logger.e("toSeek => $toSeekTime")

                    binding.seekBarPDFViewerMusic.progress = toSeekTime.toInt() * 1000
                    mPlayerAdapter!!.seekTo(toSeekTime.toInt() * 1000)
                }

                // Removing before posting keeps a single copy of the runnable queued on the
                // handler; runnable must already be set or the assertion throws.
                handler.removeCallbacks(runnable!!)
                handler.post(runnable!!)

            }

            // Progress updates stop first; with a queue the next item is prepared by calling this
            // method again, and after the last item the player resets and the controls return to
            // zero.
            mPlayerAdapter!!.mediaPlayer!!.setOnCompletionListener {
                Logger.e("setOnCompletionListener")

                handler.removeCallbacks(runnable!!)

                if (!arrAudioQueue.isEmpty()) {
                    // If the finished track is not in the queue, indexOfFirst gives -1, so the
                    // first queued item plays next.
                    val index = arrAudioQueue.indexOfFirst { it.id == objSelectedAudio.id }

                    if (index < arrAudioQueue.size - 1) {
                        val objNextAudio = arrAudioQueue[index + 1]
                        prepareMusicPlayer(objNextAudio)
                    } else {
                        resetMusicPlayer(true)
                        binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                        binding.txtPDFViewerMusicStartTime.text = getString(R.string.zero_time)
                        binding.seekBarPDFViewerMusic.progress = 0
                    }
                } else if (isMusicLoop) {
                    // Looping applies only when there is no queue.
                    playPauseMusicPlayer()
                } else {
                    binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                    binding.txtPDFViewerMusicStartTime.text = getString(R.string.zero_time)
                    binding.seekBarPDFViewerMusic.progress = 0
                }
            }

        } catch (objIllegalStateException: IllegalStateException) {
            // Only IllegalStateException from this setup is caught and logged; other exceptions
            // reach the caller.
            Logger.e("IllegalStateException : $objIllegalStateException")
        }
    }

    //</editor-fold>

    /*
     * Shows a PDF alongside an audio player panel whose controls drive either a cast session or a
     * local PlayerAdapter. Play/pause, reset and speed changes check the cast connection first and
     * fall back to the adapter. The shared main-thread handler re-posts the progress runnable only
     * while local playback runs. Call-state events from the telephony service pause local audio when a
     * call rings and resume it when the line is idle, using a flag that records whether it was
     * playing. The lateinit binding and act must be set before any of these methods run.
     */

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
            } else if (telephonyCallback == null) {
                // Callbacks are delivered on the activity's main executor, so checkStateAndExecute
                // runs on the UI thread.
                telephonyCallback =
                    object : TelephonyCallback(), TelephonyCallback.CallStateListener {
                        override fun onCallStateChanged(state: Int) {
                            checkStateAndExecute(state)
                        }
                    }
                telephonyManager.registerTelephonyCallback(act.mainExecutor, telephonyCallback!!)
            }
        } else if (phoneStateListener == null) {
            phoneStateListener = object : PhoneStateListener() {
                override fun onCallStateChanged(state: Int, incomingNumber: String?) {
                    checkStateAndExecute(state)
                }
            }
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    /**
     * Example: local audio playing, then RINGING sets the flag and pauses it. A later IDLE, with
     * the player stopped and the flag set, toggles it back on; every IDLE clears the flag. OFFHOOK
     * only logs.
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
                    isPlayerRunningWhileCallReceive = false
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

    /*
     * An activity that binds to MusicService, hands lifecycle pauses and resumes to the service's
     * player adapter, reacts to notification playback broadcasts, and downloads audio files into app
     * storage before passing them to the view model. doBindService binds and starts the service, and
     * mConnection then takes the service's player adapter and registers the broadcast receiver on the
     * service itself. sBound, mMusicService, mPlayerAdapter and the handler are shared across these
     * steps. onDestroy undoes them in order: it resets the player, stops the foreground state, then
     * unbinds, unregisters and stops the service.
     */

    /**
     * With an action, retry shows the music layout, hides the preview and calls prepareMusicPlayer
     * 500 ms later; objAudio must then be non-null, or the !! throws inside the delayed callback.
     */
    private fun showSnackBar(isContainAction: Boolean, strMessage: String, objAudio: DBAudioDataObject? = null) {
        val snackBar: Snackbar = Snackbar.make(binding.layoutPDFViewer, strMessage, Snackbar.LENGTH_SHORT)
        snackBar.setAnchorView(binding.layoutPDFViewerBottom)
        if (isContainAction) {
            snackBar.setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
            snackBar.setAction(R.string.retry) {
                binding.layoutPDFViewerMusic.show()
                binding.layoutPDFViewerMusicPreview.hide()
                handler.postDelayed({
                    runOnUiThread {
                        prepareMusicPlayer(objAudio!!)
                    }
                }, 500)

            }
        }
        snackBar.show()
    }

    override fun onResume() {
        super.onResume()
        // mPlayerAdapter stays null until the service connects and again after it disconnects, so
        // the pause and resume forwarding only happens while bound and only for the media player.
        if (mPlayerAdapter != null) {
            if (mPlayerAdapter!!.isMediaPlayer) {
                mPlayerAdapter!!.onResumeActivity()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (mPlayerAdapter != null) {
            if (mPlayerAdapter!!.isMediaPlayer) {
                mPlayerAdapter!!.onPauseActivity()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.e("onDestroy called ---->>>>>")
        // Clears the shared AppConstants values before teardown; the player is reset before the
        // service leaves the foreground and is unbound.
        AppConstants.languageChanged.value = null
        AppConstants.strLanguageChanged.value = null
        AppConstants.showHidePlayerControl.value = false
        if (runnable != null) {
            handler.removeCallbacks(runnable!!)
        }
        resetMusicPlayer(true)
        mPlaybackListener = null
        if (mMusicService != null)
            // Passing true also removes the service's notification.
            mMusicService!!.stopForeground(true)
        doUnbindService()
        val telephonyManager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyCallback?.let { telephonyManager.unregisterTelephonyCallback(it) }
        }
        phoneStateListener?.let { telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE) }
        audioListObserver?.let { viewModel.audioListResponse.removeObserver(it) }
        audioQueueListObserver?.let { viewModel.audioQueueListResponse.removeObserver(it) }
    }

    private fun updatePlayingStatus() {
        // Player state PAUSED shows the play icon, any other state the pause icon
        val ic: Int = if (mPlayerAdapter != null) {
            if (mPlayerAdapter!!.state != PlaybackInfoListener.State.PAUSED) R.drawable.ic_music_pause else R.drawable.ic_music_play
        } else {
            R.drawable.ic_music_play
        }
        binding.imgPDFViewerMusicPlay.setImageResource(ic)
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed, and startService also marks it started, so
     * it outlives the unbind until stopService runs. Failures are only logged, and if bindService
     * throws, sBound stays false.
     */
    private fun doBindService() {
        try {
            Logger.e("doBindService")
            val intent = Intent(this, MusicService::class.java)
            bindService(intent, mConnection, BIND_AUTO_CREATE)
            sBound = true
            startNotStickyIntent = Intent(this, MusicService::class.java)
            startService(startNotStickyIntent)
        } catch (e: IllegalStateException) {
            Logger.e("IllegalStateException : $e")
        } catch (e: RuntimeException) {
            Logger.e("RuntimeException : $e")
        }
    }

    private fun doUnbindService() {
        try {
            Logger.e("doUnbindService")
            if (sBound) {
                // The receiver is unregistered after unbinding and before stopService, while
                // mMusicService is still referenced, because it was registered on the service's
                // context.
                unbindService(mConnection)
                sBound = false
            }
            unregisterActionsReceiver()
            if (startNotStickyIntent != null) stopService(startNotStickyIntent)
        } catch (e: IllegalStateException) {
            Logger.e("IllegalStateException : $e")
        } catch (e: RuntimeException) {
            Logger.e("RuntimeException : $e")
        }

    }

    /**
     * Registered on the service, not the activity, so notification actions are received through
     * the service's context. If the service is null, the safe call skips registration without
     * error.
     */
    private fun registerActionsReceiver() {
        mNotificationActionsReceiver = NotificationReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.soltetor.media.sense.PREV")
        intentFilter.addAction("com.soltetor.media.PLAYPAUSE")
        intentFilter.addAction("com.soltetor.media.sense.NEXT")

        // The overload that takes an export flag is used only from API 33 up, where
        // RECEIVER_EXPORTED exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mMusicService?.registerReceiver(
                mNotificationActionsReceiver,
                intentFilter, RECEIVER_EXPORTED
            )
        } else {
            mMusicService?.registerReceiver(mNotificationActionsReceiver, intentFilter)
        }
    }

    private fun unregisterActionsReceiver() {
        // Returns early when either side is missing. The IllegalArgumentException for a receiver
        // that isn't registered is caught, so calling this twice does no harm.
        if (mMusicService == null || mNotificationActionsReceiver == null) return
        try {
            mMusicService!!.unregisterReceiver(mNotificationActionsReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (AppConstants.showHidePlayerControl.value != true) {
                AppConstants.showHidePlayerControl.value = true
                isValueChange = true
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isValueChange) {
                AppConstants.showHidePlayerControl.value = false
                isValueChange = false
            }
        }
    }

    /**
     * Download Audio Files
     */
    private fun downloadAudioFiles(
        objAudio: DBAudioDataObject,
        isForceUpdate: Boolean
    ) {
        // An existing file with isForceUpdate false goes straight to the view model and no
        // download starts. With isForceUpdate true, the file is deleted and downloaded again.
        val file = File(FileUtils.getFilePath(act), objAudio.fileName)
        if (file.exists()) {
            Logger.e("${file.name} File already exist")
            if (isForceUpdate){
                file.delete()
            }else{
                viewModel.updateAudioObject(objAudio, isForceUpdate)
                return
            }
        }

        // Spaces in the file name become %20 so the name fits in the URL path; the file is saved
        // under its original name.
        Logger.e("Downloading : ${ConstantUrls.strAudioBaseUrl}${objAudio.fileName.replace(" ", "%20")}")
        PRDownloader.download(
            "${ConstantUrls.strAudioBaseUrl}${objAudio.fileName.replace(" ", "%20")}",
            FileUtils.getFilePath(act),
            objAudio.fileName
        ).build()
            .setOnStartOrResumeListener {
                Logger.e("setOnStartOrResumeListener")
            }.setOnPauseListener {
                Logger.e("setOnPauseListener")
            }.setOnCancelListener {
                Logger.e("setOnCancelListener")
            }.setOnProgressListener {

            }.start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    showSnackBar(false, getString(R.string.audio_downloaded_successfully))
                    Logger.e("onDownloadComplete : ${objAudio.fileName}")
                    // The view model is updated only on success; onError just logs, so a failed
                    // download leaves the audio object unchanged.
                    viewModel.updateAudioObject(objAudio, isForceUpdate)
                }

                override fun onError(error: com.downloader.Error?) {
                    Logger.e("onError : ${objAudio.fileName}")
                }
            })
    }

    /*
     * Shows a favourite PDF in a view pager and lets the user switch the PDF's language from a
     * drop-down popup anchored to a view. The popup offers a row only for the languages the loaded PDF
     * has a file name for. A tap publishes the chosen language and the PDF on the current pager page
     * through shared values in AppConstants, then refreshes the tick icons, logs the event and closes
     * the popup. binding, act, objLoadedPdf and arrPdf must all be set before the popup is opened.
     */

    /**
     * Method is used to initialize PopupWindow for Language Selection.
     */
    private fun displayPopupWindow(anchorView: View) {
        // A new PopupWindow is built on every call, so no popup state carries over between
        // openings.
        val popup = PopupWindow(act)
        // Inflated with a null parent, so the layout's root size attributes are ignored; the
        // popup's WRAP_CONTENT width and height decide its size.
        val layout: View =
            layoutInflater.inflate(R.layout.dlg_language_selection, null)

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

        // A row stays visible only if the PDF has a non-empty file name for that language. For
        // example, a PDF with only English and Arabic names leaves two rows and hides the other
        // six.
        if (objLoadedPdf!!.fileNameArabic.isNullOrEmpty()) {
            lvArabic!!.hide()
        }
        if (objLoadedPdf!!.fileNameEnglish.isNullOrEmpty()) {
            lvEnglish!!.hide()
        }
        if (objLoadedPdf!!.fileNameIndonesian.isNullOrEmpty()) {
            lvIndonesian!!.hide()
        }
        if (objLoadedPdf!!.fileNameFrench.isNullOrEmpty()) {
            lvFrench!!.hide()
        }

        if (objLoadedPdf!!.fileNameMalayalam.isNullOrEmpty()) {
            lvMalayalam!!.hide()
        }

        if (objLoadedPdf!!.fileNameUrdu.isNullOrEmpty()) {
            lvUrdu!!.hide()
        }

        if (objLoadedPdf!!.fileNameSwahili.isNullOrEmpty()) {
            lvSwahili!!.hide()
        }

        if (objLoadedPdf!!.fileNameTurkish.isNullOrEmpty()) {
            lvTurkish!!.hide()
        }

        // Runs after every view lookup, so it works on this popup's icons before any tap.
        setLanguageSelection()

        // Every listener follows the same order: the string value is published before the PDF
        // value, so anything reacting to languageChanged can already read the new language from
        // strLanguageChanged. The popup is dismissed last, after the ticks are refreshed and the
        // event is logged.
        lvEnglish!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_ENGLISH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]

            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        // Same sequence as the English row; only the language constant differs. The same holds for
        // the rows below.
        lvArabic!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_ARABIC
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvIndonesian!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_INDONESIAN
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvFrench!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_FRENCH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvMalayalam!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_MALAYALAM
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvUrdu!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_URDU
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvSwahili!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_SWAHILI
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }
        lvTurkish!!.setOnClickListener {
            strSelectedLanguage =
                StoreAppData.LANG_TURKISH
            AppConstants.strLanguageChanged.value = strSelectedLanguage
            AppConstants.languageChanged.value = arrPdf[binding.vpPDFViewer.currentItem]
            setLanguageSelection()
            logPDFEvent()
            popup.dismiss()
        }

        popup.contentView = layout
        popup.height = WindowManager.LayoutParams.WRAP_CONTENT
        popup.width = WindowManager.LayoutParams.WRAP_CONTENT
        // Being outside-touchable and focusable lets a tap outside the popup or the back key
        // dismiss it.
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        // Setting a background drawable gives the popup a non-null background, which outside-touch
        // dismissal needs on older platform versions, and fills it with bg_color.
        val drawable = ColorDrawable()
        drawable.color = ContextCompat.getColor(act, R.color.bg_color)
        popup.setBackgroundDrawable(drawable)
        // Shows the popup just below the anchor view, aligned to the anchor's left edge.
        popup.showAsDropDown(anchorView)
    }

    /*
     * Handles the language highlight, delayed event logging and media coordination for the favourite
     * PDF viewer screen. setLanguageSelection marks one of eight language rows as chosen. Two logging
     * methods share one Handler to debounce posted runnables. NotificationReceiver turns notification
     * previous/next broadcasts into taps on the on-screen music buttons. PlaybackListener restarts the
     * player and re-promotes the music service on state changes, then refreshes the playing status.
     * The view fields, act, handler and both runnables must be set before any of these run, since they
     * are dereferenced without checks.
     */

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
        if (!networkHelper.isNetworkConnected()) {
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
        if (!networkHelper.isNetworkConnected()) {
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
            // For any state other than COMPLETED and PAUSED, restart the player and bring the service to the foreground.
            if (mPlayerAdapter!!.getState() != PlaybackInfoListener.State.COMPLETED && mPlayerAdapter!!.getState() != PlaybackInfoListener.State.PAUSED) {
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
