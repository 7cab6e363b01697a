/*
 * The activity pairs a pager of PDF pages with an audio player strip, and prepareMusicPlayer
 * starts one audio item. It records the item, asks the view model for its queue, matches the
 * download flag with the file on disk, and then sends playback to a connected cast session or to
 * the local PlayerAdapter. For local playback it sets prepared and completion listeners on the
 * adapter's MediaPlayer. Those listeners drive the seek bar through handler and runnable, and move
 * on to the next queued item or the next pager page. A coroutine separately checks a downloaded
 * file against the server.
 */
package com.soltetor.ui.pdfViewer

import android.media.MediaPlayer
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
import com.soltetor.ui.pdfViewer.adapter.DrawerCategoryAdapter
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
import java.util.ArrayList
import java.util.Calendar

class PDFViewerActivity : BaseActivity(), DrawerCategoryAdapter.OnClickView {

    /**
     * When non-null and connected, playback goes to this session's player and the local adapter is
     * never set up for the item.
     */
    private var caster: Caster? = null
    private var player: CasterPlayer? = null

    /**
     * Bound to the Looper of the thread that builds the activity. runnable must be assigned before
     * a local item is prepared or finishes, because both listeners dereference it with !!.
     */
    private val handler = Handler()
    private var runnable: Runnable? = null

    /**
     * Set to true by the completion listener just before it moves the pager to the next page.
     */
    private var isNextButtonPressed = false

    private lateinit var act: AppCompatActivity
    private lateinit var binding: ActivityPdfViewerBinding

    /**
     * Checked on completion only when no queue is loaded, because a non-empty arrAudioQueue
     * returns first.
     */
    private var isMusicLoop = false
    /**
     * Reset to false on each page-linked completion and set back to true only when the pager
     * actually advances.
     */
    private var isMusicAutoPlay = false
    private var isLanguageArabic = false

    /**
     * objCategory is passed to the adapter as the parent object. When objMasterCategory.id is 1,
     * the next and previous buttons and auto-advance follow the pager position.
     */
    private var objCategory = DBPdfDataObject()
    private var objMasterCategory = DBPdfDataObject()

    private var mPlayerAdapter: PlayerAdapter? = null

    /**
     * arrPdf bounds the pager and arrAudioFiles is handed to setCurrentSong. arrAudioQueue is an
     * ordered queue that takes priority over looping and page advance on completion.
     */
    private var arrPdf = ArrayList<DBPdfDataObject>()
    private var arrAudioFiles = ArrayList<DBAudioDataObject>()
    private var arrAudioQueue = ArrayList<DBAudioDataObject>()

    private var objLastAudioPlayed: DBAudioDataObject? = null

