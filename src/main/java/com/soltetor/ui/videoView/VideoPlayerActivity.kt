/*
 * Plays one video full screen: a stored category item when the "type" extra is 0, otherwise a news
 * feed item, both passed as the serializable "object" extra. onCreate runs init, which resolves
 * the item and builds the progress and auto-hide runnables. When the category has inner items, the
 * item is found by an asynchronous subcategory lookup whose observer later calls setData. setData
 * starts local playback in the VideoView, or loads the item on a connected cast device through the
 * Caster client. The captured MediaPlayer and the isVideoPrepared, isVideoPlaying and
 * lastPausePosition flags carry playback state between the buttons, the main-thread handler and
 * the lifecycle callbacks.
 */
package com.soltetor.ui.videoView

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.database.ContentObserver
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.MediaController
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.soltetor.R
import com.soltetor.connection.responsehandler.Status
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityVideoPlayerBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.dashboard.feeds.FeedsViewModel
import com.soltetor.ui.pdfViewer.PDFViewerViewModel
import com.soltetor.utils.Constant
import com.soltetor.utils.DateUtils
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.getFileNameFromURL
import com.soltetor.utils.hide
import com.soltetor.utils.isScreenAutoRotationOn
import com.soltetor.utils.isScreenOrientationLandscape
import com.soltetor.utils.setTint
import com.soltetor.utils.show
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer
import com.mradzinski.caster.ExpandedControlsStyle
import com.mradzinski.caster.MediaData
import java.io.Serializable

class VideoPlayerActivity : BaseActivity() {

    private lateinit var binding: ActivityVideoPlayerBinding
    /**
     * Holds this activity as an AppCompatActivity; it is passed as the context to the helpers that
     * read titles, file names and colours.
     */
    private lateinit var act: AppCompatActivity

    private val viewModel: PDFViewerViewModel by viewModels()
    private val feedsViewModel: FeedsViewModel by viewModels()
    /**
     * Stays null when Caster.create throws, so every use except loadVideoInCaster goes through a
     * safe call and playback then stays local.
     */
    private var caster: Caster? = null
    private var player: CasterPlayer? = null
    /**
     * Assigned only in the VideoView prepared listener; the skip buttons dereference it only after
     * checking isVideoPrepared.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * objCategory is the item received in the intent; objVideo is the item actually played and
     * bookmarked. objVideo is either objCategory itself or the first video found among its
     * subcategory items.
     */
    private var objCategory = DBPdfDataObject()
    private var objNewsFeeds = NewsFeedsItem()
    private var objVideo = DBPdfDataObject()
    private var requestType = 0
    /**
     * Progress ticker: copies the playback position into the seek bar and reposts itself every
     * 1000 ms while the video plays. Callers remove it before posting, so only one chain runs at a
     * time.
     */
    private var runnable: Runnable? = null
    /**
     * Hides the controls and the action bar; hideControl schedules it HIDE_CONTROL_TIME after the
     * last interaction.
     */
    private var runnableControl: Runnable? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    var isCastSessionActive: Boolean = false
    private var isVideoPrepared: Boolean = false
    /**
     * Starts true so that the first onResume starts playback; onPause then overwrites it with the
     * real playing state.
     */
    private var isVideoPlaying: Boolean = true
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume.
     */
    private var lastPausePosition: Int = 0
    /**
     * Set by a feed bookmark tap on this screen, so an error replayed to a recreated screen flips
     * nothing.
     */
    private var isBookmarkTapped = false

    /**
     * Delay in milliseconds before the controls hide themselves.
     */
    private val HIDE_CONTROL_TIME = 3000L

