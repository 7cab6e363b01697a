/*
 * Shows a bookmarked PDF with an audio player fed by the view model, and can hand the current
 * track to a cast receiver. init reads the PDF passed in the intent, binds the player service,
 * asks for bookmarked files, restores loop and speed settings from stored music data and sets up
 * the Caster controls. setObserver wires LiveData streams into the three lists and the UI: a new
 * PDF list rebuilds the pager, a new audio list prepares its first track, and an audio update
 * reloads the list without restarting playback. Cast connect events reuse objLastAudioPlayed, so
 * casting only picks up a track once one has been prepared.
 */
package com.soltetor.ui.pdfViewer

import android.content.res.Resources
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.preferences.StoreMusicData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Coroutines
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.setTint
import com.soltetor.utils.show
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer
import com.mradzinski.caster.ExpandedControlsStyle
import com.mradzinski.caster.MediaData
import java.util.ArrayList

class FavouritePDFViewerActivity : BaseActivity() {

    private lateinit var binding: ActivityPdfViewerBinding
    /**
     * Used for StoreMusicData, colour lookups and the artist-name lookup; as a lateinit property
     * it must be assigned before init runs, or the first read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var act: AppCompatActivity

    /**
     * These three lists are only cleared and refilled wholesale by the observers in setObserver,
     * so each always mirrors the latest emitted list, or is empty when that list is null or empty.
     */
    private var arrPdf = ArrayList<DBPdfDataObject>()
    private var arrAudioFiles = ArrayList<DBAudioDataObject>()
    private var arrAudioQueue = ArrayList<DBAudioDataObject>()

    ////// Media player controls ////
    private var objLoadedPdf: DBPdfDataObject? = null
    private var mPlayerAdapter: PlayerAdapter? = null
    /**
     * Read with !! by the cast connect path and by createSampleMediaData, which only run after
     * onConnected has checked it is non-null.
     */
    private var objLastAudioPlayed: DBAudioDataObject? = null
    private val handler = Handler()
    /**
     * Built in init because it reposts itself through handler and needs its own reference.
     */
    private var runnable: Runnable? = null
    private var isMusicLoop: Boolean = false
    private var audioSpeed = 3
    /**
     * Set by the audio-update observer just before it reloads the list, so the following
     * audio-list emission refreshes arrAudioFiles without restarting playback at the first track.
     */
    private var isJustRefreshAudioArray = false
    //////////////////////////////////////


    var isCastSessionActive = false
    private var caster: Caster? = null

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

        getViewModel().getBookmarkedFiles()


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
        audioSpeed = musicData.getAudioSpeed()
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
        if (getAppData().getIsFirstTimeAlert()) {
            val dialog = FullscreenDialog()
            dialog.isCancelable = true
            dialog.show(supportFragmentManager, "Instruction")
            getAppData().saveIsFirstTimeAlert(false)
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
                isCastSessionActive = false
                Logger.e("Began playing video")
            }

            override fun onCastSessionFinished() {
                isCastSessionActive = true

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
        val artistName = DBValueManager.getAudioArtistName(act, getAppData(), objLastAudioPlayed!!)


        Logger.e("https://media.example/audio/" + objLastAudioPlayed!!.fileName.replace(" ", "%20"))
        val source = "https://media.example/audio/" + objLastAudioPlayed!!.fileName.replace(" ", "%20")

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
     * receiving updates regardless of this activity's lifecycle state.
     */
    private fun setObserver() {
        getViewModel().getSubCategoryResponse().observe(this, Observer { list ->
            arrPdf.clear()
            if (list != null && !list.isEmpty()) {
                arrPdf.addAll(list)
            }

            // Runs even when the list is null or empty, so the pager is rebuilt from an empty
            // arrPdf in that case.
            setPdfViewPager()

        })

        getViewModel().getAudioListResponse().observeForever(Observer { list ->
            arrAudioFiles.clear()
            if (list != null && !list.isEmpty()) {
                arrAudioFiles.addAll(list)
            }
            // Skipped when the list was only reloaded after an audio update
            if (!isJustRefreshAudioArray) {
                // Posts to the main thread so prepareMusicPlayer touches views safely; an empty
                // list leaves the player untouched.
                Coroutines.main {
                    if (arrAudioFiles.isNotEmpty()) {
                        prepareMusicPlayer(arrAudioFiles[0])
                    }
                }
            }
            // Reset after every emission so only the one reload requested by an audio update is
            // treated as a silent refresh.
            isJustRefreshAudioArray = false
        })

        getViewModel().getAudioQueueListResponse().observeForever(Observer { list ->
            arrAudioQueue.clear()
            if (list != null && !list.isEmpty()) {
                arrAudioQueue.addAll(list)
            }
        })


        // true hides the app bar, bottom controls and page indicator for full-screen reading,
        // false shows them again, and null is ignored.
        AppConstants.getShowHidePlayerControl().observe(this, Observer { show ->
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

        getViewModel().getAudioUpdateResponse().observe(this, Observer { reloadList ->
            Logger.e("audioUpdateResponse : " + reloadList)
            // Comparing with true also filters out null; when no PDF is loaded the list is
            // requested for id 0.
            if (reloadList == true) {
                isJustRefreshAudioArray = true
                getViewModel().getAudioList(objLoadedPdf?.id ?: 0)
            }
        })
    }


}
