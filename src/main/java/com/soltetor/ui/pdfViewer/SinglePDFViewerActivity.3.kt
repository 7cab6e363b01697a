/*
 * Wires every tap and drag handler for a PDF reading screen that can also play audio attached to
 * the loaded PDF. Taps toggle the PDF's bookmark through the view model, open a language popup,
 * share a link when the network is up, and show or hide the reader chrome. The audio controls
 * drive a PlayerAdapter for play, pause, loop, speed and seeking. Handlers share state through
 * activity fields: the loaded PDF, the audio list, the speed index, the loop flag and the seeking
 * flag. binding, arrAudioFiles and arrAudioSpeed are lateinit, so they must be set before any
 * listener fires.
 */
package com.soltetor.ui.pdfViewer

import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.SeekBar
import com.soltetor.R
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.DateUtils
import com.soltetor.utils.hide
import com.soltetor.utils.setTint
import com.soltetor.utils.show
import java.util.ArrayList

class SinglePDFViewerActivity : BaseActivity() {
    private var mPlayerAdapter: PlayerAdapter? = null
    private var runnable: Runnable? = null

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the audio seek bar.
     */
    private var mUserIsSeeking = false
    private var isMusicLoop = false
    var isLanguageArabic: Boolean = false
        private set


    private lateinit var binding: ActivitySinglePdfViewerBinding
    private lateinit var arrAudioFiles: ArrayList<DBAudioDataObject>
    internal var objLoadedPdf = DBPdfDataObject()
    private val handler: Handler = Handler()
    private lateinit var arrAudioSpeed: Array<Float>

    /**
     * Index into arrAudioSpeed, not a speed value; the speed button cycles it from 0 to size - 1
     * and saves it.
     */
    private var audioSpeed = 0


