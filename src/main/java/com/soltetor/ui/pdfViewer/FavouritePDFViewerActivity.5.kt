/*
 * Shows a favourited PDF alongside a small audio player, and prepareMusicPlayer drives that
 * player. It records the chosen audio, fetches its queue if needed and marks a file already on
 * disk as downloaded. It then either hands playback to a connected Caster session or loads the
 * track into the local PlayerAdapter. For a downloaded track it also reads the server's
 * Last-Modified header on an IO coroutine and may download the file again. The media player's
 * prepared and completion listeners update the controls, seek to the start cue, post the progress
 * runnable on the handler and advance through the queue.
 */
package com.soltetor.ui.pdfViewer

import android.os.Handler
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.Coroutines
import com.soltetor.utils.DateUtils
import com.soltetor.utils.FileUtils
import com.soltetor.utils.Logger
import com.soltetor.utils.setTint
import com.mradzinski.caster.Caster
import com.mradzinski.caster.CasterPlayer
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Player state lives in fields because the listeners and the background coroutine set up in
 * prepareMusicPlayer read them after it returns; they read objLastAudioPlayed rather than the
 * parameter, so a later call changes what earlier callbacks see.
 */
class FavouritePDFViewerActivity : BaseActivity() {

    //<editor-fold desc="Lateinit">

    private lateinit var act: AppCompatActivity
    private lateinit var binding: ActivityPdfViewerBinding

    //</editor-fold>

    //<editor-fold desc="Boolean">

    private var isLanguageArabic: Boolean = false
    /**
     * When true and no queue is held, a finished track is restarted through playPauseMusicPlayer
     * instead of the controls being reset.
     */
    private var isMusicLoop: Boolean = false

    //</editor-fold>

    //<editor-fold desc="Handler">

    private val handler: Handler = Handler()

    //</editor-fold>

    //<editor-fold desc="Runnable">

    private var runnable: Runnable? = null

    //</editor-fold>

    //<editor-fold desc="ArrayList">

    private var arrAudioFiles: ArrayList<DBAudioDataObject> = ArrayList()
    /**
     * Ordered queue walked by the completion listener; while it is empty, prepareMusicPlayer asks
     * the view model for the list named by the audio's queueIds.
     */
    private var arrAudioQueue: ArrayList<DBAudioDataObject> = ArrayList()

    //</editor-fold>

    //<editor-fold desc="DBDataObject">

    private var objLastAudioPlayed: DBAudioDataObject? = null
    /**
     * Assigned to the adapter's parentObject before every local playback, so it must be set before
     * prepareMusicPlayer reaches that point or the non-null assertion throws.
     */
    private var objLoadedPdf: DBPdfDataObject? = null

    //</editor-fold>

    //<editor-fold desc="Other">

    private var caster: Caster? = null
    /**
     * Taken from the caster each time a track is cast, then told to play if present.
     */
    private var player: CasterPlayer? = null
    /**
     * Local playback adapter; once casting is not in use, prepareMusicPlayer asserts that both it
     * and its mediaPlayer are non-null.
     */
    private var mPlayerAdapter: PlayerAdapter? = null

    //</editor-fold>

    //<editor-fold desc="Music Player Methods">

    private fun prepareMusicPlayer(objSelectedAudio: DBAudioDataObject) {
        // Stored first because the download checks, the coroutine and both listeners read this
        // field.
        objLastAudioPlayed = objSelectedAudio

        // The queue is requested only when none is held, so moving along an existing queue does
        // not fetch it again; empty or null queueIds request nothing.
        if (arrAudioQueue.isEmpty()) {
            if (!TextUtils.isEmpty(objLastAudioPlayed?.queueIds)) {
                getViewModel().getAudioQueueList(objLastAudioPlayed?.queueIds ?: "")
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

                    getViewModel().updateAudioObject(objSelectedAudio, false)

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
            Logger.e("https://media.example/audio/" + objSelectedAudio.fileName.replace(" ", "%20"))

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
                                URL("https://media.example/audio/" + objLastAudioPlayed!!.fileName.replace(" ", "%20"))
                            val connection: HttpURLConnection =
                                url.openConnection() as HttpURLConnection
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
                Logger.e("setOnPreparedListener : https://media.example/audio/" + objSelectedAudio.fileName.replace(" ", "%20"))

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

                    binding.seekBarPDFViewerMusic.progress = toSeekTime.toInt()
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
}
