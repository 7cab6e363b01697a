/*
 * Shows a single PDF with an audio player bar that can also play through a cast device. init reads
 * the intent extras and maps the app locale to a numeric language code. It then binds the player
 * service, prepares a seek-bar updater on the main thread and loads the loop and speed settings.
 * After setting up the Caster listeners and the route button, it loads the PDF. setObserver keeps
 * the audio list and queue in step with the view model. When a cast device connects, the last
 * played track is reloaded into the cast player.
 */
package com.soltetor.ui.pdfViewer

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.preferences.StoreAppData
import com.soltetor.preferences.StoreMusicData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Coroutines
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.setTint
import com.soltetor.utils.show
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer
import com.mradzinski.caster.ExpandedControlsStyle
import com.mradzinski.caster.MediaData

class SinglePDFViewerActivity : BaseActivity() {
    /**
     * Must be assigned before init runs, since init sets the toolbar and reads views through it.
     */
    private lateinit var binding: ActivitySinglePdfViewerBinding

    /**
     * Cleared and refilled on every audioListResponse emission, so it always mirrors the latest
     * list rather than accumulating entries.
     */
    private var arrAudioFiles = arrayListOf<DBAudioDataObject>()

    /**
     * init uses it for the locale lookup, the colours and StoreMusicData, so it must be assigned
     * before init is called.
     */
    private lateinit var act: AppCompatActivity

    /**
     * Numeric language code chosen in init; the codes are not contiguous (French is 5, Swahili 9,
     * Malayalam 10).
     */
    private var paramSelectedLanguage = 1

    /**
     * Set only in init from the "object" extra; reading it earlier, or after init returned early,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var objLoadedPdf: DBPdfDataObject

    var isCastSessionActive = false

    /**
     * One-shot flag: set just before a refresh request so that the next list emission skips
     * invalidateOptionsMenu, then reset after that single emission.
     */
    private var isJustRefreshAudioArray = false

    private var isMusicLoop = false
    private var audioSpeed = 0


    private var mPlayerAdapter: PlayerAdapter? = null
    private var isFromDeepLinking = false
    private var isHideBookmarks = false

    /**
     * Stays null when Caster.create throws, and then all cast setup in init is skipped.
     */
    private var caster: Caster? = null

    private var runnable: Runnable? = null

    /**
     * Bound to the main looper, so the seek-bar runnable always touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())


    /**
     * Cast reloading in onConnected and createSampleMediaData both dereference this with !!, so it
     * must be set before a session connects with the player visible.
     */
    private var objLastAudioPlayed: DBAudioDataObject? = null

    private var arrAudioQueue = arrayListOf<DBAudioDataObject>()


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
        paramSelectedLanguage =
            when (LocaleHelper.getLanguage(act) ?: StoreAppData.LANG_ENGLISH) {
                StoreAppData.LANG_ENGLISH -> {
                    1
                }
                StoreAppData.LANG_ARABIC -> {
                    2
                }
                StoreAppData.LANG_URDU -> {
                    3
                }
                StoreAppData.LANG_FRENCH -> {
                    5
                }
                StoreAppData.LANG_MALAYALAM -> {
                    10
                }
                StoreAppData.LANG_SWAHILI -> {
                    9
                }
                StoreAppData.LANG_TURKISH -> {
                    11
                }
                else -> {
                    7
                }
            }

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
        audioSpeed = musicData.getAudioSpeed()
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
        if (getAppData().getIsFirstTimeAlert()) {
            val dlg = FullscreenDialog()
            dlg.isCancelable = true
            dlg.show(supportFragmentManager, "Instruction")

            getAppData().saveIsFirstTimeAlert(false)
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
                isCastSessionActive = false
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
                isCastSessionActive = true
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
            DBValueManager.getAudioArtistName(act, getAppData(), objLastAudioPlayed!!)
        Logger.e("https://audio-library.example/audio/" + objLastAudioPlayed!!.fileName.replace(" ", "%20"))

        // Only spaces are encoded, so "my track.mp3" becomes "my%20track.mp3"; other reserved
        // characters pass through unchanged.
        val url =
            "https://audio-library.example/audio/" + objLastAudioPlayed!!.fileName.replace(" ", "%20")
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

        // The menu is rebuilt only for list loads that were not triggered by an audio update.
        viewModel.audioListResponse.observe(this, {
            arrAudioFiles.clear()
            if (!it.isNullOrEmpty()) {
                arrAudioFiles.addAll(it)
            }

            if (!isJustRefreshAudioArray) {
                Coroutines.main {
                    invalidateOptionsMenu()
                }
            }
            isJustRefreshAudioArray = false
        })

        // Unlike the other observers this one is not tied to the activity lifecycle, so the queue
        // keeps updating whatever the activity state.
        viewModel.audioQueueListResponse.observeForever {
            arrAudioQueue.clear()
            if (!it.isNullOrEmpty()) {
                arrAudioQueue.addAll(it)
            }
        }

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
            // Marks the fetch as a refresh so the list observer keeps the menu as it is, then
            // reloads the audio list for the current PDF id.
            if (it == true) {
                isJustRefreshAudioArray = true
                viewModel.getAudioList(objLoadedPdf.id)
            }
        }
    }
}
