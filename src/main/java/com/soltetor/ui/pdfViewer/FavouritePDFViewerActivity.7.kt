/*
 * An activity that binds to MusicService, hands lifecycle pauses and resumes to the service's
 * player adapter, reacts to notification playback broadcasts, and downloads audio files into app
 * storage before passing them to the view model. doBindService binds and starts the service, and
 * mConnection then takes the service's player adapter and registers the broadcast receiver on the
 * service itself. sBound, mMusicService, mPlayerAdapter and the handler are shared across these
 * steps. onDestroy undoes them in order: it resets the player, stops the foreground state, then
 * unbinds, unregisters and stops the service.
 */
package com.soltetor.ui.pdfViewer

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.soltetor.R
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.AppConstants
import com.soltetor.utils.FileUtils
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.android.material.snackbar.Snackbar
import java.io.File

class FavouritePDFViewerActivity : BaseActivity() {

    private lateinit var binding: ActivityPdfViewerBinding
    private lateinit var act: AppCompatActivity

    /**
     * Created with no looper argument, so it posts to the thread that builds the activity; the
     * retry delay and onDestroy's callback removal both go through it.
     */
    private val handler = Handler()

    var lvMalayalam: LinearLayout? = null
    var lvEnglish: LinearLayout? = null
    var lvIndonesian: LinearLayout? = null
    var lvUrdu: LinearLayout? = null
    var lvTurkish: LinearLayout? = null
    var lvSwahili: LinearLayout? = null
    var lvFrench: LinearLayout? = null
    var lvArabic: LinearLayout? = null
    var imgArabic: AppCompatImageView? = null
    var imgEnglish: AppCompatImageView? = null
    var imgFrench: AppCompatImageView? = null
    var imgIndonesian: AppCompatImageView? = null
    var imgMalayalam: AppCompatImageView? = null
    var imgSwahili: AppCompatImageView? = null
    var imgTurkish: AppCompatImageView? = null
    var imgUrdu: AppCompatImageView? = null

    /**
     * Set true as soon as bindService returns, not when the connection arrives, so doUnbindService
     * unbinds even if onServiceConnected never ran.
     */
    private var sBound: Boolean = false

    private var mPlayerAdapter: PlayerAdapter? = null

    private var mPlaybackListener: PlaybackListener? = null

    private var mMusicService: MusicService? = null

    private var mNotificationActionsReceiver: NotificationReceiver? = null

    /**
     * Kept so doUnbindService stops the same service that doBindService started.
     */
    var startNotStickyIntent: Intent? = null

    private var runnable: Runnable? = null

    /**
     * With an action, retry shows the music layout, hides the preview and calls prepareMusicPlayer
     * 500 ms later; objPdf must then be non-null, or the !! throws inside the delayed callback.
     */
    private fun showSnackBar(isContainAction: Boolean, strMessage: String, objPdf: DBAudioDataObject? = null) {
        val snackBar: Snackbar = Snackbar.make(binding.layoutPDFViewer, strMessage, Snackbar.LENGTH_SHORT)
        snackBar.setAnchorView(binding.layoutPDFViewerBottom as View)
        if (isContainAction) {
            snackBar.setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
            snackBar.setAction(R.string.retry) {
                binding.layoutPDFViewerMusic.show()
                binding.layoutPDFViewerMusicPreview.hide()
                handler.postDelayed({
                    runOnUiThread {
                        prepareMusicPlayer(objPdf!!)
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
    }

    private fun updatePlayingStatus() {
        // Player state 1 shows the play icon, any other state the pause icon
        val ic: Int = if (mPlayerAdapter != null) {
            if (mPlayerAdapter!!.state != 1) R.drawable.ic_music_pause else R.drawable.ic_music_play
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

    private val mConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, iBinder: IBinder) {
            // Assumes the binder comes from MusicService; any other binder type would throw
            // ClassCastException here.
            val mServiceBinder = iBinder as MusicService.ServiceBinder
            mMusicService = mServiceBinder.service
            mPlayerAdapter = mMusicService!!.mediaPlayerHolder
            mNotificationActionsReceiver = NotificationReceiver()
            registerActionsReceiver()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mMusicService = null
            mPlayerAdapter = null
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

    private var isValueChange = false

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
                getViewModel().updateAudioObject(objAudio, isForceUpdate)
                return
            }
        }

        // Spaces in the file name become %20 so the name fits in the URL path; the file is saved
        // under its original name.
        Logger.e("Downloading : https://files.example/audio/${objAudio.fileName.replace(" ", "%20")}")
        PRDownloader.download(
            "https://files.example/audio/${objAudio.fileName.replace(" ", "%20")}",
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
                    getViewModel().updateAudioObject(objAudio, isForceUpdate)
                }

                override fun onError(error: com.downloader.Error?) {
                    Logger.e("onError : ${objAudio.fileName}")
                }
            })
    }
}