    private fun setClickListener() = with(binding) {
        /*
           * on click event from back button
           * */
        imgPDFViewerBack.setOnClickListener { onBackPressed() }

        /*
           * on click event when select favourite item
           * toggle bookmark of loaded pdf and save it
           * */
        imgPDFViewerFavourite.setOnClickListener {
            // The message is picked from the state before the toggle, so a current value of 0
            // means the item is about to become a favourite.
            val message = if (objLoadedPdf.isBookmark() == 0)
                getString(R.string.mark_as_favourites)
            else
                getString(R.string.removed_from_favourites)
            showSnackBar(false, message)
            objLoadedPdf.setBookmark(if (objLoadedPdf.isBookmark() == 1) 0 else 1)
            // All three arguments are read after the toggle. A newly bookmarked PDF gets one past
            // the last bookmark sort order (last 4 gives 5); a removed one gets 0.
            viewModel.addRemoveBookmark(
                objLoadedPdf.isBookmark(),
                objLoadedPdf,
                if (objLoadedPdf.isBookmark() == 1) viewModel.getLastSortOrderBookmark() + 1 else 0
            )
            setFavouriteItem()
        }

        /*
           * on click event when select language or translation
           * display language popup menu
           * */
        imgPDFViewerLanguage.setOnClickListener {
            val view = binding.imgPDFViewerLanguage
            displayPopupWindow(view)
        }

        /*
           * on click event from share button
           * generate link for selected post and share
           * */
        imgPDFViewerShare.setOnClickListener {
            // check network is connected or not
            if (!networkHelper.isNetworkConnected())
                return@setOnClickListener
            createLinkAndShare()
        }

        /*
           * on click event from music preview button
           * preview layout set to gone and music layout set to visible
           * start call to prepare music view
           * */
        layoutPDFViewerMusicPreview.setOnClickListener {
            when {
                // A single audio file goes straight to the player, and the music layout replaces
                // the preview. With more files, a bottom dialog lets the user choose.
                arrAudioFiles.size <= 1 -> {
                    layoutPDFViewerMusic.show()
                    layoutPDFViewerMusicPreview.hide()

                    // The player is prepared 500 ms after the layout switch, posted on the handler
                    // and run on the UI thread.
                    handler.postDelayed({
                        runOnUiThread {
                            prepareMusicPlayer(arrAudioFiles[0])
                        }
                    }, 500)
                }
                else -> {
                    showMusicBottomDialog()
                }
            }
        }

        /*
           * close button click when remove audio view and reset music player
           * */
        imgPDFViewerMusicClose.setOnClickListener {
            resetMusicPlayer(true)
        }

        /*
           * on click event from play/pause button
           * start call to play and pause music player
           * */
        imgPDFViewerMusicPlay.setOnClickListener {
            playPauseMusicPlayer()
        }

        /*
           * on click event from loop button
           * Set value to isMusicLoop and save value
           * if value is true then set selected color to music loop button
           * */
        imgPDFViewerMusicRepeat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The loop flag is persisted on every tap, and the button tint shows its current
                // state.
                isMusicLoop = !isMusicLoop
                // save is repeat item flag
                getMusicData().saveIsMusicLoop(isMusicLoop)
                if (isMusicLoop) {
                    setTint(imgPDFViewerMusicRepeat, R.color.theme_color)
                } else {
                    setTint(imgPDFViewerMusicRepeat, R.color.music_icon_color)
                }
            }
        })

        /*
           * set player speed
           * Set value to audioSpeed and save value
           * set selected speed in music player
           * */
        txtPDFViewerMusicSpeed.setOnClickListener {
            // Speed changes only run on API 23 and above; older devices get a snackbar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Wraps around: with four speeds, index 3 goes back to 0.
                if (audioSpeed < arrAudioSpeed.size - 1)
                    audioSpeed++
                else
                    audioSpeed = 0
                getMusicData().saveAudioSpeed(audioSpeed)

                setMusicSpeed()
            } else {
                showSnackBar(false, getString(R.string.mark_as_favourites))
            }
        }

        // toggle visibility of toolbar, bottom controls and page count
        pdfView.setOnClickListener {
            // The page-count layout's visibility is the only state checked, so the toolbar and
            // bottom controls always follow it together.
            if (layoutPDFViewCount.visibility == View.VISIBLE) {
                appbarPDFViewer.hide()
                layoutPDFViewerBottomControl.hide()
                layoutPDFViewCount.hide()
            } else {
                appbarPDFViewer.show()
                layoutPDFViewerBottomControl.show()
                layoutPDFViewCount.show()
            }
        }

        // toggle visibility of toolbar, bottom controls and page count
        webView.setOnClickListener {
            // Same toggle as the PDF view, so a tap on either view gives the same result.
            if (layoutPDFViewCount.visibility == View.VISIBLE) {
                appbarPDFViewer.hide()
                layoutPDFViewerBottomControl.hide()
                layoutPDFViewCount.hide()
            } else {
                appbarPDFViewer.show()
                layoutPDFViewerBottomControl.show()
                layoutPDFViewCount.show()
            }
        }

        /*
          * seekbar change event when user swipe seekbar and display media player
          */
        seekBarPDFViewerMusic.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Records whether audio was playing when the drag began, so playback resumes only if
            // it was running before.
            private var isMusicPlay: Boolean = false
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs on every progress change, not only on user drags, so the elapsed-time label
                // follows the bar.
                txtPDFViewerMusicStartTime.text = DateUtils.getMinSecondFromTime(isLanguageArabic, seekBar.progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = true
                if (mPlayerAdapter != null) {
                    isMusicPlay = mPlayerAdapter!!.isPlaying

                    // resumeOrPause toggles, so it is called only when audio was playing; this
                    // pauses it for the drag.
                    if (isMusicPlay)
                        mPlayerAdapter!!.resumeOrPause()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = false
                if (mPlayerAdapter != null) {
                    // The seek is applied only when the adapter reports it has a media player.
                    if (mPlayerAdapter!!.isMediaPlayer) {
                        mPlayerAdapter!!.seekTo(seekBar.progress)
                    }
                }

                if (isMusicPlay) {
                    mPlayerAdapter!!.resumeOrPause()

                    // Any pending update runnable is removed before posting, so only one copy of
                    // it stays queued.
                    handler.removeCallbacks(runnable!!)
                    handler.post(runnable!!)
                }
            }

        })
    }

}
