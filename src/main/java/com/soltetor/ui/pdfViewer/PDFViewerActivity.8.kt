/*
 * Runs a PDF viewing screen that also drives audio playback through a bound MusicService, and
 * downloads audio files into the app's file directory. doBindService both binds and starts the
 * service. The connection callback then stores the service's PlayerAdapter, registers a
 * notification-action receiver on the service, attaches the playback callback and refreshes the
 * play icon. Lifecycle callbacks pass resume and pause to that adapter. onDestroy clears shared
 * AppConstants values, stops the handler loops, resets the player and unbinds. Completed downloads
 * are reported to the view model, and the UTC download date is stored on the audio object.
 */
package com.soltetor.ui.pdfViewer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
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
import com.soltetor.ui.pdfViewer.adapter.DrawerCategoryAdapter
import com.soltetor.utils.AppConstants
import com.soltetor.utils.DateUtils
import com.soltetor.utils.FileUtils
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.google.android.material.snackbar.Snackbar
import java.io.File

class PDFViewerActivity : BaseActivity(), DrawerCategoryAdapter.OnClickView {

    private lateinit var act: AppCompatActivity

      private val handler = Handler(Looper.getMainLooper())

      private lateinit var binding: ActivityPdfViewerBinding

      /**
       * Set only when entering landscape turned the player controls on, so that returning to
       * portrait turns them off only in that case.
       */
      private var isValueChange = false
      private var mMusicService: MusicService? = null
      /**
       * Set as soon as bindService is called, before the connection arrives; doUnbindService
       * checks it so unbindService runs at most once per bind.
       */
      private var sBound = false
      private var mNotificationActionsReceiver: NotificationReceiver? = null
      private var mPlayerAdapter: PlayerAdapter? = null
      private var mPlaybackListener: PlaybackListener? = null
      private var runnable: Runnable? = null
      /**
       * Kept so doUnbindService stops the same service this screen started; it stays null if
       * binding never ran, and then stopService is skipped.
       */
      var startNotStickyIntent: Intent? = null

      var lvEnglish: LinearLayout? = null
      var lvArabic: LinearLayout? = null
      var lvIndonesian: LinearLayout? = null
      var lvFrench: LinearLayout? = null
      var lvMalayalam: LinearLayout? = null
      var lvUrdu: LinearLayout? = null
      var lvSwahili: LinearLayout? = null
      var lvTurkish: LinearLayout? = null

      var imgEnglish: AppCompatImageView? = null
      var imgArabic: AppCompatImageView? = null
      var imgIndonesian: AppCompatImageView? = null
      var imgFrench: AppCompatImageView? = null
      var imgMalayalam: AppCompatImageView? = null
      var imgUrdu: AppCompatImageView? = null
      var imgSwahili: AppCompatImageView? = null
      var imgTurkish: AppCompatImageView? = null

      /**
       * The snackbar sits above the bottom layout. With an action, Retry shows the music layout,
       * hides the preview and calls prepareMusicPlayer 500 ms later. objPdf must be non-null
       * whenever isContainAction is true, or the !! throws when Retry fires.
       */
      private fun showSnackBar(isContainAction: Boolean, strMessage: String, objPdf: DBAudioDataObject? = null) {
          val snackbar: Snackbar = Snackbar.make(binding.layoutPDFViewer, strMessage, Snackbar.LENGTH_SHORT).setAnchorView(binding.layoutPDFViewerBottom)
          if (isContainAction) {
              snackbar.setActionTextColor(ContextCompat.getColor(act, R.color.theme_color))
              snackbar.setAction(R.string.retry, View.OnClickListener {
                  binding.layoutPDFViewerMusic.show()
                  binding.layoutPDFViewerMusicPreview.hide()

                  handler.postDelayed(object : Runnable {
                      override fun run() {
                          runOnUiThread { prepareMusicPlayer(objPdf!!) }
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
          // repost themselves, so they would keep running on the main looper unless removed here.
          if (runnable != null) {
              handler.removeCallbacks(runnable!!)
          }
          handler.removeCallbacks(runnableLogEvent)
          handler.removeCallbacks(runnableLogAudioEvent)

          resetMusicPlayer(true)
          mPlaybackListener = null
          // The ?. skips this when the service never connected; passing true also removes the
          // notification.
          mMusicService?.stopForeground(true)
          doUnbindService()
      }

      /**
       * Example: no adapter or state 1 shows the play icon; any other state, such as 2, shows the
       * pause icon.
       */
      private fun updatePlayingStatus() {
          binding.imgPDFViewerMusicPlay.setImageResource(
              if (mPlayerAdapter != null && mPlayerAdapter!!.getState() != 1)
                  R.drawable.ic_music_pause else R.drawable.ic_music_play
          )
      }

      /**
       * The cast assumes the binder is MusicService.LocalBinder. The adapter is captured before
       * the receiver and callback are set up, so updatePlayingStatus sees a live adapter. A
       * disconnect leaves every field as it was.
       */
      private val mConnection: ServiceConnection = object : ServiceConnection {
          override fun onServiceConnected(name: ComponentName?, iBinder: IBinder?) {
              val localBinder = iBinder as MusicService.LocalBinder
              mMusicService = localBinder.serviceInstance
              mPlayerAdapter = mMusicService!!.getMediaPlayerHolder()
              registerActionsReceiver()
              mMusicService!!.setCallback(mPlaybackListener!!)
              updatePlayingStatus()
          }

          override fun onServiceDisconnected(name: ComponentName) {}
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
                  getViewModel().updateAudioObject(objAudio, isForceUpdate)
                  return
              } else {
                  file.delete()
              }
          }
          // Spaces in the file name are replaced with %20 only in the URL; the file is saved under
          // the unchanged name in the same directory that the existence check used.
          Logger.e("Downloading : " + "https://media.example/audio/" + objAudio.fileName.replace(" ", "%20"))
          val url: String = "https://media.example/audio/" + objAudio.fileName.replace(" ", "%20")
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
                      getViewModel().updateAudioObject(objAudio, isForceUpdate)

                      objAudio.setDownloaded(1)
                      objAudio.setDateDownloaded(DateUtils.getStrDateTimeUTC())

                  }

                  // Failures are only logged; no snackbar is shown and the view model is not
                  // updated.
                  override fun onError(error: com.downloader.Error?) {
                      Logger.e("onError : " + objAudio.fileName)
                  }
              })
      }

      // Reschedules itself every second
      private val runnableLogEvent: Runnable = object : Runnable {
          override fun run() {
              handler.postDelayed(this, (1000 ).toLong())
          }
      }

      // Reschedules itself every second
      private val runnableLogAudioEvent: Runnable = object : Runnable {
          override fun run() {
              handler.postDelayed(this, (1000 ).toLong())
          }
      }

}
