/*
 * Plays one news-feed audio item, taken from the "object" intent extra, either locally through a
 * bound music service's player adapter or on a cast device through Caster. onCreate binds and
 * starts the service and wires the controls. After a 500 ms delay, prepareMusicPlayer builds a
 * one-item playlist, initialises the media player and attaches prepared and completion listeners.
 * Those listeners enable the controls and start a once-a-second runnable on the main handler that
 * moves the seek bar. The adapter filled in by the service connection, the runnable, and the
 * persisted speed index and loop flag are shared by the play, seek, speed and repeat handlers. An
 * options sheet offers a WorkManager download, a share link and casting; onDestroy resets,
 * releases and unbinds everything.
 */
package com.soltetor.ui.dashboard.feeds.feedsAudio

import android.Manifest
import android.app.ProgressDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responses.NewsFeedsItem
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityFeedsPlayerBinding
import com.soltetor.databinding.DlgFeedsPlayerMoreBinding
import com.soltetor.media.MusicNotificationManager
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlaybackInfoListener
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.preferences.StoreAppData
import com.soltetor.preferences.StoreMusicData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.soltetor.utils.DateUtils
import com.soltetor.utils.DownloadMediaWorkManager
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.setTint
import com.soltetor.views.GlideBlurTransformation
import com.bumptech.glide.Glide
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer
import com.mradzinski.caster.ExpandedControlsStyle
import com.mradzinski.caster.MediaData
import java.io.File

/**
 * Uses appData, networkHelper, showProgress, hideProgress and setNetworkListener, none of which is
 * declared in this class.
 */
class FeedsPlayerActivity : BaseActivity() {

    private lateinit var act: AppCompatActivity
    private lateinit var binding: ActivityFeedsPlayerBinding

    var objNewsFeeds: NewsFeedsItem? = null
    /**
     * Kept so that doUnbindService stops the same service that doBindService started; it is null
     * until doBindService runs.
     */
    var startNotStickyIntent: Intent? = null
    /**
     * Set in doBindService and cleared in doUnbindService, so unbindService is called at most once
     * per bind.
     */
    private var sBound = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Callers always remove this runnable from the handler before posting it, so at most one copy
     * is queued at a time.
     */
    private var runnable: Runnable? = null
    /**
     * Holds an index into arrAudioSpeed, not a rate, so it ranges from 0 to 5; it is persisted
     * through StoreMusicData.
     */
    private var audioSpeed = 0
    private var isMusicLoop: Boolean = false
    private var caster: Caster? = null
    private var player: CasterPlayer? = null
    var isCastSessionActive: Boolean = false
    /**
     * Guards createLinkAndShare against re-entry; it is set and cleared within the same call.
     */
    var isProcessing = false
    var progressBar: ProgressDialog? = null
    var isLanguageArabic = false
    private var strSelectedLanguage = StoreAppData.LANG_ENGLISH
    /**
     * Numeric language id placed in the share link path; it stays 1 until init computes it.
     */
    private var paramSelectedLanguage = 1
    private lateinit var musicData: StoreMusicData

    private var mPlaybackListener: PlaybackListener? = null
    private var mMusicNotificationManager: MusicNotificationManager? = null
    private var mPlayerAdapter: PlayerAdapter? = null
    private var mUserIsSeeking = false
    private var mMusicService: MusicService? = null
    private var isPreparePending = false

    /**
     * Records that this activity itself switched showHidePlayerControl to true in landscape, so a
     * return to portrait only resets a value this activity set.
     */
    private var isValueChange = false
    /**
     * Playback rates selected by audioSpeed; index 1 is normal speed.
     */
    private var arrAudioSpeed = arrayOf(0.75F, 1.0F, 1.25F, 1.5F, 1.75F, 2.0F)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedsPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        act = this

        // Passed to DateUtils.getMinSecondFromTime for every time label on this screen.
        isLanguageArabic = LocaleHelper.getLanguage(act) == StoreAppData.LANG_ARABIC
        // When translation is off the language is forced to Arabic; otherwise the locale language
        // is used, and the !! asserts it is not null.
        strSelectedLanguage =
            if (!appData.getIsTranslationOn()) StoreAppData.LANG_ARABIC else LocaleHelper.getLanguage(act)!!