    // Plays the selected audio on the connected cast device, or otherwise on the local media player
    private fun prepareMusicPlayer(objSelectedAudio: DBAudioDataObject) {
        objLastAudioPlayed = objSelectedAudio
        // The queue is requested only when none is loaded and the item carries queueIds. This
        // method never reads the result, so the queue takes effect only once arrAudioQueue is
        // filled.
        if (arrAudioQueue.isEmpty() && !TextUtils.isEmpty(objLastAudioPlayed?.queueIds)) {
            viewModel.getAudioQueueList(objLastAudioPlayed?.queueIds ?: "")
        }

        logAudioEvent()

        try {
            // If an item is marked not downloaded but its file already sits in the app's file
            // path, the code adopts that file. It updates the record and marks the in-memory copy
            // as downloaded now in UTC, so the offline check below lets it play.
            if (objLastAudioPlayed!!.isDownloaded == 0) {
                // Check if file already exist or not
                val file = File(FileUtils.getFilePath(act), objLastAudioPlayed!!.fileName)
                if (file.exists()) {
                    Logger.e("${file.name} File already exist")
                    viewModel.updateAudioObject(objSelectedAudio, false)

                    objLastAudioPlayed!!.isDownloaded = 1
                    objLastAudioPlayed!!.dateDownloaded = DateUtils.strDateTimeUTC
                }
            }

            Logger.e("isDownloaded = ${objLastAudioPlayed!!.isDownloaded}")

            // Offline, only downloaded items can play. Otherwise a snackbar is shown and the close
            // button's click handler runs before returning.
            if (!networkHelper.isNetworkConnected()) {
                if (objLastAudioPlayed!!.isDownloaded == 0) {
                    val strResponse = getString(R.string.no_internet_connection)
                    showSnackBar(true, strResponse, objSelectedAudio)
                    binding.imgPDFViewerMusicClose.callOnClick()
                    return
                }
            }

            binding.txtPDFViewerMusicTitle.text =
                DBValueManager.getAudioArtistName(
                    act,
                    appData,
                    objSelectedAudio
                )

            // Runs on both routes, so earlier player state is cleared before the cast session or
            // the local adapter takes the new item.
            resetMusicPlayer(false)

            if (caster != null && caster!!.isConnected) {
                binding.imgPDFViewerMusicPlay.isEnabled = true
                binding.imgPDFViewerMusicPlay.setTint(R.color.theme_color)

                // In page-linked mode, previous is enabled only past the first page, so
                // currentItem 0 disables it. Next follows the comparison with arrPdf.size.
                if (objMasterCategory.id == 1) {
                    binding.imgPDFViewerMusicNext.isEnabled = binding.vpPDFViewer.currentItem < arrPdf.size
                    binding.imgPDFViewerMusicPrevious.isEnabled = binding.vpPDFViewer.currentItem > 0

                    binding.imgPDFViewerMusicNext.setTint(if (binding.imgPDFViewerMusicNext.isEnabled) R.color.theme_color else R.color.music_icon_color)
                    binding.imgPDFViewerMusicPrevious.setTint(if (binding.imgPDFViewerMusicPrevious.isEnabled) R.color.theme_color else R.color.music_icon_color)
                } else {
                    binding.imgPDFViewerMusicNext.isEnabled = false
                    binding.imgPDFViewerMusicPrevious.isEnabled = false

                    binding.imgPDFViewerMusicNext.setTint(R.color.music_icon_color)
                    binding.imgPDFViewerMusicPrevious.setTint(R.color.music_icon_color)
                }

                // Returning here skips the adapter setup, the freshness check and the listeners,
                // which all apply to local playback only.
                loadAudioInCaster()

                player = caster!!.player
                player?.play()
                return
            }

            Logger.e("https://media.example/audio/${objSelectedAudio.fileName.replace(" ", "%20")}")

            // initMediaPlayer must run before the listeners are set, since they are attached to
            // mPlayerAdapter.mediaPlayer and reached through !!.
            mPlayerAdapter!!.setParentObject(objCategory)
            mPlayerAdapter!!.setCurrentSong(objSelectedAudio, arrAudioFiles)
            mPlayerAdapter!!.initMediaPlayer(objSelectedAudio)
            updatePlayingStatus()
            // self gives the coroutine and the listeners the activity's members.
            val self = this
            // A downloaded file older than 14 days is compared with the server's Last-Modified date
            Coroutines.io {
                // Only a downloaded item is checked, and only while online. Streamed items skip
                // this block.
                if (self.networkHelper.isNetworkConnected()) {
                    if (objLastAudioPlayed!!.isDownloaded == 1) {
                        Logger.e("Audio Downloaded - DateString = ${objLastAudioPlayed!!.dateDownloaded!!}")

                        // The threshold is the download time plus 14 days, so a file downloaded at
                        // 10:00 on one day reaches it at 10:00 fourteen days later.
                        val date = DateUtils.convertStringToDate(
                            objLastAudioPlayed!!.dateDownloaded!!,
                            DateUtils.strFormatDateTime
                        )
                        val cal = Calendar.getInstance()
                        cal.time = date
                        cal.add(Calendar.DAY_OF_YEAR, 14)
                        val newDate = cal.time
                        val strNewDate =
                            DateUtils.convertDateToString(
                                newDate,
                                DateUtils.strFormatDateTime
                            )
                        Logger.e("Audio Downloaded - Updated DateString = $strNewDate")
                        Logger.e("Audio Downloaded - Current DateString = ${DateUtils.strDateTimeUTC}")

                        // When checkDate returns false for the current UTC time against that
                        // threshold, the server copy is queried. Otherwise only a log line is
                        // written.
                        if (!DateUtils.checkDate(
                                DateUtils.getDateFormatUTC(DateUtils.strFormatDateTime),
                                DateUtils.strDateTimeUTC,
                                strNewDate
                            )
                        ) {
                            Logger.e("Audio Downloaded - Check Audio Modified Date")
                            try {
                                val strAudioURL =
                                    "https://media.example/audio/${objLastAudioPlayed!!.fileName.replace(
                                        " ",
                                        "%20"
                                    )}"
                                // The request runs inside Coroutines.io, off the listener path.
                                // Reading responseCode sends it, and only a 200 reply with a
                                // non-empty Last-Modified header goes further.
                                val connection =
                                    URL(strAudioURL).openConnection() as HttpURLConnection
                                val code: Int = connection.responseCode
                                Logger.e("responseCode = $code")
                                if (code == 200) {
                                    val strLastModifiedDate = connection.getHeaderField("Last-Modified")
                                    if (!TextUtils.isEmpty(strLastModifiedDate)) {
                                        // The header uses the HTTP date pattern given here and is
                                        // converted to strFormatDateTime, so it can be compared
                                        // with dateDownloaded.
                                        val strDate = DateUtils.changeDateFormat(
                                            strLastModifiedDate,
                                            "EEE, dd MMM yyyy HH:mm:ss zzz",
                                            DateUtils.strFormatDateTime
                                        )

                                        // These two lines only log. The decision is made by the
                                        // same checkDate call below.
                                        Logger.e("Last-Modified = $strDate : Downloaded Date = ${objLastAudioPlayed!!.dateDownloaded!!}")
                                        Logger.e(
                                            "Check Date : ${DateUtils.checkDate(
                                                DateUtils.getDateFormatUTC(DateUtils.strFormatDateTime),
                                                strDate,
                                                objLastAudioPlayed!!.dateDownloaded!!
                                            )}"
                                        )

                                        // If checkDate returns false, the file is downloaded again
                                        // with true. Otherwise the record is refreshed and
                                        // dateDownloaded reset to now, which starts a new 14-day
                                        // window.
                                        if (!DateUtils.checkDate(
                                                DateUtils.getDateFormatUTC(
                                                    DateUtils.strFormatDateTime
                                                ),
                                                strDate,
                                                objLastAudioPlayed!!.dateDownloaded!!
                                            )
                                        ) {
                                            self.downloadAudioFiles(objLastAudioPlayed!!, true)
                                        } else {
                                            viewModel.updateAudioObject(objLastAudioPlayed!!, true)

                                            objLastAudioPlayed!!.isDownloaded = 1
                                            objLastAudioPlayed!!.dateDownloaded =
                                                DateUtils.strDateTimeUTC
                                        }
                                    }
                                }
                            } catch (e: IOException) {
                                Logger.e("IOException : $e")
                            } catch (e: Exception) {
                                Logger.e("Exception : $e")
                            }
                        } else {
                            Logger.e("Audio Downloaded - Lessthan 24 hrs from download audio")
                        }
                    }
                }
            }
            // For a streamed item the cancel timer starts, then resumeOrPause begins playback. The
            // MediaPlayer duration in milliseconds sets the end-time text and the seek bar
            // maximum.
            mPlayerAdapter!!.mediaPlayer!!.setOnPreparedListener { mp: MediaPlayer? ->
                Logger.e("setOnPreparedListener : https://media.example/audio/${objSelectedAudio.fileName.replace(" ", "%20")}")

                if (self.objLastAudioPlayed!!.isDownloaded == 0) {
                    self.startCancelTimer(true)
                }

                mPlayerAdapter!!.resumeOrPause()
                binding.txtPDFViewerMusicEndTime.text = DateUtils.getMinSecondFromTime(
                    self.isLanguageArabic,
                    mPlayerAdapter!!.mediaPlayer!!.duration
                )
                binding.seekBarPDFViewerMusic.max = mPlayerAdapter!!.mediaPlayer!!.duration
                binding.seekBarPDFViewerMusic.isEnabled = true
                binding.imgPDFViewerMusicPlay.setTint(R.color.theme_color)
                binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_pause)
                binding.imgPDFViewerMusicPlay.isEnabled = true

                if (objMasterCategory.id == 1) {
                    binding.imgPDFViewerMusicNext.isEnabled = binding.vpPDFViewer.currentItem < arrPdf.size
                    binding.imgPDFViewerMusicPrevious.isEnabled = binding.vpPDFViewer.currentItem > 0

                    binding.imgPDFViewerMusicNext.setTint(if (binding.imgPDFViewerMusicNext.isEnabled) R.color.theme_color else R.color.music_icon_color)
                    binding.imgPDFViewerMusicPrevious.setTint(if (binding.imgPDFViewerMusicPrevious.isEnabled) R.color.theme_color else R.color.music_icon_color)
                } else {
                    binding.imgPDFViewerMusicNext.isEnabled = false
                    binding.imgPDFViewerMusicPrevious.isEnabled = false

                    binding.imgPDFViewerMusicNext.setTint(R.color.music_icon_color)
                    binding.imgPDFViewerMusicPrevious.setTint(R.color.music_icon_color)
                }

                self.setMusicSpeed()

                // startCue is read as h:m:s or m:s. "1:02:03" gives 3723 seconds and seeks to
                // 3723000 ms, "02:30" gives 150 seconds, and any other number of parts gives 0.
                if (objSelectedAudio.startCue?.isNotBlank() == true) {
                    val strToSeek = objSelectedAudio.startCue!!
                    Logger.e("toSeek => $strToSeek")
                    Logger.e("toSeek => ${strToSeek.split(":")[0]}")

                    val splitSeek = strToSeek.split(":")
                    val toSeek = if (splitSeek.size == 3) {
                        (splitSeek[0].toInt() * 3600) + (splitSeek[1].toInt() * 60) + splitSeek[2].toInt()
                            .toDouble()
                    } else if (splitSeek.size == 2) {
                        (splitSeek[0].toInt() * 60) + splitSeek[1].toInt().toDouble()
                    } else {
                        0.0
                    }

                    Logger.e("toSeek => $toSeek")
                    binding.seekBarPDFViewerMusic.progress = toSeek.toInt()
                    mPlayerAdapter!!.seekTo(toSeek.toInt() * 1000)
                }

                // Removing the callback before posting it keeps only one copy of runnable queued
                // for the seek bar updates.
                handler.removeCallbacks(runnable!!)
                handler.post(runnable!!)
            }

            mPlayerAdapter!!.mediaPlayer!!.setOnCompletionListener { mp: MediaPlayer? ->
                Logger.e("setOnCompletionListener")

                // Seek bar updates stop first, whichever branch runs next.
                handler.removeCallbacks(runnable!!)

                if (arrAudioQueue.isNotEmpty()) {
                    // If no queue entry has the finished item's id, indexOfFirst returns -1. That
                    // is below size - 1, so the queue restarts at index 0.
                    var intCurrentPosition = arrAudioQueue
                        .indexOfFirst { it.id == objSelectedAudio.id }
                    // After the last queued item the player is reset with true and the controls
                    // return to the idle play icon at zero time.
                    if (intCurrentPosition < arrAudioQueue.size - 1) {
                        val objMusic = arrAudioQueue[intCurrentPosition + 1]
                        prepareMusicPlayer(objMusic)
                        return@setOnCompletionListener
                    } else {
                        // Playing last music, reset music player
                        resetMusicPlayer(true)
                        binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                        binding.txtPDFViewerMusicStartTime.text = self.getString(R.string.zero_time)
                        binding.seekBarPDFViewerMusic.progress = 0
                        return@setOnCompletionListener
                    }
                }

                // Looping hands the finished track to playPauseMusicPlayer instead of moving on.
                if (isMusicLoop) {
                    playPauseMusicPlayer()
                } else if (self.objMasterCategory.id == 1) {
                    isMusicAutoPlay = false
                    isNextButtonPressed = true
                    // Before the last page, the pager moves one page without animation and both
                    // flags are left true for the page change. On the last page the controls go
                    // idle instead.
                    if (binding.vpPDFViewer.currentItem < self.arrPdf.size - 1) {
                        isMusicAutoPlay = true
                        binding.vpPDFViewer.setCurrentItem(binding.vpPDFViewer.currentItem + 1, false)
                    } else {
                        binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                        binding.txtPDFViewerMusicStartTime.text = self.getString(R.string.zero_time)
                        binding.seekBarPDFViewerMusic.progress = 0
                    }
                } else {
                    binding.imgPDFViewerMusicPlay.setImageResource(R.drawable.ic_music_play)
                    binding.txtPDFViewerMusicStartTime.text = self.getString(R.string.zero_time)
                    binding.seekBarPDFViewerMusic.progress = 0
                }
            }
        } catch (e: IllegalStateException) {
            Logger.e("IllegalStateException : $e")
        }
    }
}
