/*
 * Prepares and plays the audio attached to a single PDF, either through a Cast session or through
 * a local PlayerAdapter, and keeps the player bar in step with it. prepareMusicPlayer first
 * records the audio in objLastAudioPlayed, may request its queue from the view model, and checks
 * whether a local copy exists. It then stops if the device is offline and no copy exists, or hands
 * the track to Caster when a session is connected. Otherwise it starts the local player, begins a
 * background freshness check of the downloaded file, and registers prepared and completion
 * listeners; the completion listener calls prepareMusicPlayer again for the next queued item.
 */
package com.soltetor.ui.pdfViewer

import android.os.Handler
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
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
import java.util.Calendar

class SinglePDFViewerActivity : BaseActivity() {

    /**
     * Used as the Context for FileUtils.getFilePath and DBValueManager, so it must be assigned
     * before prepareMusicPlayer runs.
     */
    private lateinit var act: AppCompatActivity
    private lateinit var binding: ActivitySinglePdfViewerBinding
    /**
     * Handed to the player adapter as the parent object after isFromSinglePDF is set to true.
     */
    lateinit var objLoadedPdf: DBPdfDataObject

    /**
     * Passed to DateUtils.getMinSecondFromTime when the track's end time is formatted.
     */
    private var isLanguageArabic = false
    /**
     * Consulted only on completion, and only when the queue is empty; then playPauseMusicPlayer is
     * called instead of resetting the bar.
     */
    private var isMusicLoop = false
    /**
     * The coroutine and both listeners read this field rather than their own parameter, so a later
     * prepareMusicPlayer call changes what an earlier, still-running check sees.
     */
    private var objLastAudioPlayed: DBAudioDataObject? = null
    /**
     * Must be initialised before prepareMusicPlayer, which reads isEmpty at once; the completion
     * listener uses it to pick the next track.
     */
    private lateinit var arrAudioQueue: ArrayList<DBAudioDataObject>

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, which
     * is where the progress runnable is posted.
     */
    private val handler = Handler()
    /**
     * Must be assigned before the player finishes preparing, because the prepared and completion
     * listeners dereference it with !!.
     */
    private var runnable: Runnable? = null

    private var mPlayerAdapter: PlayerAdapter? = null

    private var caster: Caster? = null
    private var player: CasterPlayer? = null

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
            Logger.e("https://media-host.example/audio/" + objSelectedAudio.fileName.replace(" ","%20"))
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
                        try {
                            // The remote copy's Last-Modified header is read only on HTTP 200; any
                            // other response leaves the record untouched.
                            val url =URL("https://media-host.example/audio/" + objLastAudioPlayed!!.fileName.replace(" ","%20"))
                            val urlConnection = url.openConnection()
                            val httpURLConnection = urlConnection as HttpURLConnection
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
                        }
                    }
                }
            }

            //Add Listener to Play Audio
            mPlayerAdapter!!.mediaPlayer!!.setOnPreparedListener {
                Logger.e("setOnPreparedListener : ${"https://media-host.example/audio/" + objSelectedAudio.fileName.replace(" ","%20")}")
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
                    binding.seekBarPDFViewerMusic.progress = toSeek.toInt()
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

}
