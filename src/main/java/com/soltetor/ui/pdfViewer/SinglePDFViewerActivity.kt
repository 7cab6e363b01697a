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
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
import com.soltetor.media.MusicNotificationManager
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlaybackInfoListener
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.preferences.StoreAppData
import com.soltetor.preferences.StoreAppData.Companion.LANG_ARABIC
import com.soltetor.preferences.StoreAppData.Companion.LANG_ENGLISH
import com.soltetor.preferences.StoreAppData.Companion.LANG_FRENCH
import com.soltetor.preferences.StoreAppData.Companion.LANG_INDONESIAN
import com.soltetor.preferences.StoreAppData.Companion.LANG_MALAYALAM
import com.soltetor.preferences.StoreAppData.Companion.LANG_SWAHILI
import com.soltetor.preferences.StoreAppData.Companion.LANG_TURKISH
import com.soltetor.preferences.StoreAppData.Companion.LANG_URDU
import com.soltetor.preferences.StoreMusicData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.pdfViewer.adapter.AudioListAdapter
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Constant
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
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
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
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SinglePDFViewerActivity : BaseActivity() {
    /**
     * Assigned in onCreate and used as the Context by both analytics runnables, so they must not
     * run before onCreate, or the lateinit access throws.
     * init uses it for the locale lookup, the colours and StoreMusicData, so it must be assigned
     * before init is called.
     */
    private lateinit var act: AppCompatActivity
    /**
     * Must be assigned before init runs, since init sets the toolbar and reads views through it.
     */
    private lateinit var binding: ActivitySinglePdfViewerBinding
    /**
     * Passed to DateUtils.getMinSecondFromTime when the track's end time is formatted.
     */
    var isLanguageArabic: Boolean = false
    /**
     * One-shot flag: set just before a refresh request so that the next list emission skips
     * the audio preview (previewMusicPlayer), then reset after that single emission.
     */
    private var isJustRefreshAudioArray: Boolean = false
    private val viewModel: PDFViewerViewModel by viewModels()

    lateinit var musicData: StoreMusicData

    /**
     * The SVG scroll listener saves the last read page only while this is true.
     */
    internal var isDataLoaded: Boolean = false
    /**
     * Starts as an empty object rather than null, so runnableLogEvent's null check always
     * passes; init replaces it with the "object" extra.
     * Handed to the player adapter as the parent object after isFromSinglePDF is set to true.
     */
    internal var objLoadedPdf: DBPdfDataObject = DBPdfDataObject()

    /**
     * Cleared and refilled on every audioListResponse emission, so it always mirrors the latest
     * list rather than accumulating entries.
     */
    private var arrAudioFiles: ArrayList<DBAudioDataObject> = ArrayList()
    /**
     * Must be initialised before prepareMusicPlayer, which reads isEmpty at once; the completion
     * listener uses it to pick the next track.
     */
    private var arrAudioQueue: ArrayList<DBAudioDataObject> = ArrayList()
    private var isCastSessionActive: Boolean = false
    /**
     * When true, the favourite and language buttons stay hidden whatever the document offers.
     */
    private var isHideBookmarks: Boolean = false
    private var isFromDeepLinking: Boolean = false
    /**
     * Re-entry guard for createLinkAndShare.
     */
    private var isProcessing: Boolean = false
    private var isValueChange: Boolean = false
    /**
     * One-based page from getFilePageNo, turned zero-based before it is passed to defaultPage.
     */
    var lastVisiblePage: Int = 0
    /**
     * Cast reloading in onConnected and createSampleMediaData both dereference this with !!, so it
     * must be set before a session connects with the player visible.
     * The coroutine and both listeners read this field rather than their own parameter, so a later
     * prepareMusicPlayer call changes what an earlier, still-running check sees.
     */
    private var objLastAudioPlayed: DBAudioDataObject? = null
    /**
     * Number of SVG pages added by loadSVG, shown as the total in the page counter.
     */
    private var nTotalCount: Int = 0
    /**
     * Stays null when Caster.create throws, and then all cast setup in init is skipped.
     */
    private var caster: Caster? = null
    private var player: CasterPlayer? = null
    /**
     * onCreate always overwrites this default: Arabic when translation is off, otherwise the
     * locale's language.
     * Language key chosen in the popup, one of the StoreAppData.LANG_* values.
     */
    private var strSelectedLanguage: String = StoreAppData.LANG_ENGLISH
    /**
     * Numeric language code chosen in init; the codes are not contiguous (French is 5, Swahili 9,
     * Malayalam 10).
     */
    private var paramSelectedLanguage: Int = 1
    /**
     * Set in doBindService, cleared on unbind, and checked so unbindService is only called while
     * this flag is true.
     */
    private var sBound: Boolean = false
    /**
     * Kept so doUnbindService can stop the same started service.
     */
    private var startNotStickyIntent: Intent? = null
    /**
     * Bound to the main looper, so the seek-bar runnable always touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the self-reposting progress updater so onDestroy can remove it from the handler. It
     * must be assigned before the player finishes preparing, because the prepared and completion
     * listeners dereference it with !!.
     */
    private var runnable: Runnable? = null

    private var countdownTimer: CountDownTimer? = null
    /**
     * Index into arrAudioSpeed, not a speed value; the speed button cycles it from 0 to size - 1
     * and saves it.
     */
    private var audioSpeed = 0
    /**
     * Playback rates from 0.75 to 2.0 in steps of 0.25, six values in all.
     */
    private var arrAudioSpeed = arrayOf(0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f)
    /**
     * Consulted only on completion, and only when the queue is empty; then playPauseMusicPlayer is
     * called instead of resetting the bar. PlaybackListener replays a finished track the same way
     * when it is true.
     */
    private var isMusicLoop: Boolean = false
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the audio seek bar.
     */
    private var mUserIsSeeking: Boolean = false
    /**
     * Id of the SVG div last reported as visible, such as "svg_12", so repeated scroll events for
     * the same page do no extra work.
     */
    var lastVisiblePageForSVG: String = ""
    /**
     * SVG div ids in display order, so a position gives the page number: "svg_3" sits at index 2
     * and shows as page 3.
     */
    private val arrPages: MutableList<String> = ArrayList()
    private var internalStoragePath: String = ""

    /******************* Language view declaration *******************/
    /**
     * These are dereferenced with !! in setLanguageSelection, so all must be assigned before it
     * runs or it throws NullPointerException.
     */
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
    private var audioQueueListObserver: Observer<ArrayList<DBAudioDataObject>>? = null

    /** Callbacks for the music service binding */
    private val mConnection = object : ServiceConnection {

        // Assumes the service returns a MusicService.LocalBinder; the cast throws otherwise.
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            // Bound to MusicService, cast the IBinder and get the service instance
            val binder = iBinder as MusicService.LocalBinder
            mMusicService = binder.instance
            mPlayerAdapter = mMusicService!!.mediaPlayerHolder
            mMusicNotificationManager = mMusicService!!.getMusicNotificationManager()
            mMusicNotificationManager!!.setAccentColor(resources.getColor(R.color.theme_color))

            // Only the first connection creates the listener and attaches it to the holder; a
            // later reconnection finds it non-null and attaches nothing.
            if (mPlaybackListener == null) {
                mPlaybackListener = PlaybackListener()
                mPlayerAdapter!!.setPlaybackInfoListener(mPlaybackListener)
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

    /**
     * Deferred body run by the handler ten seconds after the last logPDFEvent call.
     */
    private val runnableLogEvent = Runnable {

        if (objLoadedPdf == null) return@Runnable
        // The language argument is the changed-language value when one is set, otherwise the
        // locale language; the !! throws if both are null.
        val file = DBValueManager.getFileNameWithPath(act, appData,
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

    /**
     * A separate runnable, so audio and PDF events never cancel each other's pending run.
     */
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
        strSelectedLanguage = if (!appData.getIsTranslationOn()) {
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

    /*
     * Shows a single PDF with an audio player bar that can also play through a cast device. init reads
     * the intent extras and maps the app locale to a numeric language code. It then binds the player
     * service, prepares a seek-bar updater on the main thread and loads the loop and speed settings.
     * After setting up the Caster listeners and the route button, it loads the PDF. setObserver keeps
     * the audio list and queue in step with the view model. When a cast device connects, the last
     * played track is reloaded into the cast player.
     */
    private fun init() {
        // Without the extra the activity leaves and returns at once, so objLoadedPdf is never
        // assigned.
        if (!intent.hasExtra("object")) {
            onBackPressed()
            return
        }

        if (intent.hasExtra("isHideBookmarks")) {
            isHideBookmarks = intent!!.getBooleanExtra("isHideBookmarks", false)
        }


        // A null locale falls back to English and gives 1; Arabic gives 2, and any language not
        // listed gives 7.
        paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(LocaleHelper.getLanguage(act) ?: StoreAppData.LANG_ENGLISH)

        Logger.e("paramSelectedLanguage : $paramSelectedLanguage")

        objLoadedPdf = intent.getSerializableExtra("object") as DBPdfDataObject
        isFromDeepLinking =
            intent.getBooleanExtra("isFromDeepLinking", false)

        setSupportActionBar(binding.toolbarPDFViewer)


        doBindService()

        // Updates the seek bar every second while local playback is running
        runnable = Runnable {
            // The null checks let the runnable run safely before the adapter is available; it does
            // nothing in that case.
            if (mPlayerAdapter != null) {
                if (mPlayerAdapter!!.isMediaPlayer) {
                    binding.seekBarPDFViewerMusic.progress =
                        mPlayerAdapter!!.mediaPlayer!!.currentPosition
                    // The runnable reposts itself only while playing, so pausing ends the
                    // one-second loop and it must be posted again to resume updates.
                    if (mPlayerAdapter!!.isPlaying) {
                        handler.postDelayed(runnable!!, 1000)
                    }
                }
            }
        }


        // Loop and speed are read before setMusicSpeed runs; when loop is on, the repeat icon is
        // tinted to show it.
        musicData = StoreMusicData(act)
        isMusicLoop = musicData.getIsMusicLoop()
        audioSpeed = musicData.audioSpeed
        setMusicSpeed()
        if (isMusicLoop) {
            binding.imgPDFViewerMusicRepeat.setTint(R.color.theme_color)
        }

        // Any RuntimeException from creation is swallowed, leaving casting unavailable for this
        // screen.
        caster = try {
            Caster.create(this)
        } catch (ignored: RuntimeException) {
            null
        }
        if (caster != null) {
            try {
                val style: ExpandedControlsStyle = ExpandedControlsStyle.Builder()
                    .setSeekbarLineColor(ContextCompat.getColor(act, R.color.theme_color))
                    .setSeekbarThumbColor(ContextCompat.getColor(act, R.color.theme_color))
                    .setStatusTextColor(ContextCompat.getColor(act, R.color.theme_color))
                    .build()

                caster!!.setExpandedPlayerStyle(style)

                // Listeners are registered before the route button is wired, so they are already
                // in place when the first connection happens.
                setUpCasterPlayButton()

                caster!!.setupMediaRouteButton(binding.btnPDFViewerMusicCast, false)

            } catch (e: NullPointerException) {
                Log.e("RAVI", "NullPointerException $e")
            } catch (e: Resources.NotFoundException) {
                Logger.e("NullPointerException $e")
            }
        }


        // The flag is cleared right after showing, so the instruction dialog appears once even if
        // it is dismissed at once.
        if (appData.getIsFirstTimeAlert()) {
            val dlg = FullscreenDialog()
            dlg.isCancelable = true
            dlg.show(supportFragmentManager, "Instruction")

            appData.saveIsFirstTimeAlert(false)
        }


        // Runs last, after objLoadedPdf and the player settings are ready.
        setPDFData(false)
    }


    private fun setUpCasterPlayButton() {
        caster!!.setOnConnectChangeListener(object : Caster.OnConnectChangeListener {
            override fun onConnected() {
                isCastSessionActive = true
                Logger.e("setOnConnectChangeListener")
                // Reloading happens only when the player bar is visible and a track has been
                // played; the track is sent to the cast player, then the local player UI is
                // prepared on the UI thread.
                if (binding.layoutPDFViewerMusic.isVisible && objLastAudioPlayed != null) {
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
                Log.e("RAVI", "onDisconnected")
                // Closing goes through the close button's click handler, so a disconnect follows
                // the same path as the user closing the player.
                binding.imgPDFViewerMusicClose.callOnClick()
            }
        })

        caster!!.setOnCastSessionStateChanged(object : Caster.OnCastSessionStateChanged {

            override fun onCastSessionBegan() {
                isCastSessionActive = true
                Log.e("RAVI", "Began playing video")
            }

            override fun onCastSessionPlaying() {
                val currentMedia: String? = caster!!.player.currentPlayingMediaUrl

                isCastSessionActive = true

                Log.e("RAVI", "Playing video")
            }

            override fun onCastSessionPaused() {
                isCastSessionActive = true
                Log.e("RAVI", "Paused video")
            }

            override fun onCastSessionFinished() {
                isCastSessionActive = false
                Log.e("RAVI", "Finished playing video")
            }
        })
    }

    /**
     * A null cast player means nothing is loaded and playback is left unchanged.
     */
    private fun loadAudioInCaster() {
        val player: CasterPlayer? = caster!!.player
        Log.e("RAVI", "loadAudioInCaster : ${player != null}")
        if (player != null) {
            val mediaData: MediaData = createSampleMediaData()
            player.loadMediaAndPlay(mediaData)
        }
    }

    private fun createSampleMediaData(): MediaData {
        val title: String = objLastAudioPlayed!!.fileName
        val subTitle: String =
            DBValueManager.getAudioArtistName(act, appData, objLastAudioPlayed!!)
        Logger.e(ConstantUrls.strAudioBaseUrl + objLastAudioPlayed!!.fileName.replace(" ", "%20"))

        // Only spaces are encoded, so "my track.mp3" becomes "my%20track.mp3"; other reserved
        // characters pass through unchanged.
        val url =
            ConstantUrls.strAudioBaseUrl + objLastAudioPlayed!!.fileName.replace(" ", "%20")
        // Sent as a buffered audio/mp4 music track that starts playing at once at normal rate.
        return MediaData.Builder(url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("audio/mp4")
            .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
            .setTitle(subTitle)
            .setDescription(subTitle)
            .setPlaybackRate(1.0)
            .setAutoPlay(true)
            .build()
    }


    private fun setObserver() {

        // The audio preview is rebuilt only for list loads that were not triggered by an audio update.
        viewModel.audioListResponse.observe(this, {
            arrAudioFiles.clear()
            if (!it.isNullOrEmpty()) {
                arrAudioFiles.addAll(it)
            }

            if (!isJustRefreshAudioArray) {
                Coroutines.main {
                    previewMusicPlayer(this@SinglePDFViewerActivity)()
                }
            }
            isJustRefreshAudioArray = false
        })

        // Unlike the other observers this one is not tied to the activity lifecycle, so the queue
        // keeps updating whatever the activity state until onDestroy removes it.
        audioQueueListObserver = Observer {
            arrAudioQueue.clear()
            if (!it.isNullOrEmpty()) {
                arrAudioQueue.addAll(it)
            }
        }
        viewModel.audioQueueListResponse.observeForever(audioQueueListObserver!!)

        // true hides the app bar and bottom controls, false shows them; null leaves them as they
        // are.
        AppConstants.showHidePlayerControl.observe(this, Observer {
            if (it != null) {
                if (it) {
                    binding.appbarPDFViewer.hide()
                    binding.layoutPDFViewerBottomControl.hide()
                } else {
                    binding.appbarPDFViewer.show()
                    binding.layoutPDFViewerBottomControl.show()
                }
            }
        })

        viewModel.audioUpdateResponse.observe(this) {
            Logger.e("audioUpdateResponse : $it")
            // Marks the fetch as a refresh so the list observer keeps the preview as it is, then
            // reloads the audio list for the current PDF id.
            if (it == true) {
                isJustRefreshAudioArray = true
                viewModel.getAudioList(objLoadedPdf.id)
            }
        }
    }

    /*
     * Wires every tap and drag handler for a PDF reading screen that can also play audio attached to
     * the loaded PDF. Taps toggle the PDF's bookmark through the view model, open a language popup,
     * share a link when the network is up, and show or hide the reader chrome. The audio controls
     * drive a PlayerAdapter for play, pause, loop, speed and seeking. Handlers share state through
     * activity fields: the loaded PDF, the audio list, the speed index, the loop flag and the seeking
     * flag. binding is lateinit, so it must be set before any listener fires.
     */
    private fun setClickListener() = with(binding) {
        /*
           * on click event from back button
           * */
        imgPDFViewerBack.setOnClickListener { onBackPressed() }

        /*
           * on click event when select favourite item
           * toggle bookmark of loaded pdf and save it
           * */
        imgPDFViewerFavourite.setOnClickListener {
            // The message is picked from the state before the toggle, so a current value of 0
            // means the item is about to become a favourite.
            val message = if (objLoadedPdf.isBookmark == 0)
                getString(R.string.mark_as_favourites)
            else
                getString(R.string.removed_from_favourites)
            showSnackBar(false, message)
            objLoadedPdf.isBookmark = if (objLoadedPdf.isBookmark == 1) 0 else 1
            // All three arguments are read after the toggle. A newly bookmarked PDF gets one past
            // the last bookmark sort order (last 4 gives 5); a removed one gets 0.
            viewModel.addRemoveBookmark(
                objLoadedPdf.isBookmark,
                objLoadedPdf,
                if (objLoadedPdf.isBookmark == 1) viewModel.getLastSortOrderBookmark() + 1 else 0
            )
            setFavouriteItem()
        }

        /*
           * on click event when select language or translation
           * display language popup menu
           * */
        imgPDFViewerLanguage.setOnClickListener {
            val view = binding.imgPDFViewerLanguage
            displayPopupWindow(view)
        }

        /*
           * on click event from share button
           * generate link for selected post and share
           * */
        imgPDFViewerShare.setOnClickListener {
            // check network is connected or not
            if (!networkHelper.isNetworkConnected())
                return@setOnClickListener
            createLinkAndShare()
        }

        /*
           * on click event from music preview button
           * preview layout set to gone and music layout set to visible
           * start call to prepare music view
           * */
        layoutPDFViewerMusicPreview.setOnClickListener {
            when {
                // A single audio file goes straight to the player, and the music layout replaces
                // the preview. With more files, a bottom dialog lets the user choose.
                arrAudioFiles.size <= 1 -> {
                    layoutPDFViewerMusic.show()
                    layoutPDFViewerMusicPreview.hide()

                    // The player is prepared 500 ms after the layout switch, posted on the handler
                    // and run on the UI thread.
                    handler.postDelayed({
                        runOnUiThread {
                            prepareMusicPlayer(arrAudioFiles[0])
                        }
                    }, 500)
                }
                else -> {
                    showMusicBottomDialog()
                }
            }
        }

        /*
           * close button click when remove audio view and reset music player
           * */
        imgPDFViewerMusicClose.setOnClickListener {
            resetMusicPlayer(true)
        }

        /*
           * on click event from play/pause button
           * start call to play and pause music player
           * */
        imgPDFViewerMusicPlay.setOnClickListener {
            playPauseMusicPlayer()
        }

        /*
           * on click event from loop button
           * Set value to isMusicLoop and save value
           * if value is true then set selected color to music loop button
           * */
        imgPDFViewerMusicRepeat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The loop flag is persisted on every tap, and the button tint shows its current
                // state.
                isMusicLoop = !isMusicLoop
                // save is repeat item flag
                musicData.saveIsMusicLoop(isMusicLoop)
                if (isMusicLoop) {
                    imgPDFViewerMusicRepeat.setTint(R.color.theme_color)
                } else {
                    imgPDFViewerMusicRepeat.setTint(R.color.music_icon_color)
                }
            }
        })

        /*
           * set player speed
           * Set value to audioSpeed and save value
           * set selected speed in music player
           * */
        txtPDFViewerMusicSpeed.setOnClickListener {
            // Speed changes only run on API 23 and above; older devices get a snackbar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Wraps around: with four speeds, index 3 goes back to 0.
                if (audioSpeed < arrAudioSpeed.size - 1)
                    audioSpeed++
                else
                    audioSpeed = 0
                musicData.saveAudioSpeed(audioSpeed)

                setMusicSpeed()
            } else {
                showSnackBar(false, getString(R.string.mark_as_favourites))
            }
        }

        // toggle visibility of toolbar, bottom controls and page count
        pdfView.setOnClickListener {
            // The page-count layout's visibility is the only state checked, so the toolbar and
            // bottom controls always follow it together.
            if (layoutPDFViewCount.visibility == View.VISIBLE) {
                appbarPDFViewer.hide()
                layoutPDFViewerBottomControl.hide()
                layoutPDFViewCount.hide()
            } else {
                appbarPDFViewer.show()
                layoutPDFViewerBottomControl.show()
                layoutPDFViewCount.show()
            }
        }

        // toggle visibility of toolbar, bottom controls and page count
        webView.setOnClickListener {
            // Same toggle as the PDF view, so a tap on either view gives the same result.
            if (layoutPDFViewCount.visibility == View.VISIBLE) {
                appbarPDFViewer.hide()
                layoutPDFViewerBottomControl.hide()
                layoutPDFViewCount.hide()
            } else {
                appbarPDFViewer.show()
                layoutPDFViewerBottomControl.show()
                layoutPDFViewCount.show()
            }
        }

        /*
          * seekbar change event when user swipe seekbar and display media player
          */
        seekBarPDFViewerMusic.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Records whether audio was playing when the drag began, so playback resumes only if
            // it was running before.
            private var isMusicPlay: Boolean = false
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs on every progress change, not only on user drags, so the elapsed-time label
                // follows the bar.
                txtPDFViewerMusicStartTime.text = DateUtils.getMinSecondFromTime(isLanguageArabic, seekBar.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = true
                if (mPlayerAdapter != null) {
                    isMusicPlay = mPlayerAdapter!!.isPlaying

                    // resumeOrPause toggles, so it is called only when audio was playing; this
                    // pauses it for the drag.
                    if (isMusicPlay)
                        mPlayerAdapter!!.resumeOrPause()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = false
                if (mPlayerAdapter != null) {
                    // The seek is applied only when the adapter reports it has a media player.
                    if (mPlayerAdapter!!.isMediaPlayer) {
                        mPlayerAdapter!!.seekTo(seekBar.progress)
                    }
                }

                if (isMusicPlay) {
                    mPlayerAdapter!!.resumeOrPause()

                    // Any pending update runnable is removed before posting, so only one copy of
                    // it stays queued.
                    handler.removeCallbacks(runnable!!)
                    handler.post(runnable!!)
                }
            }

        })
    }

    /*
     * Shows one stored document either as a PDF rendered from assets or as SVG pages inside a WebView
     * that loads a local HTML page. setPDFData sets the title and toolbar buttons, picks night mode,
     * then branches on fileType. For SVG documents, loadSVG injects the page divs into the page's
     * svg_load element, so that element must already exist when it runs. loadSVG also fills arrPages
     * and nTotalCount, which the scroll listener reads to show the page counter and to store the last
     * read page.
     */
    private fun setPDFData(isManuallyChanged:Boolean) {
        binding.txtPDFViewerTitle.text = DBValueManager.getTitle(act, appData, objLoadedPdf)

        if (isHideBookmarks) {
            binding.imgPDFViewerFavourite.hide()
            binding.imgPDFViewerLanguage.hide()
        } else {
            binding.imgPDFViewerFavourite.show()
            binding.imgPDFViewerLanguage.show()
            // The language button is only useful when more than one language file exists
            val nSelectedLanguage = listOf(
                objLoadedPdf.fileNameArabic,
                objLoadedPdf.fileNameEnglish,
                objLoadedPdf.fileNameIndonesian,
                objLoadedPdf.fileNameFrench,
                objLoadedPdf.fileNameMalayalam,
                objLoadedPdf.fileNameUrdu,
                objLoadedPdf.fileNameSwahili,
                objLoadedPdf.fileNameTurkish
            ).count { !TextUtils.isEmpty(it) }
            if ( nSelectedLanguage <= 1) {
                binding.imgPDFViewerLanguage.hide()
            }
        }

        viewModel.getAudioList(objLoadedPdf.id)
        arrAudioQueue.clear()

        // Night mode is on if the stored theme is dark or the system UI is in night mode.
        var isNightMode = appData.getTheme() == StoreAppData.THEME_DARK
        if (!isNightMode && (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            isNightMode = true
        }
        if (objLoadedPdf.fileType != DBValueManager.FILE_TYPE_SVG) {
            binding.pdfView.show()
            binding.webView.hide()

            val fileNameWithPath = DBValueManager.getFileNameWithPath(
                act,
                appData,
                strSelectedLanguage,
                objLoadedPdf
            )

            binding.pdfView.alpha =
                if (isNightMode) Constant.DARK_MODE_ALPHA else Constant.LIGHT_MODE_ALPHA


            lastVisiblePage = getFilePageNo(isManuallyChanged)

            val activity=this
            // Releases the previously loaded document before a new one is loaded into the same
            // view.
            runBlocking{
                binding.pdfView.recycle()
            }

            Executors.newCachedThreadPool().execute {
                activity.binding.pdfView.useBestQuality(true)

                // The PDF view counts pages from zero
                if (activity.lastVisiblePage > 0) {
                    activity.lastVisiblePage -= 1
                }
                activity.binding.pdfView.fromAsset(fileNameWithPath)
                    .defaultPage(activity.lastVisiblePage)
                    .onPageChange { page, pageCount ->
                        activity.binding.txtPDFViewCount.text = activity.resources.getString(R.string.page_p1_of_p2)
                            .replace("p1", "${page + 1}")
                            .replace("p2", "$pageCount")
                    }
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .enableAnnotationRendering(true)
                    .enableAntialiasing(true)
                    .nightMode(isNightMode)
                    .spacing(10)
                    .onError {
                        Logger.e("onError : ${it.message}")
                    }
                    .onPageError { page, err ->
                        Logger.e("onPageError : $page : $err")
                    }
                    .load()
            }
        } else {
            binding.pdfView.hide()
            binding.webView.show()

            // The HTML page is loaded from this folder, and an empty string is used when filesDir
            // is null.
            this.internalStoragePath = filesDir?.path ?: ""
            WebView.setWebContentsDebuggingEnabled(true);
            binding.webView.setOnScrollChangeListener { _, _, _, _, _ ->
                // Ask the page which SVG page div is visible now
                binding.webView.evaluateJavascript("getVisibleDivId()") {
                    if (it != null) {
                        val strId = it.replace("\"", "")
                        if (strId != lastVisiblePageForSVG) {
                            if (isDataLoaded) {
                                try {
                                    // "svg_12" gives page 12, and an id that is not a number
                                    // throws and is only logged.
                                    objLoadedPdf.lastReadPage =
                                        strId.replace("svg_", "").toInt()
                                    viewModel.updateLastReadPage(objLoadedPdf)
                                } catch (ex: Exception) {
                                    Logger.e("Exception : $ex")
                                }
                            }
                            binding.txtPDFViewCount.text = resources.getString(R.string.page_p1_of_p2)
                                .replace("p1", "${(arrPages.indexOf(strId)) + 1}")
                                .replace("p2", "$nTotalCount")
                            lastVisiblePageForSVG = strId
                        }
                    }
                }
            }

            lifecycleScope.launch(Dispatchers.Main) {
                val webView = binding.webView
                webView.settings.javaScriptEnabled = true
                webView.settings.allowFileAccess = true
                webView.settings.allowContentAccess = true
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                webView.webChromeClient = SinglePDFViewerChromeClient()
                webView.webViewClient = SinglePDFViewerWebViewClient(Ref.BooleanRef().apply { element = isNightMode }, webView, this@SinglePDFViewerActivity)
                webView.loadUrl("file://${internalStoragePath}/quran_html.html")
                // Sends true when the page counter bar is visible and false otherwise.
                webView.setOnClickListener {
                    AppConstants.showHidePlayerControl.value =
                        binding.layoutPDFViewCount.visibility == View.VISIBLE
                }
            }
        }

        logPDFEvent()
        resetMusicPlayer(true)
        setFavouriteItem()
    }

    fun loadSVG() {
        val nStart = objLoadedPdf.svgStartAr ?: 0
        val nEnd = objLoadedPdf.svgEndAr ?: 0
        val strTrail = objLoadedPdf.svgTrailAr ?: ""

        // Resetting here keeps repeated calls from adding to the old pages and count.
        nTotalCount = 0
        arrPages.clear()
        // Needs a start of at least 1 that does not exceed the end, and missing values become 0,
        // so nothing is built: start 3 and end 5 add svg_1 to svg_3 showing 3.svg to 5.svg and
        // raise nTotalCount by 3.
        if (nStart in 1..nEnd) {
            val dataList = mutableListOf<String>()
            for (i in nStart..nEnd) {
                nTotalCount += 1
                arrPages.add("svg_$nTotalCount")
                dataList.add(getSvgDiv(nTotalCount, i))
            }

            if (strTrail.isNotEmpty()) {
                // Each comma-separated trail entry adds one more page, numbered and counted after
                // them: a trail "20,21" then adds svg_4 and svg_5 for 20.svg and 21.svg.
                strTrail.split(",").forEach {
                    nTotalCount += 1
                    arrPages.add("svg_$nTotalCount")
                    dataList.add(getSvgDiv(nTotalCount, it.toInt()))
                }
            }
            val data = dataList.joinToString("")

            // The joined divs are placed inside a single-quoted script string and set as the inner
            // HTML of the svg_load element.
            binding.webView.evaluateJavascript("document.getElementById('svg_load').innerHTML = '$data';", null)
        }
        // The counter starts at page 1 of the total.
        binding.txtPDFViewCount.text = resources.getString(R.string.page_p1_of_p2)
            .replace("p1", "1")
            .replace("p2", "$nTotalCount")
    }

    /*
     * Drives a viewer screen for one stored document: it builds HTML blocks that embed per-page SVG
     * files, picks which page number to open for the current language, shows the document's
     * favourite flag, and runs an audio bar. The state shared across methods is
     * objLoadedPdf, arrAudioFiles, strSelectedLanguage and internalStoragePath, so they must be
     * assigned before any method here reads them. With several audio files the preview tap opens
     * showMusicBottomDialog, whose item callback calls prepareMusicPlayer for the chosen entry. The
     * preview strip and the full player layout take turns being visible: opening the player hides
     * the preview, closing the player (resetMusicPlayer) restores it, and setMusicPlayerPreview
     * shows or hides it for each new audio list.
     */
    /** Html block embedding the svg page stored under the internal storage path */
    private fun getSvgDiv(nPageNumber: Int, nFileName: Int):String {
        // nPageNumber is the sequential position used in the id and nFileName the SVG file number:
        // (2, 6) gives id "svg_2" and src "<internalStoragePath>/6.svg".
        return "<div class=\"pdf_col\" id=\"svg_${nPageNumber}\"><embed src=\"${internalStoragePath}/${nFileName}" +
                ".svg\" width=\"100%\" type=\"image/svg+xml\"></embed></div>"
    }

    private fun getFilePageNo(isManuallyChanged:Boolean):Int {
        // The Arabic page is the fallback. It is kept whenever the selected language has no file
        // name or matches none of the listed languages.
        var pageToLoad = objLoadedPdf.pdfPageArabic
        if(!objLoadedPdf.fileNameArabic.isNullOrEmpty())
            pageToLoad = objLoadedPdf.pdfPageArabic
        // After a manual change, the page for the selected language is used only if that
        // language's file name is non-empty. For example, LANG_FRENCH with an empty fileNameFrench
        // still returns pdfPageArabic.
        if(isManuallyChanged){
            if(strSelectedLanguage == LANG_ARABIC){
                if(!objLoadedPdf.fileNameArabic.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageArabic
            }else if(strSelectedLanguage == LANG_INDONESIAN){
                if(!objLoadedPdf.fileNameIndonesian.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageIndonesian
            }else if(strSelectedLanguage == LANG_ENGLISH){
                if(!objLoadedPdf.fileNameEnglish.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageEnglish
            }else if(strSelectedLanguage == LANG_FRENCH){
                if(!objLoadedPdf.fileNameFrench.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageFrench
            }else if(strSelectedLanguage == LANG_MALAYALAM){
                if(!objLoadedPdf.fileNameMalayalam.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageMalayalam
            }else if(strSelectedLanguage == LANG_URDU){
                if(!objLoadedPdf.fileNameUrdu.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageUrdu
            }else if(strSelectedLanguage == LANG_SWAHILI){
                if(!objLoadedPdf.fileNameSwahili.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageSwahili
            }else if(strSelectedLanguage == LANG_TURKISH){
                if(!objLoadedPdf.fileNameTurkish.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageTurkish
            }
        }else{
            // Without a manual change, the per-language page is used only while the translation
            // setting is on. When it is off, the Arabic page is always returned.
            if(appData.getIsTranslationOn()){
                if(strSelectedLanguage == LANG_ARABIC){
                    if(!objLoadedPdf.fileNameArabic.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageArabic
                }else if(strSelectedLanguage == LANG_INDONESIAN){
                    if(!objLoadedPdf.fileNameIndonesian.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageIndonesian
                }else if(strSelectedLanguage == LANG_ENGLISH){
                    if(!objLoadedPdf.fileNameEnglish.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageEnglish
                }else if(strSelectedLanguage == LANG_FRENCH){
                    if(!objLoadedPdf.fileNameFrench.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageFrench
                }else if(strSelectedLanguage == LANG_MALAYALAM){
                    if(!objLoadedPdf.fileNameMalayalam.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageMalayalam
                }else if(strSelectedLanguage == LANG_URDU){
                    if(!objLoadedPdf.fileNameUrdu.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageUrdu
                }else if(strSelectedLanguage == LANG_SWAHILI){
                    if(!objLoadedPdf.fileNameSwahili.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageSwahili
                }else if(strSelectedLanguage == LANG_TURKISH){
                    if(!objLoadedPdf.fileNameTurkish.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageTurkish
                }
            }
        }
        return pageToLoad
    }

    private fun setFavouriteItem(){
        // Only isBookmark == 1 shows the selected icon; any other value shows the plain one.
        binding.imgPDFViewerFavourite.setImageResource(if(objLoadedPdf.isBookmark == 1) R.drawable.ic_favourite_selected
        else R.drawable.ic_favourite)
    }

    /** Audio related functions */
    fun setMusicPlayerPreview() {
        // An empty list hides the whole bottom layout, so neither the preview nor the player bar
        // stays visible.
        if (arrAudioFiles.isNotEmpty()) {
            binding.layoutPDFViewerBottom.show()
            binding.layoutPDFViewerMusicPreview.show()
            // Inside the non-empty branch, size <= 1 means exactly one file, so index 0 exists.
            // That case shows its artist name; several files show the readers_choice string.
            if(arrAudioFiles.size <= 1)
                binding.txtPDFViewerMusicPreviewTitle.text =
                        DBValueManager.getAudioArtistName(act, appData, arrAudioFiles[0])
            else
                binding.txtPDFViewerMusicPreviewTitle.text =
                        getString(R.string.readers_choice)
        } else binding.layoutPDFViewerBottom.hide()
    }

    /**
     * Each call inflates a fresh layout and dialog, so no sheet state carries over between
     * openings.
     */
    private fun showMusicBottomDialog(){
        /** Init View*/
        val viewSheet = layoutInflater.inflate(R.layout.dlg_audio_list_fragment, null)
        val dialog = BottomSheetDialog(act, R.style.SheetDialog)
        dialog.setContentView(viewSheet)
        // Starts expanded so the whole audio list is visible without dragging the sheet up.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val rvList = viewSheet.findViewById<RecyclerView>(R.id.rv_Dlg_AudioList)
        /** Adapter */
        rvList.adapter = AudioListAdapter(
                act, appData,
                arrAudioFiles,
                object : AudioListAdapter.OnClickView {
                    // pos indexes arrAudioFiles, the same list given to the adapter, so it maps
                    // straight to the tapped entry.
                    override fun itemClicked(pos: Int) {
                        binding.layoutPDFViewerMusic.show()
                        binding.layoutPDFViewerMusicPreview.hide()
                        // prepareMusicPlayer runs 500 ms after the tap; the dismiss below runs
                        // immediately, before playback is prepared.
                        Handler(Looper.getMainLooper()).postDelayed({
                            runOnUiThread {
                                prepareMusicPlayer(arrAudioFiles[pos])
                            }
                        }, 500)
                        dialog.dismiss()
                    }
                })
        // Showing is the last step, after the content, expanded state and adapter are all set.
        dialog.show()
    }

    /*
     * Prepares and plays the audio attached to a single PDF, either through a Cast session or through
     * a local PlayerAdapter, and keeps the player bar in step with it. prepareMusicPlayer first
     * records the audio in objLastAudioPlayed, may request its queue from the view model, and checks
     * whether a local copy exists. It then stops if the device is offline and no copy exists, or hands
     * the track to Caster when a session is connected. Otherwise it starts the local player, begins a
     * background freshness check of the downloaded file, and registers prepared and completion
     * listeners; the completion listener calls prepareMusicPlayer again for the next queued item.
     */
    // Prepares the selected audio for playback: checks the download state, loads the queue,
    // hands playback to Cast when connected and wires the media player listeners.
    private fun prepareMusicPlayer(objSelectedAudio: DBAudioDataObject) {
        objLastAudioPlayed = objSelectedAudio
        // The queue is requested only while it is still empty and the audio names queue ids; the
        // result is not awaited here.
        if (arrAudioQueue.isEmpty() && !TextUtils.isEmpty(objLastAudioPlayed?.queueIds))
            viewModel.getAudioQueueList(objLastAudioPlayed?.queueIds ?: "")

        logAudioEvent()
        try {

            // An audio marked as not downloaded whose file already exists in the app's file
            // directory is promoted to downloaded and stamped with the current UTC time, so the
            // offline check below lets it play.
            if (objLastAudioPlayed!!.isDownloaded == 0) {
                val directory = File(FileUtils.getFilePath(act),objLastAudioPlayed!!.fileName)
                if (directory.exists()) {
                    Logger.e("${directory.name} File already exist")
                    viewModel.updateAudioObject(objSelectedAudio,false)
                    objLastAudioPlayed!!.isDownloaded = 1
                    objLastAudioPlayed!!.dateDownloaded = DateUtils.getStrDateTimeUTC()
                }
            }

            // Streaming needs a connection; an undownloaded track offline shows a snackbar and
            // closes the player through the close button's own click handler.
            if (!networkHelper.isNetworkConnected && objLastAudioPlayed!!.isDownloaded == 0) {
                val strMessage = getString(R.string.no_internet_connection)
                showSnackBar(true, strMessage, objSelectedAudio)
                binding.imgPDFViewerMusicClose.callOnClick()
                return
            }

            binding.txtPDFViewerMusicTitle.text = DBValueManager.getAudioArtistName(act, appData, objSelectedAudio)
            // The player is reset before either branch so that no earlier track keeps playing.
            resetMusicPlayer(false)

            // In a Cast session only play/pause stays usable; next and previous are disabled and
            // tinted with the inactive colour.
            if (caster != null && caster?.isConnected == true) {
                binding.imgPDFViewerMusicPlay.isEnabled = true
                binding.imgPDFViewerMusicNext.isEnabled = false
                binding.imgPDFViewerMusicPrevious.isEnabled = false

                binding.imgPDFViewerMusicPlay.setTint(R.color.theme_color)
                binding.imgPDFViewerMusicNext.setTint(R.color.music_icon_color)
                binding.imgPDFViewerMusicPrevious.setTint(R.color.music_icon_color)

                loadAudioInCaster()
                player = caster!!.player
                player?.play()
                return
            }

            // Spaces in the file name are encoded as %20, the same encoding the freshness request
            // below uses.
            Logger.e(ConstantUrls.strAudioBaseUrl + objSelectedAudio.fileName.replace(" ","%20"))
            objLoadedPdf.isFromSinglePDF = true
            mPlayerAdapter!!.setParentObject(objLoadedPdf)
            // The adapter receives a one-item list, so the queue is walked by the completion
            // listener below, not by the adapter.
            mPlayerAdapter!!.setCurrentSong(objSelectedAudio, listOf(objSelectedAudio))
            mPlayerAdapter!!.initMediaPlayer(objSelectedAudio)
            updatePlayingStatus()

            //Download/Update Audio Objects
            Coroutines.io {
                // Only downloaded audio is checked, and only while online.
                if (networkHelper.isNetworkConnected && objLastAudioPlayed!!.isDownloaded == 1) {
                    Logger.e("Audio Downloaded - DateString = ${objLastAudioPlayed!!.dateDownloaded!!}")
                    val date = DateUtils.convertStringToDate(objLastAudioPlayed!!.dateDownloaded!!, DateUtils.getStrFormatDateTime())
                    val mCalendar = Calendar.getInstance()
                    mCalendar.time = date

                    // The stored download time plus 14 days is compared with the current UTC time
                    // through DateUtils.checkDate; while checkDate accepts it, the file is left
                    // alone.
                    mCalendar.add(Calendar.DAY_OF_YEAR, 14)
                    val newDate = mCalendar.time
                    val dateString = DateUtils.convertDateToString(newDate, DateUtils.getStrFormatDateTime())

                    Logger.e("Audio Downloaded - Updated DateString = $dateString")
                    Logger.e("Audio Downloaded - Current DateString = ${DateUtils.getStrDateTimeUTC()}")
                    if (DateUtils.checkDate(
                            DateUtils.getDateFormatUTC(DateUtils.getStrFormatDateTime()),
                            DateUtils.getStrDateTimeUTC(),
                            dateString
                        )
                    ) {
                        Logger.e("Audio Downloaded - Lessthan 24 hrs from download audio")
                    } else {
                        Logger.e("Audio Downloaded - Check Audio Modified Date")

                        //Check Audio Modified Date and Update Information
                        var httpURLConnection: HttpURLConnection? = null
                        try {
                            // The remote copy's Last-Modified header is read only on HTTP 200; any
                            // other response leaves the record untouched.
                            val url =URL(ConstantUrls.strAudioBaseUrl + objLastAudioPlayed!!.fileName.replace(" ","%20"))
                            val urlConnection = url.openConnection()
                            httpURLConnection = urlConnection as HttpURLConnection
                            val responseCode = httpURLConnection.responseCode
                            Logger.e("responseCode = $responseCode")
                            if (responseCode == HttpURLConnection.HTTP_OK) {

                                val date: String? = httpURLConnection.getHeaderField("Last-Modified")
                                if (!TextUtils.isEmpty(date)) {
                                    //EEE, dd MMM yyyy HH:mm:ss zzz
                                    val formatDate = DateUtils.changeDateFormat(
                                        date!!,
                                        "EEE, dd MMM yyyy HH:mm:ss zzz",
                                        DateUtils.getStrFormatDateTime()
                                    )
                                    Logger.e("Last-Modified = $formatDate : Downloaded Date = ${objLastAudioPlayed!!.dateDownloaded!!}")

                                    Logger.e("Check Date : ${DateUtils.checkDate(
                                        DateUtils.getDateFormatUTC(
                                            DateUtils.getStrFormatDateTime()
                                        ), formatDate, objLastAudioPlayed!!.dateDownloaded!!)}")

                                    // When checkDate rejects the remote modification time against
                                    // the download time, the file is downloaded again; otherwise
                                    // the record is updated and its download time reset, which
                                    // restarts the 14-day window.
                                    if (!DateUtils.checkDate(
                                            DateUtils.getDateFormatUTC(DateUtils.getStrFormatDateTime()),
                                            formatDate,
                                            objLastAudioPlayed!!.dateDownloaded!!
                                        )) {
                                        downloadAudioFiles(objLastAudioPlayed!!,true)
                                    }else{
                                        viewModel.updateAudioObject(objLastAudioPlayed!!,true)
                                        objLastAudioPlayed!!.isDownloaded = 1
                                        objLastAudioPlayed!!.dateDownloaded = DateUtils.getStrDateTimeUTC()
                                    }
                                }
                            }
                        } catch (e: IOException) {
                            Logger.e("IOException : $e")
                        }catch (e: Exception) {
                            Logger.e("Exception : $e")
                        } finally {
                            httpURLConnection?.disconnect()
                        }
                    }
                }
            }

            //Add Listener to Play Audio
            mPlayerAdapter!!.mediaPlayer!!.setOnPreparedListener {
                Logger.e("setOnPreparedListener : ${ConstantUrls.strAudioBaseUrl + objSelectedAudio.fileName.replace(" ","%20")}")
                // The cancel timer starts only for streamed tracks, not for local copies.
                if (objLastAudioPlayed!!.isDownloaded == 0)
                    startCancelTimer(true)

                // Playback begins here, once preparation has finished.
                mPlayerAdapter!!.resumeOrPause()
                binding.txtPDFViewerMusicEndTime.text = DateUtils.getMinSecondFromTime(
                    isLanguageArabic,
                    mPlayerAdapter!!.mediaPlayer!!.duration
                )
                // MediaPlayer reports the duration in milliseconds, so the seek bar spans the
                // track in milliseconds.
                binding.seekBarPDFViewerMusic.max = mPlayerAdapter!!.mediaPlayer!!.duration

                binding.seekBarPDFViewerMusic.isEnabled = true
                binding.imgPDFViewerMusicPlay.setTint(R.color.theme_color)
                binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_pause)
                binding.imgPDFViewerMusicPlay.isEnabled = true

                setMusicSpeed()

                //Seek to the start cue (h:m:s or m:s), then restart the progress updates
                if (objSelectedAudio.startCue?.isNotBlank() == true) {
                    val strStartTime = objSelectedAudio.startCue!!
                    Logger.e("toSeek => $strStartTime")
                    Logger.e("toSeek => ${strStartTime.split(":")[0]}")
                    // "1:02:03" gives 3600 + 120 + 3 = 3723 seconds and "12:30" gives 750; any
                    // other shape gives 0, and a non-numeric part throws NumberFormatException.
                    val toSeek: Double = when (strStartTime.split(":").size) {
                        3 -> (strStartTime.split(":")[0].toInt() * 3600
                                + strStartTime.split(":")[1].toInt() * 60
                                + strStartTime.split(":")[2].toInt()).toDouble()
                        2 -> (strStartTime.split(":")[0].toInt() * 60 + strStartTime.split(":")[1].toInt()).toDouble()
                        else -> 0.0
                    }
                    Logger.e("toSeek => $toSeek")
                    binding.seekBarPDFViewerMusic.progress = toSeek.toInt() * 1000
                    // seekTo takes milliseconds, so 3723 seconds becomes 3723000.
                    mPlayerAdapter!!.seekTo(toSeek.toInt() * 1000)
                }

                // The runnable is removed before it is posted, so repeated preparations never run
                // two progress loops at once.
                handler.removeCallbacks(runnable!!)
                handler.post(runnable!!)
            }

            //Add Listener after Audio end
            mPlayerAdapter!!.mediaPlayer!!.setOnCompletionListener {
                Logger.e("setOnCompletionListener")
                handler.removeCallbacks(runnable!!)
                // If the finished track is not in the queue, position stays -1 and the first queue
                // item plays next.
                if (arrAudioQueue.isNotEmpty()) {
                    var position = -1
                    for ((index, item) in arrAudioQueue.withIndex()) {
                        if (item.id == objSelectedAudio.id) {
                            position = index
                            break
                        }
                    }
                    // With three queued items, finishing index 1 plays index 2; finishing index 2
                    // resets the bar to its stopped state.
                    if (position < (arrAudioQueue.size - 1)) {
                        val itemNext = arrAudioQueue[position + 1]
                        prepareMusicPlayer(itemNext)
                    } else {
                        resetMusicPlayer(true)
                        binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                        binding.txtPDFViewerMusicStartTime.text = getString(R.string.zero_time)
                        binding.seekBarPDFViewerMusic.progress = 0
                    }
                } else if (isMusicLoop) {
                    playPauseMusicPlayer()
                } else {
                    binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                    binding.txtPDFViewerMusicStartTime.text = getString(R.string.zero_time)
                    binding.seekBarPDFViewerMusic.progress = 0
                }
            }
        } catch (e: IllegalStateException) {
            Logger.e("IllegalStateException : $e")
        }
    }

    /*
     * Drives the audio bar shown alongside a PDF, switching play and pause between a connected cast
     * session (Caster and CasterPlayer) and a local PlayerAdapter otherwise. Resetting puts the bar
     * into a zeroed state with its controls disabled. Playback speed is picked by index from a fixed
     * table. A snackbar can offer a retry that prepares a track again. One main-looper handler and
     * runnable are shared: the runnable is removed before every toggle and posted again after a local
     * one, so it must be set before play or pause is used. The resume and pause lifecycle callbacks
     * reach the adapter only when it wraps a media player.
     */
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
            binding.layoutPDFViewerMusic.hide()
            binding.layoutPDFViewerMusicPreview.show()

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

        binding.imgPDFViewerMusicNext.setTint(R.color.music_icon_color)
        binding.imgPDFViewerMusicPrevious.setTint(R.color.music_icon_color)
        binding.imgPDFViewerMusicPlay.setTint(R.color.music_icon_color)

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
            // Label example: index 1 gives 1.0f, which formats to "1.0x" and becomes "1x"; index
            // 0 gives "0.75x", which is unchanged.
            binding.txtPDFViewerMusicSpeed.text = "${arrAudioSpeed[audioSpeed]}x".replace(".0x", "x")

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

    private fun showSnackBar(isContainAction: Boolean, strMessage: String, objAudio: DBAudioDataObject? = null) {
        // Anchored above the bottom layout. The retry action shows the bar again and, after 1500
        // ms, prepares objAudio, which must be non-null whenever isContainAction is true.
        Snackbar.make(binding.layoutPDFViewer, strMessage, Snackbar.LENGTH_SHORT).setAnchorView(binding.layoutPDFViewerBottom).apply {
            if (isContainAction) {
                setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
                setAction(R.string.retry) {
                    binding.layoutPDFViewerMusic.show()
                    binding.layoutPDFViewerMusicPreview.hide()

                    Handler(Looper.getMainLooper()).postDelayed({
                        runOnUiThread {
                            prepareMusicPlayer(objAudio!!)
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

    /**
     * Teardown order: hide the shared player control, stop the progress loop so it no longer
     * touches views, reset the player, drop the listener, then unbind and stop the service.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.e("onDestroy called ---->>>>>")
        AppConstants.showHidePlayerControl.value = false
        this.runnable?.let { handler.removeCallbacks(it) }
        resetMusicPlayer(true)
        mPlaybackListener = null
        mMusicService?.stopForeground(true)
        doUnbindService()
        audioQueueListObserver?.let { viewModel.audioQueueListResponse.removeObserver(it) }
    }

    /**
     * Update Playing Status
     */
    private fun updatePlayingStatus() {
        // Shows the pause icon when an adapter exists and its state is anything other than PAUSED, and
        // the play icon otherwise, including before the service connects.
        val drawable = if (mPlayerAdapter != null && mPlayerAdapter!!.state != PlaybackInfoListener.State.PAUSED) {
            R.drawable.ic_music_pause
        } else {
            R.drawable.ic_music_play
        }
        binding.imgPDFViewerMusicPlay.setImageResource(drawable)
    }

    /**
     * While Bind call Service Connection interface callbacks
     */
    private fun doBindService() {
        Logger.e("doBindService")
        // BIND_AUTO_CREATE creates the service if needed; the startService call that follows also
        // starts it, so doUnbindService both unbinds and stops it.
        bindService(Intent(this, MusicService::class.java), mConnection, Context.BIND_AUTO_CREATE)
        sBound = true
        startNotStickyIntent = Intent(this, MusicService::class.java)
        startService(startNotStickyIntent)

    }

    /**
     * while Unbind call Service Connection interface callbacks
     */
    private fun doUnbindService() {
        Logger.e("doUnbindService")
        // Guards against unbinding a connection that is not bound, which would make unbindService
        // throw.
        if (sBound) {
            unbindService(mConnection)
            sBound = false
        }

        startNotStickyIntent?.let {
            stopService(it)
        }
    }

    /**
     * on Configure change
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Rotating to landscape with the control off turns it on and sets isValueChange; rotating
        // back to portrait turns it off again only if isValueChange is set. If the control was
        // already on, rotation leaves it alone.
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
    private fun downloadAudioFiles(objAudio: DBAudioDataObject, isForceUpdate: Boolean) {
        // The local copy uses the audio object's file name inside the app file directory, the same
        // directory and name passed to PRDownloader below.
        val soltetorMediaFile = File(FileUtils.getFilePath(act), objAudio.fileName)
        if (soltetorMediaFile.exists()) {
            Logger.e("${soltetorMediaFile.name} File already exist")
            // Without a forced update an existing file is kept and only the view model is told,
            // with no network call. A forced update deletes it and downloads it again.
            if (!isForceUpdate) {
                viewModel.updateAudioObject(objAudio, isForceUpdate)
                return
            } else {
                soltetorMediaFile.delete()
            }
        }

        // Spaces in the file name are replaced with %20 so the name can be placed in the URL path.
        Logger.e("Downloading : ${ConstantUrls.strAudioBaseUrl}${objAudio.fileName.replace(" ", "%20")}")
        PRDownloader.download(
            "${ConstantUrls.strAudioBaseUrl}${objAudio.fileName.replace(" ", "%20")}",
            FileUtils.getFilePath(act),
            objAudio.fileName
        ).build().setOnStartOrResumeListener {
            Logger.e("setOnStartOrResumeListener")
        }.setOnPauseListener {
            Logger.e("setOnPauseListener")
        }.setOnCancelListener {
            Logger.e("setOnCancelListener")
        }.setOnProgressListener {
        }.start(object : OnDownloadListener {
            // Runs after the file is saved. It shows a snackbar, passes the object to the view
            // model, then marks the object downloaded with a UTC timestamp.
            override fun onDownloadComplete() {
                showSnackBar(false, getString(R.string.audio_downloaded_successfully))
                Logger.e("onDownloadComplete : ${objAudio.fileName}")
                viewModel.updateAudioObject(objAudio, isForceUpdate)
                objAudio.isDownloaded = 1
                objAudio.dateDownloaded = DateUtils.getStrDateTimeUTC()

            }

            // Download failures are only logged; the object is not updated and no message is
            // shown.
            override fun onError(error: com.downloader.Error) {
                Logger.e("onError : ${objAudio.fileName}")
            }
        })
    }

    /**
     * Dialog Language Selection
     */
    private fun displayPopupWindow(anchorView: View) {
        val popup = PopupWindow(act)
        val layout = layoutInflater.inflate(R.layout.dlg_language_selection, null)

        lvEnglish = layout.findViewById(R.id.layout_Dlg_Language_English) as LinearLayout?
        imgEnglish = layout.findViewById(R.id.img_Dlg_Language_English) as AppCompatImageView?
        lvArabic = layout.findViewById(R.id.layout_Dlg_Language_Arabic) as LinearLayout?
        imgArabic = layout.findViewById(R.id.img_Dlg_Language_Arabic) as AppCompatImageView?
        lvIndonesian = layout.findViewById(R.id.layout_Dlg_Language_Indonesian) as LinearLayout?
        imgIndonesian = layout.findViewById(R.id.img_Dlg_Language_Indonesian) as AppCompatImageView?
        lvFrench = layout.findViewById(R.id.layout_Dlg_Language_French) as LinearLayout?
        imgFrench = layout.findViewById(R.id.img_Dlg_Language_French) as AppCompatImageView?

        lvMalayalam = layout.findViewById(R.id.layout_Dlg_Language_Malayalam) as LinearLayout?
        imgMalayalam = layout.findViewById(R.id.img_Dlg_Language_Malayalam) as AppCompatImageView?
        lvUrdu = layout.findViewById(R.id.layout_Dlg_Language_Urdu) as LinearLayout?
        imgUrdu = layout.findViewById(R.id.img_Dlg_Language_Urdu) as AppCompatImageView?
        lvSwahili = layout.findViewById(R.id.layout_Dlg_Language_Swahili) as LinearLayout?
        imgSwahili = layout.findViewById(R.id.img_Dlg_Language_Swahili) as AppCompatImageView?
        lvTurkish = layout.findViewById(R.id.layout_Dlg_Language_Turkish) as LinearLayout?
        imgTurkish = layout.findViewById(R.id.img_Dlg_Language_Turkish) as AppCompatImageView?

        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameArabic)) {
            lvArabic!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameEnglish)) {
            lvEnglish!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameIndonesian)) {
            lvIndonesian!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameFrench)) {
            lvFrench!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameMalayalam)) {
            lvMalayalam!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameUrdu)) {
            lvUrdu!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameSwahili)) {
            lvSwahili!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.fileNameTurkish)) {
            lvTurkish!!.hide()
        }

        // Marks the current strSelectedLanguage before any click so the popup opens with the
        // active language shown.
        setLanguageSelection()

        // Every row follows the same steps: store its language key, refresh the markers, reload
        // the PDF through setPDFData(true), then close the popup.
        lvEnglish!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_ENGLISH
            setLanguageSelection()
            setPDFData(true)
            popup.dismiss()
        }

        lvArabic!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_ARABIC
            setLanguageSelection()
            setPDFData(true)
            popup.dismiss()
        }

        lvIndonesian!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_INDONESIAN
            setLanguageSelection()
            setPDFData(true)
            popup.dismiss()
        }

        lvFrench!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_FRENCH
            setLanguageSelection()
            setPDFData(true)
            popup.dismiss()
        }

        lvMalayalam!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_MALAYALAM
            setLanguageSelection()
            setPDFData(true)
            popup.dismiss()
        }

        lvUrdu!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_URDU
            setLanguageSelection()
            setPDFData(true)
            popup.dismiss()
        }

        lvSwahili!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_SWAHILI
            setLanguageSelection()
            setPDFData(true)
            popup.dismiss()
        }

        lvTurkish!!.setOnClickListener {
            strSelectedLanguage = StoreAppData.LANG_TURKISH
            setLanguageSelection()
            setPDFData(true)
            popup.dismiss()
        }

        // The popup wraps its content, closes on outside touches and takes focus. It gets a
        // bg_color background and drops down under the anchor view.
        popup.contentView = layout
        popup.height = WindowManager.LayoutParams.WRAP_CONTENT
        popup.width = WindowManager.LayoutParams.WRAP_CONTENT
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        val colorDrawable = ColorDrawable()
        colorDrawable.color = ContextCompat.getColor(act, R.color.bg_color)
        popup.setBackgroundDrawable(colorDrawable)

        popup.showAsDropDown(anchorView)
    }

    /*
     * Shows one loaded PDF and keeps a page counter in step with it. A JavaScript bridge reports which
     * page id is visible, and the counter is rebuilt from that id's position in arrPages and from
     * nTotalCount. setLanguageSelection redraws a picker of paired row and check-icon views from
     * strSelectedLanguage, falling back to Arabic. Two debounced runnables share one main-looper
     * handler and log PDF and audio events. Sharing builds a link from paramSelectedLanguage and the
     * loaded title's titleId, and act and objLoadedPdf must be assigned before either path runs.
     */
    // Highlights the selected language; falls back to Arabic when that language's row is hidden.
    private fun setLanguageSelection() {
        Logger.e("setLanguageSelection : $strSelectedLanguage")

        // Every row is cleared first, so at most one row ends highlighted; a null or unmatched
        // language leaves none highlighted.
        lvEnglish!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgEnglish!!.visibility = View.INVISIBLE
        lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgArabic!!.visibility = View.INVISIBLE
        lvIndonesian!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgIndonesian!!.visibility = View.INVISIBLE
        lvFrench!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgFrench!!.visibility = View.INVISIBLE
        lvMalayalam!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgMalayalam!!.visibility = View.INVISIBLE
        lvUrdu!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgUrdu!!.visibility = View.INVISIBLE
        lvSwahili!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgSwahili!!.visibility = View.INVISIBLE
        lvTurkish!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgTurkish!!.visibility = View.INVISIBLE

        if(strSelectedLanguage == StoreAppData.LANG_ENGLISH) {
            // A row that is not VISIBLE (INVISIBLE or GONE) passes the highlight to Arabic; for
            // example, LANG_FRENCH with the French row GONE highlights Arabic.
            if(lvEnglish!!.visibility == View.VISIBLE) {
                lvEnglish!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgEnglish!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_INDONESIAN) {
            if(lvIndonesian!!.visibility == View.VISIBLE) {
                lvIndonesian!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgIndonesian!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_FRENCH) {
            if(lvFrench!!.visibility == View.VISIBLE) {
                lvFrench!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgFrench!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_MALAYALAM) {
            if(lvMalayalam!!.visibility == View.VISIBLE) {
                lvMalayalam!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgMalayalam!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_URDU) {
            if(lvUrdu!!.visibility == View.VISIBLE) {
                lvUrdu!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgUrdu!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_SWAHILI) {
            if(lvSwahili!!.visibility == View.VISIBLE) {
                lvSwahili!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgSwahili!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_TURKISH) {
            if(lvTurkish!!.visibility == View.VISIBLE) {
                lvTurkish!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgTurkish!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        // Arabic has no visibility check, because it is the fallback target for every other
        // language.
        if(strSelectedLanguage == StoreAppData.LANG_ARABIC) {
            lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
            imgArabic!!.visibility = View.VISIBLE
        }
    }

    private fun logPDFEvent() {
        // Returning offline leaves any already pending post in place, so an earlier scheduled run
        // still fires.
        if(!networkHelper.isNetworkConnected())
            return

        Logger.e("logPDFEvent")

        // Debounce: removing and then reposting collapses bursts, so calls at t=0 s and t=4 s give
        // a single run at t=14 s.
        handler.removeCallbacks(runnableLogEvent)
        handler.postDelayed(runnableLogEvent, 10000L);
    }

    /**
     * Same offline check and ten-second debounce as logPDFEvent, applied to the audio runnable.
     */
    private fun logAudioEvent() {
        if(!networkHelper.isNetworkConnected())
            return

        Logger.e("logAudioEvent")
        handler.removeCallbacks(runnableLogAudioEvent)
        handler.postDelayed(runnableLogAudioEvent, 10000L);
    }


    /**
     * Declared inner so its methods can reach binding, resources, arrPages and nTotalCount of the
     * activity.
     */
    inner class JavaScriptInterface {
        @JavascriptInterface
        fun onDivIdChanged(divId:String?)
        {
            // Logs both the reported id and its resolved index.
            Logger.e("divId = " +divId+ " | " + arrPages.indexOf(divId))

           // The index is zero-based, so one is added and the first page shows 1. For example,
           // arrPages [a, b, c], divId b and nTotalCount 3 put 2 and 3 into the placeholders,
           // matched case-sensitively.
           binding.txtPDFViewCount.text = resources.getString(R.string.page_p1_of_p2).replace("p1", (arrPages.indexOf(divId) + 1).toString(), false)
                .replace("p2", nTotalCount.toString(), false)

        }
    }

    private fun createLinkAndShare() {

        // isProcessing is reset synchronously further down, so this only blocks a call that
        // arrives while the link is being built.
        if(isProcessing) return

        isProcessing = true

        // The link is made from the numeric language parameter and the loaded object's titleId.
        var shareLink = com.soltetor.connection.api.ApiConstant.UNIVERSALLINK_PREFIX_SHARE_TITLE + paramSelectedLanguage + "/" + objLoadedPdf.titleId

        Log.e("DEV", "create link : "+shareLink)
        isProcessing = false

        // The title text is resolved through DBValueManager from the loaded object and app data,
        // then placed above the link.
        val title = DBValueManager.getTitle(act, appData, objLoadedPdf)

        val strMessage = "$title:\n$shareLink"
        // A plain-text ACTION_SEND wrapped in a chooser with a null title, so the system's default
        // chooser heading is used.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, strMessage)
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, null))
    }

    /*
     * Keeps references to the music service, its notification manager and player adapter for a PDF
     * viewer screen, and reacts to player callbacks through an inner listener. When the player's state
     * changes, the listener restarts the media player and, a quarter second later, puts the service in
     * the foreground with a fresh notification. When a track finishes, it either replays it or resets
     * the on-screen controls, depending on the loop flag.
     */
    // Reacts to player state changes and playback completion.
    inner class PlaybackListener : PlaybackInfoListener() {
        override fun onStateChanged(state: Int) {
            // Every callback dereferences mPlayerAdapter with !!, so the adapter must be set
            // before any callback arrives, or this throws.
            Logger.e("onStateChanged: ${mPlayerAdapter!!.state}")
            // Restart playback and the foreground notification unless the player reports state COMPLETED or PAUSED
            if(mPlayerAdapter!!.state != PlaybackInfoListener.State.COMPLETED)
            {
                if(mPlayerAdapter!!.state != PlaybackInfoListener.State.PAUSED)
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
