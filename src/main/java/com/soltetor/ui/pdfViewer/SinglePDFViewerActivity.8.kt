package com.soltetor.ui.pdfViewer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.soltetor.R
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
import com.soltetor.media.services.MusicService
import com.soltetor.media.services.PlaybackInfoListener
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.AppConstants
import com.soltetor.utils.DateUtils
import com.soltetor.utils.FileUtils
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import java.io.File
import java.util.concurrent.TimeUnit

class SinglePDFViewerActivity : BaseActivity() {


    private lateinit var act: AppCompatActivity
    private lateinit var binding: ActivitySinglePdfViewerBinding
    /**
     * Bound to the main looper so the progress runnable can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the self-reposting progress updater so onDestroy can remove it from the handler.
     */
    private var runnable: Runnable? = null
    var objLoadedPdf: DBPdfDataObject? = null
    /**
     * Language key chosen in the popup, one of the StoreAppData.LANG_* values.
     */
    private var strSelectedLanguage: String? = null

    // Languages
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
    }

    /**
     * Update Playing Status
     */
    private fun updatePlayingStatus() {
        // Shows the pause icon when an adapter exists and its state is anything other than 1, and
        // the play icon otherwise, including before the service connects.
        val drawable = if (mPlayerAdapter != null && mPlayerAdapter!!.state != 1) {
            R.drawable.ic_music_pause
        } else {
            R.drawable.ic_music_play
        }
        binding.imgPDFViewerMusicPlay.setImageResource(drawable)
    }

    /**
     * Music player service binding state
     */
    private var mMusicService: MusicService? = null
    /**
     * Set in doBindService and onServiceConnected, cleared on disconnect or unbind, and checked so
     * unbindService is only called while this flag is true.
     */
    private var sBound: Boolean = false
    private var mPlaybackListener: PlaybackListener? = null
    private var mPlayerAdapter: PlayerAdapter? = null
    /**
     * Kept so doUnbindService can stop the same started service.
     */
    var startNotStickyIntent: Intent? = null

    /**
     * Service Connection
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.e("onServiceDisconnected")
            sBound = false
            mPlaybackListener = null
            mMusicService = null
        }

        // The binder is cast to MusicService.LocalBinder, so this only works for the in-process
        // MusicService bound in doBindService.
        override fun onServiceConnected(p0: ComponentName?, iBinder: IBinder?) {
            sBound = true
            Logger.e("onServiceConnected")
            val mLocalBinder: MusicService.LocalBinder = iBinder as MusicService.LocalBinder

            mMusicService = mLocalBinder.getInstance()
            mPlaybackListener = PlaybackListener()
            mPlayerAdapter = mMusicService?.adapter
            // The listener must be attached before reading state so later playback changes reach
            // this activity.
            mPlayerAdapter?.setPlaybackInfoListener(mPlaybackListener!!)
            updatePlayingStatus()

            if (mPlayerAdapter?.state == PlaybackInfoListener.State.PLAYING) {
                // Both getMsgDuration and getMsgStartAt are force-unwrapped, so the service must
                // be set when playback is PLAYING.
                binding.seekBarPDFViewerMusic.max = mMusicService?.getMsgDuration()!!
                binding.seekBarPDFViewerMusic.progress = mMusicService?.getMsgStartAt()!!
                // Each run reads the position, writes it to the seek bar and label, then posts
                // itself again after 500 ms. For example, 125000 ms gives 2 minutes and 125 − 120
                // = 5 seconds, shown as "02:05".
                this@SinglePDFViewerActivity.runnable = Runnable {
                    val millis: Long = (mPlayerAdapter?.currentPosition ?: 0).toLong()
                    binding.seekBarPDFViewerMusic.progress = millis.toInt()
                    val timeStr: String = String.format(
                        "%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millis),
                        TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millis)
                        )
                    )
                    binding.txtPDFViewerMusicStartTime.text = timeStr
                    handler.postDelayed(runnable!!, 500)
                }
                // First post starts the loop; it runs until onDestroy removes the runnable.
                this@SinglePDFViewerActivity.runnable?.let { handler.postDelayed(it, 500) }


            } else {
                // When nothing is playing, the service is reset, and the player bar is reset too
                // unless the shared control flag is currently true.
                mMusicService?.reset()
                if (AppConstants.showHidePlayerControl.value != true) {
                    resetMusicPlayer(false)
                }
            }


        }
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
    private var isValueChange = false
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
        val soltetorMediaFile = File(FileUtils.getFilePath(act), objAudio.getFileName())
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
        Logger.e("Downloading : https://media-library.example/audio/${objAudio.getFileName().replace(" ", "%20")}")
        PRDownloader.download(
            "https://media-library.example/audio/${objAudio.getFileName().replace(" ", "%20")}",
            FileUtils.getFilePath(act),
            objAudio.getFileName()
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
                Logger.e("onDownloadComplete : ${objAudio.getFileName()}")
                viewModel.updateAudioObject(objAudio, isForceUpdate)
                objAudio.setDownloaded(1)
                objAudio.setDateDownloaded(DateUtils.getStrDateTimeUTC())

            }

            // Download failures are only logged; the object is not updated and no message is
            // shown.
            override fun onError(error: com.downloader.Error) {
                Logger.e("onError : ${objAudio.getFileName()}")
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

        if (TextUtils.isEmpty(objLoadedPdf!!.getFileNameArabic())) {
            lvArabic!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.getFileNameEnglish())) {
            lvEnglish!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.getFileNameIndonesian())) {
            lvIndonesian!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.getFileNameFrench())) {
            lvFrench!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.getFileNameMalayalam())) {
            lvMalayalam!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.getFileNameUrdu())) {
            lvUrdu!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.getFileNameSwahili())) {
            lvSwahili!!.hide()
        }

        if (TextUtils.isEmpty(objLoadedPdf!!.getFileNameTurkish())) {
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
}