    var isLanguageArabic: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With system auto-rotate off the screen is locked to sensor landscape; with it on, the
        // device rotation decides.
        if (!isScreenAutoRotationOn())
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this@VideoPlayerActivity
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        isLanguageArabic = LocaleHelper.getLanguage(act) == StoreAppData.LANG_ARABIC
        // init must follow setContentView because it reads and writes the bound views.
        init()
        setObserver()
        setClickListener()
        // Watches the system auto-rotate setting so that contentObserver can switch orientation
        // modes while the screen is open.
        contentResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, contentObserver)
    }

    private fun init() {
        // Without an "object" extra there is nothing to play, so the screen closes through
        // onBackPressed.
        if (!intent.hasExtra("object")) {
            onBackPressed()
            return
        }
        requestType = intent.getIntExtra("type", 0)
        if (requestType == 0) {
            objCategory = intent.getSerializableExtra("object") as DBPdfDataObject
            // A positive innerCount means the category only groups items, so the video is looked
            // up and setData runs later from the subcategory observer.
            if (objCategory.innerCount > 0) {
                viewModel.getSubCategory(objCategory.parentTitleId)
            } else {
                objVideo = objCategory
                setData()
            }
        } else {
            objNewsFeeds = intent.getSerializableExtra("object") as NewsFeedsItem
            setData()
        }
        // On the direct path, setData has already run before these runnables exist. This is still
        // safe because they are used only later, from handler posts and listeners.
        runnable = Runnable {
            binding.seekBarVideo.progress = binding.videoView.currentPosition
            if (binding.videoView.isPlaying) {
                handler.postDelayed(runnable!!, 1000)
            }
        }

        runnableControl = Runnable {
            binding.layoutVideoControls.hide()
            binding.layoutVideoActionBar.hide()
        }
        // Must come after runnableControl is assigned, because hideControl dereferences it.
        hideControl()
        setFullScreenImage()
        try {
            // The cast client is created after setData on the direct path, so the first playback
            // there is always local.
            caster = Caster.create(this)
        } catch (_: RuntimeException) {
        }
        // Style the expanded cast player screen with the theme colour.
        try {
            caster?.setExpandedPlayerStyle(
                ExpandedControlsStyle.Builder()
                .setSeekbarLineColor(ContextCompat.getColor(act, R.color.theme_color))
                .setSeekbarThumbColor(ContextCompat.getColor(act, R.color.theme_color))
                .setStatusTextColor(ContextCompat.getColor(act, R.color.theme_color))
                .build()
            )
            setUpCasterPlayButton()
            caster?.setupMediaRouteButton(binding.btnVideoMusicCast, false)
        } catch (npe: NullPointerException) {
            Logger.e("NullPointerException $npe")
        } catch (np: Resources.NotFoundException) {
            Logger.e("NullPointerException $np")
        }
    }

    /**
     * Links cast connection events to the local player: connecting hands playback to the cast
     * device, and disconnecting brings it back to the VideoView.
     */
    private fun setUpCasterPlayButton() {
        caster?.setOnConnectChangeListener(object : Caster.OnConnectChangeListener {
            override fun onConnected() {
                isCastSessionActive = true
                Logger.e("onConnected")
                caster?.let {
                    // While casting, the local seek bar is disabled and the local video is paused
                    // so both do not play at once.
                    binding.seekBarVideo.isEnabled = false
                    binding.imgVideoPlay.setImageResource(R.drawable.ic_music_pause)
                    binding.videoView.pause()
                    isVideoPlaying = false
                    loadVideoInCaster()
                }
            }

            override fun onDisconnected() {
                isCastSessionActive = false
                Logger.e("onDisconnected")
                binding.seekBarVideo.isEnabled = true
                // A prepared local video simply resumes. If it was never prepared, playVideo sets
                // the URI again and starts it.
                if (isVideoPrepared) {
                    binding.imgVideoPlay.setImageResource(R.drawable.ic_music_pause)
                    binding.videoView.start()
                    handler.removeCallbacks(runnable!!)
                    handler.post(runnable!!)
                    isVideoPlaying = true
                } else {
                    playVideo()
                }
            }
        })
        caster?.setOnCastSessionStateChanged(object : Caster.OnCastSessionStateChanged {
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

    /**
     * Builds the media description for the current item and asks the connected cast player to load
     * and auto-play it.
     */
    private fun loadVideoInCaster() {
        val player = caster!!.player
        Logger.e("loadAudioInCaster : ${player != null}")
        val sampleMediaData: MediaData = createSampleMediaData()
        player!!.loadMediaAndPlay(sampleMediaData)
    }

    /**
     * For category items the cast URL is the stored file name from DBValueManager. For feeds it is
     * fileUrl itself, or an empty string when fileUrl is null.
     */
    private fun createSampleMediaData(): MediaData {
        return if (requestType == 0) {
            Logger.e("createSampleMediaData : ${DBValueManager.getTitle(act, appData, objVideo)}")
            val mediaData = MediaData.Builder(DBValueManager.getFileName(act, appData, objVideo))
                .setStreamType(MediaData.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .setMediaType(MediaData.MEDIA_TYPE_MOVIE)
                .setTitle(DBValueManager.getTitle(act, appData, objVideo))
                .setDescription(DBValueManager.getTitle(act, appData, objVideo))
                .setPlaybackRate(1.0).setAutoPlay(true).build()
            mediaData
        } else {
            val mediaData = MediaData.Builder(objNewsFeeds.fileUrl ?: "")
                .setStreamType(MediaData.STREAM_TYPE_BUFFERED)
                .setContentType("video/mp4")
                .setMediaType(MediaData.MEDIA_TYPE_MOVIE)
                .setTitle(if (objNewsFeeds.fileUrl != null && objNewsFeeds.fileUrl!!.getFileNameFromURL() != null) objNewsFeeds.fileUrl!!.getFileNameFromURL() else "")
                .setDescription(objNewsFeeds.feedCaption)
                .setPlaybackRate(1.0).setAutoPlay(true).build()
            mediaData
        }
    }

    private fun hideControl() {
        // Removing before posting restarts the three-second countdown on every interaction instead
        // of stacking several hide callbacks.
        handler.removeCallbacks(runnableControl!!)
        handler.postDelayed(runnableControl!!, HIDE_CONTROL_TIME)
    }

    private fun setFullScreenImage() {
        binding.imgVideoFull.setImageResource(if (isScreenOrientationLandscape()) R.drawable.ic_video_portrait else R.drawable.ic_video_landscape)
    }

    private fun setObserver() {
        // Receives the subcategory list requested in init. A non-empty list must contain at least
        // one video item, because first throws when nothing matches. setData runs even for a null
        // or empty list, which plays objVideo as it stands.
        viewModel.subCategoryResponse.observe(this) {
            if (it != null && it.isNotEmpty()) {
                objVideo = it.first { item -> item.fileType == DBValueManager.FILE_TYPE_VIDEO }
            }
            setData()
        }

        // The bookmark call's result is logged; the icon and snackbar were already updated
        // optimistically in the click handler, and an error undoes the flip.
        feedsViewModel.bookmarkFeedsResponse.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    Logger.e("bookmarkFeedsResponse : ${Gson().toJson(it)}")
                }

                Status.ERROR -> {
                    Logger.e("bookmarkFeedsResponse ERROR ${it.message}")
                    if (isBookmarkTapped) {
                        objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked
                        setFavouriteItem()
                    }
                }

                else -> {}
            }
        }
    }

    private fun setClickListener() {
        binding.imgVideoBack.setOnClickListener {
            onBackPressed()
        }
        // Tapping the overlay toggles both control bars, then restarts the auto-hide timer.
        binding.viewVideoOverlay.setOnClickListener {
            if (binding.layoutVideoControls.visibility == View.VISIBLE) {
                binding.layoutVideoControls.hide()
                binding.layoutVideoActionBar.hide()
            } else {
                binding.layoutVideoControls.show()
                binding.layoutVideoActionBar.show()
            }
            hideControl()
        }
        binding.imgVideoFavourite.setOnClickListener {
            hideControl()
            if (requestType == 0) {
                // The snackbar text is picked from the state before the flip, so an item with
                // isBookmark 0 shows the "mark as favourites" message and becomes 1.
                showSnackBar(if (objVideo.isBookmark == 0) getString(R.string.mark_as_favourites) else getString(R.string.removed_from_favourites))
                objVideo.isBookmark = if (objVideo.isBookmark == 1) 0 else 1
                // A newly added bookmark gets the sort order after
                // viewModel.getLastSortOrderBookmark(), for example 5 becomes 6; a removed one gets 0.
                viewModel.addRemoveBookmark(
                    objVideo.isBookmark,
                    objVideo,
                    if (objVideo.isBookmark == 1) viewModel.getLastSortOrderBookmark() + 1 else 0
                )
            } else {
                // Feed items flip first and then choose the message from the new state. The feed
                // must carry a non-null feedGroupId for the request.
                objNewsFeeds.isBookmarked = !objNewsFeeds.isBookmarked
                showSnackBar(if (objNewsFeeds.isBookmarked) getString(R.string.mark_as_favourites) else getString(R.string.removed_from_favourites))
                isBookmarkTapped = true
                feedsViewModel.bookmarkFeeds(objNewsFeeds.feedGroupId!!, Constant.strDeviceID, (if (objNewsFeeds.isBookmarked) 1 else 0))
            }
            setFavouriteItem()
        }
        binding.imgVideoFull.setOnClickListener {
            hideControl()
            // With auto-rotate on, the requested orientation would be overridden, so the user is
            // asked to rotate the device instead.
            if (isScreenAutoRotationOn()) {
                showSnackBar("Auto rotation option is enabled in your device. Please rotate your device.")
            } else
                requestedOrientation = if (isScreenOrientationLandscape()) ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        binding.imgVideoPlay.setOnClickListener {
            hideControl()
            // The progress ticker is stopped first and reposted only when local playback resumes,
            // so it never runs while the video is paused.
            handler.removeCallbacks(runnable!!)
            // A connected cast session takes over the button, and the local VideoView is left
            // untouched.
            caster?.let {
                if (it.isConnected) {
                    player = it.player
                    player?.let { castPlayer ->
                        if (castPlayer.isPlaying) {
                            binding.imgVideoPlay.setImageResource(R.drawable.ic_music_play)
                            castPlayer.pause()
                        } else {
                            binding.imgVideoPlay.setImageResource(R.drawable.ic_music_pause)
                            castPlayer.play()
                        }
                    }
                    return@setOnClickListener
                }
            }
            // Before the prepared callback the VideoView has no duration, so play and pause are
            // refused with a buffering message.
            if (!isVideoPrepared) {
                showSnackBar(getString(R.string.video_is_buffering))
                return@setOnClickListener
            }
            if (binding.videoView.isPlaying) {
                binding.imgVideoPlay.setImageResource(R.drawable.ic_music_play)
                binding.videoView.pause()
            } else {
                binding.imgVideoPlay.setImageResource(R.drawable.ic_music_pause)
                binding.videoView.start()
                handler.post(runnable!!)
            }
        }
        binding.imgVideoPrevious.setOnClickListener {
            hideControl()
            // Skipping is disabled while casting.
            caster?.let {
                if (it.isConnected) {
                    return@setOnClickListener
                }
            }
            if (!isVideoPrepared) {
                showSnackBar(getString(R.string.video_is_buffering))
                return@setOnClickListener
            }
            // Rewinds 30 seconds, clamped at zero. At 45000 ms it seeks to 15000 ms; at 20000 ms
            // it seeks to 0.
            if (mediaPlayer!!.currentPosition > 30000) {
                val seekPosition = mediaPlayer!!.currentPosition - 30000
                Logger.e("IF CALL = ${mediaPlayer!!.currentPosition} : $seekPosition")
                // Uses the exact-frame seek where the platform provides the two-argument
                // MediaPlayer.seekTo, falling back to VideoView.seekTo when it throws
                // NoSuchMethodError.
                try {
                    mediaPlayer!!.seekTo(
                        seekPosition.toLong(),
                        MediaPlayer.SEEK_CLOSEST
                    )
                } catch (e: NoSuchMethodError) {
                    binding.videoView.seekTo(seekPosition)
                }
            } else {
                Logger.e("ELSE CALL")
                try {
                    mediaPlayer!!.seekTo(0)
                } catch (e: NoSuchMethodError) {
                    binding.videoView.seekTo(0)
                }
            }
            // The ticker is reposted so the seek bar jumps to the new position at once.
            handler.removeCallbacks(runnable!!)
            handler.post(runnable!!)
        }
        binding.imgVideoNext.setOnClickListener {
            hideControl()
            caster?.let {
                if (it.isConnected) {
                    return@setOnClickListener
                }
            }
            if (!isVideoPrepared) {
                showSnackBar(getString(R.string.video_is_buffering))
                return@setOnClickListener
            }
            // Skips 30 seconds ahead only if that stays before the end. At 40000 ms of 120000 ms
            // it seeks to 70000 ms. At 100000 ms, where 100000 is not below 90000, it returns to 0
            // and pauses.
            if (mediaPlayer!!.currentPosition < mediaPlayer!!.duration - 30000) {
                val seekPosition = mediaPlayer!!.currentPosition + 30000
                Logger.e("IF CALL = ${mediaPlayer!!.currentPosition} : $seekPosition")
                try {
                    mediaPlayer!!.seekTo(
                        seekPosition.toLong(),
                        MediaPlayer.SEEK_CLOSEST
                    )
                } catch (e: NoSuchMethodError) {
                    binding.videoView.seekTo(seekPosition)
                }
            } else {
                Logger.e("ELSE CALL")
                try {
                    mediaPlayer!!.seekTo(0)
                } catch (e: NoSuchMethodError) {
                    binding.videoView.seekTo(0)
                }
                mediaPlayer!!.pause()
                binding.imgVideoPlay.setImageResource(R.drawable.ic_music_play)
            }
            handler.removeCallbacks(runnable!!)
            handler.post(runnable!!)
        }
        binding.seekBarVideo.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Also fires for the ticker's programmatic updates, so the time label refreshes every
            // second. For Arabic the label shows duration before position, otherwise position
            // before duration.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.seekBarVideo.progress = progress
                binding.txtVideoTime.text = if (isLanguageArabic)
                    "${DateUtils.getMinSecondFromTime(isLanguageArabic, binding.videoView.duration)} / ${DateUtils.getMinSecondFromTime(isLanguageArabic, binding.videoView.currentPosition)}"
                else
                    "${DateUtils.getMinSecondFromTime(isLanguageArabic, binding.videoView.currentPosition)} / ${DateUtils.getMinSecondFromTime(isLanguageArabic, binding.videoView.duration)}"
            }

            // While the user drags, the ticker and the auto-hide timer are stopped so neither
            // moves the thumb or hides the bar mid-gesture.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                handler.removeCallbacks(runnable!!)
                handler.removeCallbacks(runnableControl!!)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Progress is in milliseconds, because the seek bar max is set to the video
                // duration in the prepared listener.
                binding.videoView.seekTo(binding.seekBarVideo.progress)
                handler.removeCallbacks(runnable!!)
                handler.post(runnable!!)
                hideControl()
            }
        })
    }

    /**
     * Shows the title and favourite state for the resolved item, then starts playback locally or
     * on the cast device.
     */
    private fun setData() {
        if (requestType == 0) {
            binding.txtVideoTitle.text = DBValueManager.getTitle(act, appData, objVideo)
            // Items with parentTitleId 10 get no favourite button.
            if (objVideo.parentTitleId == 10)
                binding.imgVideoFavourite.hide()
            else binding.imgVideoFavourite.show()
        } else {
            binding.txtVideoTitle.text = objNewsFeeds.feedCaption
            binding.imgVideoFavourite.show()
        }
        // The seek bar stays disabled until the prepared listener knows the duration.
        binding.seekBarVideo.isEnabled = false
        setFavouriteItem()
        caster?.let {
            if (it.isConnected) {
                loadVideoInCaster()
            } else {
                playVideo()
            }
        } ?: kotlin.run { playVideo() }
        // Once the video is prepared, this listener captures the MediaPlayer for the skip buttons,
        // sizes the seek bar to the duration and starts the progress ticker.
        binding.videoView.setOnPreparedListener {
            isVideoPrepared = true
            mediaPlayer = it
            binding.seekBarVideo.isEnabled = true
            binding.seekBarVideo.max = binding.videoView.duration
            binding.imgVideoPlay.setImageResource(R.drawable.ic_music_pause)
            handler.removeCallbacks(runnable!!)
            handler.post(runnable!!)
        }
    }

    private fun setFavouriteItem() {
        if (requestType == 0) {
            binding.imgVideoFavourite.setTint(if (objVideo.isBookmark == 1) R.color.theme_color else R.color.white)
        } else {
            binding.imgVideoFavourite.setTint(if (objNewsFeeds.isBookmarked) R.color.theme_color else R.color.white)
        }
    }

    /**
     * Reads the source as a stored file name for category items or as fileUrl for feeds, sets it
     * on the VideoView and starts playback. Preparation completes asynchronously through the
     * listener set in setData.
     */
    private fun playVideo() {
        val fileName = if (requestType == 0)
            DBValueManager.getFileName(act, appData, objVideo)
        else objNewsFeeds.fileUrl
        Logger.e("URL : $fileName")
        val videoUri =
            Uri.parse(if (requestType == 0) DBValueManager.getFileName(act, appData, objVideo) else objNewsFeeds.fileUrl)
        binding.videoView.setVideoURI(videoUri)
        val mediaController = MediaController(this)
        mediaController.setAnchorView(binding.videoView)
        mediaController.setMediaPlayer(binding.videoView)
        binding.videoView.start()
    }

    private fun showSnackBar(strMessage: String) {
        val snackbar: Snackbar = Snackbar.make(binding.layoutVideoView, strMessage, Snackbar.LENGTH_SHORT)
        snackbar.setAnchorView(binding.seekBarVideo).show()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setFullScreenImage()
    }

    /**
     * On every change of the auto-rotate setting, chooses full sensor rotation when it is on. When
     * it is off, the orientation is locked to the sensor variant of whichever orientation is
     * current.
     */
    private val contentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            requestedOrientation =
                if (isScreenAutoRotationOn()) ActivityInfo.SCREEN_ORIENTATION_SENSOR else if (isScreenOrientationLandscape()) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }

    override fun onResume() {
        super.onResume()
        // Restoring happens only with a network connection, because the video is streamed; offline
        // the VideoView keeps whatever state onPause left.
        if (networkHelper.isNetworkConnected()) {
            binding.videoView.seekTo(lastPausePosition)

            if (isVideoPlaying) {
                binding.imgVideoPlay.setImageResource(R.drawable.ic_music_pause)
                binding.videoView.start()
            } else {
                binding.imgVideoPlay.setImageResource(R.drawable.ic_music_play)
                binding.videoView.pause()
            }

            handler.removeCallbacks(runnable!!)
            handler.post(runnable!!)
        }
    }

    override fun onPause() {
        Log.d("TAG", "onPause called")
        super.onPause()
        // The playing state and position are captured before pausing, so onResume can return to
        // the same point and state.
        isVideoPlaying = binding.videoView.isPlaying
        lastPausePosition = binding.videoView.currentPosition
        binding.imgVideoPlay.setImageResource(R.drawable.ic_music_play)
        binding.videoView.pause()
        // The ticker is stopped so nothing updates the seek bar while the screen is hidden.
        handler.removeCallbacks(runnable!!)
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Returns the feed item so the caller can pick up a changed isBookmarked flag. For
        // category items this is the default NewsFeedsItem the field was initialised with.
        intent.putExtra("object", objNewsFeeds as Serializable)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        contentResolver.unregisterContentObserver(contentObserver)
        binding.videoView.pause()
    }

}