        // init can leave early through onBackPressed when the extra is missing, but the listeners
        // below are still registered.
        init()
        setClickListener()
        // When the network is lost, any progress dialog is hidden and a snackbar offers a retry
        // that re-runs prepareMusicPlayer; regaining the network only logs, so playback does not
        // restart on its own.
        setNetworkListener(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                Logger.e("onAvailable")
            }

            override fun onLost(network: Network) {
                Logger.e("onLost")
                hideProgress()
                val strMessage = getString(R.string.no_internet_connection)
                showSnackBar(true, strMessage)
            }
        })
    }

    private fun init() {

        // Without the extra there is nothing to play, so the activity backs out, skips all setup
        // and leaves objNewsFeeds null.
        if (!intent.hasExtra("object")) {
            onBackPressed()
            return
        }

        // Language id used in share links
        paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(LocaleHelper.getLanguage(this) ?: StoreAppData.LANG_ENGLISH)
        Logger.e("paramSelectedLanguage : $paramSelectedLanguage")

        // The cast assumes the extra is a NewsFeedsItem; later code dereferences objNewsFeeds with
        // !!.
        objNewsFeeds = intent.getSerializableExtra("object") as NewsFeedsItem
        setSupportActionBar(binding.toolbarFeedsPlayer)
        // bindService is asynchronous, so mPlayerAdapter stays null until onServiceConnected runs.
        // prepareMusicPlayer dereferences it with !!, so it must not run before then.
        doBindService()

        // Copies the media player's position in milliseconds into the seek bar and reposts itself
        // every 1000 ms only while playing. It therefore stops by itself on pause and has to be
        // posted again on resume.
        runnable = Runnable {
            mPlayerAdapter?.let {
                if (it.isMediaPlayer) {
                    binding.seekBarFeedsPlayer.progress = it.mediaPlayer!!.currentPosition
                    if (it.isPlaying) {
                        handler.postDelayed(runnable!!, 1000)
                    }
                }
            }
        }
        // The loop flag and speed index are restored before the first setMusicSpeed call, so the
        // speed label shows the saved rate.
        musicData = StoreMusicData(this)
        isMusicLoop = musicData.getIsMusicLoop()
        audioSpeed = musicData.audioSpeed
        setMusicSpeed()

        // Only the loop-on tint is applied here; the off state keeps the tint set in the layout.
        if (isMusicLoop) {
            binding.imgFeedsPlayerRepeat.setTint(R.color.theme_color)
        }

        // If Caster.create throws a RuntimeException, caster stays null, and every cast branch,
        // each guarded by a null or connection check, is skipped.
        caster = try {
            Caster.create(this)
        } catch (e: RuntimeException) {
            null
        }

        // An exception in any step is logged and the remaining cast setup is skipped, which can
        // leave the route button unconfigured.
        caster?.let {
            try {
                val expandedControlsStyle = ExpandedControlsStyle.Builder()
                    .setSeekbarLineColor(ContextCompat.getColor(act, R.color.theme_color))
                    .setSeekbarThumbColor(ContextCompat.getColor(act, R.color.theme_color))
                    .setStatusTextColor(ContextCompat.getColor(act, R.color.theme_color)).build()
                it.setExpandedPlayerStyle(expandedControlsStyle)
                setUpCasterPlayButton()
                it.setupMediaRouteButton(binding.btnFeedsPlayerCast, false)
            } catch (e: NullPointerException) {
                Log.e("ORIN", "NullPointerException $e")
            } catch (e: Resources.NotFoundException) {
                Logger.e("NullPointerException $e")
            }
        }

        // The background and the cover both load the same image; only the background is blurred.
        // The placeholder depends on fileType, and Int.MIN_VALUE is Glide's original-size marker,
        // so only the width is constrained.
        Glide.with(applicationContext)
            .load(objNewsFeeds!!.coverImage)
            .placeholder(ApiConstant.postPlaceholderIcon(objNewsFeeds!!.fileType))
            .transform(GlideBlurTransformation(act))
            .override(Constant.nWidth, Int.MIN_VALUE).into(binding.imgFeedsPlayerBg)

        Glide.with(applicationContext)
            .load(objNewsFeeds!!.coverImage)
            .placeholder(ApiConstant.postPlaceholderIcon(objNewsFeeds!!.fileType))
            .override(Constant.nWidth, Int.MIN_VALUE)
            .into(binding.imgFeedsPlayerCover)

        // The first prepare is delayed by 500 ms and runs on the main thread.
        val handler0 = Handler(Looper.getMainLooper())
        handler0.postDelayed({
            runOnUiThread {
                if (mPlayerAdapter != null) prepareMusicPlayer() else isPreparePending = true
            }
        }, 500)
    }

    /**
     * Registers the connection and session callbacks; it is only reached when caster is not null.
     */
    private fun setUpCasterPlayButton() {

        caster!!.setOnConnectChangeListener(object : Caster.OnConnectChangeListener {
            // Loads the feed into the cast player, then after 500 ms re-runs prepareMusicPlayer.
            // That call now sees a connected caster, resets local playback and takes the cast
            // route.
            override fun onConnected() {
                isCastSessionActive = true
                Logger.e("setOnConnectChangeListener")
                if (objNewsFeeds != null) {
                    caster?.let {
                        loadAudioInCaster()
                    }
                    val handler0 = Handler(Looper.getMainLooper())
                    handler0.postDelayed({
                        runOnUiThread {
                            prepareMusicPlayer()
                        }
                    }, 500)
                }
            }

            // resetMusicPlayer pauses both players and disables the controls; they stay disabled
            // until prepareMusicPlayer runs again.
            override fun onDisconnected() {
                isCastSessionActive = false
                Log.e("ORIN", "onDisconnected")
                resetMusicPlayer()
            }
        })

        // These session callbacks only update isCastSessionActive and log.
        caster!!.setOnCastSessionStateChanged(object : Caster.OnCastSessionStateChanged {
            override fun onCastSessionBegan() {
                isCastSessionActive = true
                Log.e("ORIN", "Began playing video")
            }

            override fun onCastSessionFinished() {
                isCastSessionActive = false
                Log.e("ORIN", "Finished playing video")
            }

            override fun onCastSessionPlaying() {
                caster!!.player!!.currentPlayingMediaUrl
                isCastSessionActive = true
                Log.e("ORIN", "Playing video")
            }

            override fun onCastSessionPaused() {
                isCastSessionActive = true
                Log.e("ORIN", "Paused video")
            }
        })
    }

    /**
     * The cast player can be null before a session is ready; in that case nothing is loaded.
     */
    private fun loadAudioInCaster() {
        val player = caster!!.player
        Log.e("ORIN", "loadAudioInCaster : " + (player != null))
        if (player != null) {
            val data = createSampleMediaData()
            player.loadMediaAndPlay(data)
        }
    }

    /**
     * Sends the feed's fileUrl and caption as buffered audio/mp4 set to autoplay at rate 1.0, so
     * the chosen local speed is not applied on the cast device.
     */
    private fun createSampleMediaData(): MediaData {

        val audioFileName = objNewsFeeds!!.feedCaption
        val audioUrl = objNewsFeeds!!.fileUrl
        return MediaData.Builder(audioUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("audio/mp4")
            .setMediaType(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
            .setTitle(audioFileName)
            .setDescription(audioFileName)
            .setPlaybackRate(1.0)
            .setAutoPlay(true)
            .build()
    }

    private fun setClickListener() {

        binding.imgFeedsPlayerBack.setOnClickListener { onBackPressed() }
        binding.imgFeedsPlayerMore.setOnClickListener { showOptionsDialog() }

        binding.imgFeedsPlayerPlay.setOnClickListener {
            playPauseMusicPlayer()
        }

        // Skips back 15 s only when more than 15 s have played: at 20000 ms it seeks to 5000, and
        // at 10000 ms nothing happens. mPlayerAdapter!! throws if the service is not yet bound.
        binding.imgFeedsPlayerPrevious.setOnClickListener {
            Logger.e("imgFeedsPlayerPrevious")
            mPlayerAdapter!!.mediaPlayer?.let {
                if (it.currentPosition > 15000) {
                    it.seekTo(it.currentPosition - 15000)
                }
            }
        }

        // Skips forward 15 s only when more than 30 s remain. With a duration of 100000 and a
        // position of 60000 it seeks to 75000; at 75000 only 25000 remain, so the tap is ignored.
        binding.imgFeedsPlayerNext.setOnClickListener {
            Logger.e("imgFeedsPlayerPrevious")
            mPlayerAdapter!!.mediaPlayer?.let {
                if (it.duration - it.currentPosition > 30000) {
                    it.seekTo(it.currentPosition + 15000)
                }
            }
        }

        // The flag is persisted and later read by both completion handlers to decide whether to
        // play again.
        binding.imgFeedsPlayerRepeat.setOnClickListener {
            isMusicLoop = !isMusicLoop
            musicData.saveIsMusicLoop(isMusicLoop)
            if (isMusicLoop) {
                binding.imgFeedsPlayerRepeat.setTint(R.color.theme_color)
            } else {
                binding.imgFeedsPlayerRepeat.setTint(R.color.feeds_divider_color)
            }
        }

        // Playback rates need API 23, so on older devices the tap does nothing. The index wraps
        // around: from 5 (2.0x) it goes back to 0 (0.75x).
        binding.txtFeedsPlayerSpeed.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (audioSpeed < (arrAudioSpeed.size - 1)) {
                    audioSpeed += 1
                } else {
                    audioSpeed = 0
                }
                musicData.saveAudioSpeed(audioSpeed)
                setMusicSpeed()
            }
        }

        /** SeekBar Progress Listener */
        binding.seekBarFeedsPlayer.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {

            // Updates the start-time label for both the runnable's updates and the user's
            // dragging, because both change the progress.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.txtFeedsPlayerStartTime.text =
                    DateUtils.getMinSecondFromTime(isLanguageArabic, seekBar.progress)
            }

            // Remembers whether audio was playing when the drag began, so playback is paused
            // during the drag and resumed afterwards only in that case.
            private var isMusicPlay = false

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = true
                if (mPlayerAdapter != null) {
                    isMusicPlay = mPlayerAdapter!!.isPlaying
                    if (isMusicPlay) mPlayerAdapter!!.resumeOrPause()
                }
            }

            // Seeks only when a media player exists. The runnable is restarted after resuming
            // because it stopped reposting during the pause.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = false
                if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer) {
                    mPlayerAdapter!!.seekTo(seekBar.progress)
                }
                if (isMusicPlay) {
                    mPlayerAdapter!!.resumeOrPause()
                    handler.removeCallbacks(runnable!!)
                    handler.post(runnable!!)
                }
            }
        })
    }

    /**
     * Without a connection it shows a retry snackbar and returns. Otherwise it clears the current
     * state and then takes either the cast route or the local media-player route.
     */
    private fun prepareMusicPlayer() {
        try {
            if (!networkHelper.isNetworkConnected()) {

                val strMessage = getString(R.string.no_internet_connection)
                showSnackBar(true, strMessage)
                return
            }

            binding.txtFeedsPlayerTitle.text = objNewsFeeds!!.feedCaption
            resetMusicPlayer()

            // On the cast route only play is enabled, because the skip buttons act on the local
            // media player.
            if (caster != null && caster!!.isConnected) {
                binding.imgFeedsPlayerPlay.isEnabled = true
                binding.imgFeedsPlayerNext.isEnabled = false
                binding.imgFeedsPlayerPrevious.isEnabled = false
                binding.imgFeedsPlayerPlay.setTint(R.color.white)
                binding.imgFeedsPlayerNext.setTint(R.color.music_icon_color)
                binding.imgFeedsPlayerPrevious.setTint(R.color.music_icon_color)
                loadAudioInCaster()

                // Stored so that playPauseMusicPlayer and resetMusicPlayer can control the cast
                // player.
                player = caster!!.player
                player?.play()
                return
            }

            // The progress dialog stays up until the prepared listener hides it.
            showProgress(act)

            // The adapter receives a DBPdfDataObject whose ids are all 0, plus a one-item song
            // list built from the feed and flagged fromNewsFeeds.
            val pdfObject = DBPdfDataObject()
            pdfObject.titleId = 0
            pdfObject.parentTitleId = 0
            pdfObject.pdfId = 0

            val audioDBObject = DBAudioDataObject()
            audioDBObject.fileName = objNewsFeeds!!.fileUrl!!
            audioDBObject.isFromNewsFeeds = true
            audioDBObject.artistNameEnglish = objNewsFeeds!!.feedCaption!!

            mPlayerAdapter!!.parentObject = pdfObject
            mPlayerAdapter!!.setCurrentSong(audioDBObject, listOf(audioDBObject))
            // The listeners below are attached to the media player that initMediaPlayer creates,
            // so they must be set after this call.
            mPlayerAdapter!!.initMediaPlayer(audioDBObject)
            updatePlayingStatus()

            // Starts playback, then sets the end label and the seek-bar maximum to the duration in
            // milliseconds and enables the controls. setMusicSpeed runs after resumeOrPause
            // because it only applies the rate while playing; finally the runnable is restarted.
            mPlayerAdapter!!.mediaPlayer!!.setOnPreparedListener {
                hideProgress()
                mPlayerAdapter!!.resumeOrPause()
                binding.txtFeedsPlayerEndTime.text = DateUtils.getMinSecondFromTime(
                    isLanguageArabic, mPlayerAdapter!!.mediaPlayer!!.duration
                )
                binding.seekBarFeedsPlayer.max = mPlayerAdapter!!.mediaPlayer!!.duration
                binding.seekBarFeedsPlayer.isEnabled = true
                binding.imgFeedsPlayerPlay.setImageResource(R.drawable.ic_feeds_player_pause)
                binding.imgFeedsPlayerPlay.isEnabled = true
                binding.imgFeedsPlayerNext.isEnabled = true
                binding.imgFeedsPlayerPrevious.isEnabled = true
                binding.imgFeedsPlayerPlay.setTint(R.color.white)
                binding.imgFeedsPlayerNext.setTint(R.color.white)
                binding.imgFeedsPlayerPrevious.setTint(R.color.white)

                setMusicSpeed()
                handler.removeCallbacks(runnable!!)
                handler.post(runnable!!)
            }

            // Stops the position updates. In loop mode playback is started again; otherwise the
            // icon, the label and the bar return to zero.
            mPlayerAdapter!!.mediaPlayer!!.setOnCompletionListener {
                Logger.e("setOnCompletionListener")
                handler.removeCallbacks(runnable!!)
                if (isMusicLoop) {
                    playPauseMusicPlayer()
                } else {
                    binding.imgFeedsPlayerPlay.setImageResource(R.drawable.ic_feeds_player_play)
                    binding.txtFeedsPlayerStartTime.text = getString(R.string.zero_time)
                    binding.seekBarFeedsPlayer.progress = 0
                }
            }
        } catch (e: IllegalStateException) {
            // A media-player state error is only logged, and the rest of the preparation is
            // skipped.
            Logger.e("IllegalStateException : $e")
        }
    }

    /**
     * Removes queued updates first so that the post at the end leaves a single copy. If the toggle
     * paused playback, the runnable runs once, updates the bar and does not repost.
     */
    private fun playPauseMusicPlayer() {

        handler.removeCallbacks(runnable!!)
        // While casting, only the cast player is toggled; the local branch is skipped.
        if (caster != null && caster!!.isConnected) {
            if (player != null) {
                if (player!!.isPlaying) {
                    binding.imgFeedsPlayerPlay.setImageResource(R.drawable.ic_feeds_player_play)
                    player!!.pause()
                } else {
                    binding.imgFeedsPlayerPlay.setImageResource(R.drawable.ic_feeds_player_pause)
                    player!!.play()
                }
            }
            return
        }

        if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer) {
            mPlayerAdapter?.resumeOrPause()
            updatePlayingStatus()
            // The rate is set again after resuming because setMusicSpeed does nothing while
            // paused.
            setMusicSpeed()
            handler.post(runnable!!)
        }
    }

    /**
     * Pauses the cast and local players, zeroes the labels and disables the controls, and clears
     * the notification. It does not release the media player.
     */
    private fun resetMusicPlayer() {

        if (caster != null && caster!!.isConnected) {
            if (player != null) {
                player!!.pause()
            }
        }

        binding.txtFeedsPlayerStartTime.text = getString(R.string.zero_time)
        binding.txtFeedsPlayerEndTime.text = getString(R.string.zero_time)
        binding.imgFeedsPlayerPlay.setImageResource(R.drawable.ic_feeds_player_play)
        binding.imgFeedsPlayerNext.setTint(R.color.music_icon_color)
        binding.imgFeedsPlayerPrevious.setTint(R.color.music_icon_color)
        binding.imgFeedsPlayerPlay.setTint(R.color.music_icon_color)

        binding.seekBarFeedsPlayer.progress = 0
        binding.imgFeedsPlayerNext.isEnabled = false
        binding.imgFeedsPlayerPrevious.isEnabled = false
        binding.imgFeedsPlayerPlay.isEnabled = false
        binding.seekBarFeedsPlayer.isEnabled = false

        if (mPlayerAdapter != null && mPlayerAdapter!!.isMediaPlayer) {
            if (mPlayerAdapter!!.isPlaying) {
                mPlayerAdapter!!.resumeOrPause()
            }
        }
        mMusicNotificationManager?.clearNotification()
    }

    /**
     * Label example: 2.0 prints "2.0x" and becomes "2x", 1.25 stays "1.25x", and 1.0 becomes "1x".
     * The rate is applied on an IO coroutine only while playing; any failure is logged and
     * ignored.
     */
    private fun setMusicSpeed() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.txtFeedsPlayerSpeed.text =
                "${arrAudioSpeed[audioSpeed]}x".replace(".0x", "x")

            Coroutines.io {
                mPlayerAdapter?.let { playerAdapter ->
                    if (playerAdapter.isPlaying) {
                        playerAdapter.mediaPlayer?.let {
                            try {
                                it.playbackParams =
                                    it.playbackParams.setSpeed(arrAudioSpeed[audioSpeed])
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
        } else {
            binding.txtFeedsPlayerSpeed.text = "1x"
        }
    }

    /**
     * The retry action always re-runs prepareMusicPlayer after 1500 ms, whatever the message says;
     * callers pass false when a retry makes no sense.
     */
    fun showSnackBar(isContainAction: Boolean, strMessage: String) {

        val snackBar =
            Snackbar.make(binding.layoutFeedsPlayer, strMessage, Snackbar.LENGTH_SHORT)
        if (isContainAction) {
            snackBar.setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
            snackBar.setAction(R.string.retry) {
                val handler0 = Handler(Looper.getMainLooper())
                handler0.postDelayed({
                    runOnUiThread {
                        prepareMusicPlayer()
                    }
                }, 1500)
            }
        }
        snackBar.show()
    }

    override fun onResume() {
        super.onResume()
        // Lifecycle events are forwarded only once the adapter has a media player.
        mPlayerAdapter?.let {
            if (it.isMediaPlayer) {
                mPlayerAdapter!!.onResumeActivity()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mPlayerAdapter?.let {
            if (it.isMediaPlayer) {
                mPlayerAdapter!!.onPauseActivity()
            }
        }
    }

    /**
     * Hides the shared player control, stops the position updates, resets and releases the player,
     * then removes the service from the foreground along with its notification before unbinding
     * and stopping it.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.e("onDestroy called ---->>>>>")

        AppConstants.showHidePlayerControl.value = false
        runnable?.let { handler.removeCallbacks(it) }
        resetMusicPlayer()

        mPlayerAdapter?.release()
        mPlaybackListener = null

        mMusicService?.stopForeground(true)
        doUnbindService()
    }

    private fun updatePlayingStatus() {
        // Shows the pause icon unless the adapter is missing or its state equals PAUSED.
        binding.imgFeedsPlayerPlay.setImageResource(
            if (mPlayerAdapter != null && mPlayerAdapter!!.state != PlaybackInfoListener.State.PAUSED) R.drawable.ic_feeds_player_pause
            else R.drawable.ic_feeds_player_play
        )
    }

    /**
     * On connect, the service's holder becomes the player adapter and its notification manager
     * gets the theme accent. The playback listener is created and registered only once.
     */
    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            componentName: ComponentName,
            iBinder: IBinder
        ) {
            mMusicService = (iBinder as MusicService.LocalBinder).instance
            mPlayerAdapter = mMusicService!!.mediaPlayerHolder
            mMusicNotificationManager = mMusicService!!.getMusicNotificationManager()
            mMusicNotificationManager!!.setAccentColor(resources.getColor(R.color.theme_color))

            if (mPlaybackListener == null) {
                mPlaybackListener = PlaybackListener()
                mPlayerAdapter!!.setPlaybackInfoListener(
                    mPlaybackListener
                )
            }
            if (isPreparePending) {
                isPreparePending = false
                prepareMusicPlayer()
            }
        }

        // Only the service reference is cleared; mPlayerAdapter keeps pointing at the old holder.
        override fun onServiceDisconnected(componentName: ComponentName) {
            Logger.e("onServiceDisconnected: $componentName")
            mMusicService = null
        }
    }

    /**
     * The service is both bound with auto-create and started, so it keeps running after
     * unbindService until stopService is called.
     */
    private fun doBindService() {
        Logger.e("doBindService")
        bindService(
            Intent(this, MusicService::class.java),
            mConnection, BIND_AUTO_CREATE
        )
        sBound = true
        startNotStickyIntent = Intent(this, MusicService::class.java)
        startService(startNotStickyIntent)
    }

    private fun doUnbindService() {
        Logger.e("doUnbindService")
        if (sBound) {
            unbindService(mConnection)
            sBound = false
        }
        if (startNotStickyIntent != null) {
            stopService(startNotStickyIntent)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Example: rotating to landscape while the flag is false sets it to true and remembers
        // that; rotating back to portrait sets it to false. If the flag was already true, portrait
        // leaves it alone.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (AppConstants.showHidePlayerControl.value != true) {
                AppConstants.showHidePlayerControl.value = true
                isValueChange = true
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isValueChange) {
                isValueChange = false
                AppConstants.showHidePlayerControl.value = false
            }
        }
    }

    /** Music Player playback state listener */
    inner class PlaybackListener : PlaybackInfoListener() {
        /**
         * For any state other than COMPLETED or PAUSED, it starts the media player directly. After 250 ms it
         * moves the service to the foreground with notification id 101, then refreshes the play
         * icon.
         */
        override fun onStateChanged(state: Int) {
            Logger.e("onStateChanged: ${mPlayerAdapter!!.state}")

            if (mPlayerAdapter!!.state != PlaybackInfoListener.State.COMPLETED &&
                mPlayerAdapter!!.state != PlaybackInfoListener.State.PAUSED
            ) {
                mPlayerAdapter!!.mediaPlayer!!.start()
                val handler0 = Handler(Looper.getMainLooper())
                handler0.postDelayed({
                    mMusicService!!.startForeground(
                        101,
                        mMusicNotificationManager!!.createNotification()
                    )
                }, 250)
            }
            updatePlayingStatus()
        }

        /**
         * Mirrors the media player's completion listener: in loop mode playback starts again,
         * otherwise the controls return to zero.
         */
        override fun onPlaybackCompleted() {
            Logger.e("onPlaybackCompleted")
            if (isMusicLoop) {
                playPauseMusicPlayer()
            } else {
                binding.imgFeedsPlayerPlay.setImageResource(R.drawable.ic_feeds_player_play)
                binding.txtFeedsPlayerStartTime.text = getString(R.string.zero_time)
                binding.seekBarFeedsPlayer.progress = 0
            }
        }

        /**
         * Position callbacks are ignored; the seek bar is driven only by the runnable.
         */
        override fun onPositionChanged(position: Int) {}
    }

    private fun showOptionsDialog() {
        // This local binding shadows the activity's binding, which is why the cast row uses
        // this@FeedsPlayerActivity to reach the route button.
        val binding = DlgFeedsPlayerMoreBinding.inflate(LayoutInflater.from(act))
        val dialog = BottomSheetDialog(act, R.style.SheetDialog)
        dialog.setContentView(binding.root)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Downloads only when online and only after the storage write permission is granted. The
        // sheet is dismissed straight away, whatever the permission outcome.
        binding.layoutDlgFeedsOptionDownload.setOnClickListener {
            if (!networkHelper.isNetworkConnected()) {
                val strMessage = getString(R.string.network_error)
                showSnackBar(false, strMessage)
                return@setOnClickListener
            }
            TedPermission.with(act)
                .setPermissionListener(object : PermissionListener {
                    override fun onPermissionGranted() {
                        downloadAudio()
                    }

                    override fun onPermissionDenied(deniedPermissions: List<String>?) {}
                }).setDeniedMessage(R.string.str_permission_msg)
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).check()
            dialog.dismiss()
        }

        binding.layoutDlgFeedsOptionShare.setOnClickListener {
            if (!networkHelper.isNetworkConnected()) {
                val strMessage = getString(R.string.network_error)
                showSnackBar(false, strMessage)
                return@setOnClickListener
            }
            createLinkAndShare()
            dialog.dismiss()
        }

        // Simulates a tap on the media route button so the cast device picker opens.
        binding.layoutDlgFeedsOptionCast.setOnClickListener {
            this@FeedsPlayerActivity.binding.btnFeedsPlayerCast.performClick()
            dialog.dismiss()
        }

        dialog.setOnDismissListener { }
        dialog.show()
    }

    /**
     * Shows a non-cancelable dialog with progress from 0 to 100. Every dismissal, whether by the
     * cancel button or by the observer below, cancels this download request.
     */
    fun downloadAudio() {
        progressBar = ProgressDialog(act)
        progressBar!!.setCancelable(false)
        progressBar!!.setMessage(getString(R.string.downloading))
        progressBar!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressBar!!.progress = 0
        progressBar!!.max = 100
        progressBar!!.max = 100
        progressBar!!.setButton(
            DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)
        ) { _, _ ->
            progressBar!!.dismiss()
        }
        progressBar!!.show()

        // Sends the feed's file URL under the media-url key, together with request type 3, to the
        // download worker.
        val data = workDataOf(
            "work data media url" to objNewsFeeds!!.fileUrl,
            "work data request type" to 3
        )

        val request = OneTimeWorkRequestBuilder<DownloadMediaWorkManager>()
            .setInputData(data)
            .build()
        progressBar!!.setOnDismissListener {
            WorkManager.getInstance(this).cancelWorkById(request.id)
        }

        WorkManager.getInstance(act).enqueue(request)

        // The observer is tied to this activity's lifecycle. Success checks that the output file
        // exists; failed, cancelled or blocked work reports failure. Any other state copies
        // WORK_PROGRESS_VALUE (default 0) into the dialog when WORK_TYPE equals WORK_IN_PROGRESS.
        WorkManager.getInstance(act).getWorkInfoByIdLiveData(request.id)
            .observe(act) { info ->
                if (info != null) {
                    when (info.state) {
                        WorkInfo.State.SUCCEEDED -> {
                            progressBar?.let {
                                if (it.isShowing) {
                                    it.dismiss()
                                }
                            }

                            // The output path is read back under the same key that was used for
                            // the input URL, and the !! asserts that the worker set it.
                            val output =
                                info.outputData.getString("work data media url")!!
                            if (File(output).exists()) {
                                val strMessage =
                                    getString(R.string.post_video_downloaded)
                                showSnackBar(false, strMessage)
                            } else {
                                val strMessage =
                                    getString(R.string.post_video_download_failed)
                                showSnackBar(false, strMessage)
                            }
                        }
                        WorkInfo.State.FAILED,
                        WorkInfo.State.CANCELLED,
                        WorkInfo.State.BLOCKED -> {

                            progressBar?.let {
                                if (it.isShowing) {
                                    it.dismiss()
                                }
                            }

                            val strMessage =
                                getString(R.string.post_video_download_failed)
                            showSnackBar(false, strMessage)
                        }
                        else -> {
                            val progress = info.progress
                            if (progress.getString("WORK_TYPE") == "WORK_IN_PROGRESS") {
                                val value =
                                    progress.getInt("WORK_PROGRESS_VALUE", 0)
                                Logger.e("progress : $value")

                                progressBar?.let {
                                    if (it.isShowing) {
                                        it.progress = value
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Builds the link synchronously from the language id and the feed group id, so the progress
     * dialog is shown and hidden within the same call. For example, Urdu with group 42 gives a
     * path ending in 3/42.
     */
    private fun createLinkAndShare() {

        if (isProcessing) return
        isProcessing = true
        showProgress(act)

        val host = "${ApiConstant.UNIVERSALLINK_PREFIX_SHARE_FEED}$paramSelectedLanguage/${objNewsFeeds!!.feedGroupId}"
        Log.e("ORIN", "create link : $host")
        hideProgress()
        isProcessing = false
        val shareText = host.toString()
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        intent.type = "text/plain"
        // Sends the link as plain text through a system chooser that has no title.
        startActivity(Intent.createChooser(intent, null))
    }
}
