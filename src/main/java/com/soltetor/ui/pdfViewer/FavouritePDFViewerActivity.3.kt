/*
 * Shows a pager of favourite PDFs with a page indicator and a music player panel. Most of the
 * logic lives in click listeners that change shared fields: the loaded PDF, the PDF and audio
 * lists, the playback speed index, loop state, and the flags that the pager's page-change
 * callbacks read. The next and previous buttons set those flags and move the pager, while a manual
 * drag clears them. The seek bar pauses playback while the user drags and then resumes it,
 * reposting the progress runnable through the shared handler. setPdfViewPager reads objLoadedPdf
 * with a non-null assertion, so that field and arrPdf must be filled before it runs.
 */
package com.soltetor.ui.pdfViewer

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.soltetor.R
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.media.services.PlayerAdapter
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.categoryList.CategoryListActivity
import com.soltetor.ui.pdfViewer.adapter.PDFViewAdapter
import com.soltetor.utils.AppConstants
import com.soltetor.utils.DateUtils
import com.soltetor.utils.hide
import com.soltetor.utils.setTint
import com.soltetor.utils.show

class FavouritePDFViewerActivity : BaseActivity() {

    /**
     * Passed to DateUtils so the elapsed-time label is formatted for the current language.
     */
    private var isLanguageArabic = false

    private lateinit var binding: ActivityPdfViewerBinding
    private lateinit var act: AppCompatActivity

    private var arrPdf = ArrayList<DBPdfDataObject>()
    private var arrAudioFiles = ArrayList<DBAudioDataObject>()
    private lateinit var resultCategoryLauncher: ActivityResultLauncher<Intent>

    /**
     * Used to find the pager's start index and is changed in place when the favourite icon toggles
     * its isBookmark flag between 0 and 1.
     */
    private var objLoadedPdf: DBPdfDataObject? = null

    private var pdfViewAdapter: PDFViewAdapter? = null

    /**
     * Set to true from the start of a seek-bar drag until the drag ends.
     */
    private var mUserIsSeeking = false
    private var mPlayerAdapter: PlayerAdapter? = null

    /**
     * Runs both the delayed player preparation and the progress runnable.
     */
    private val handler = Handler()
    private var runnable: Runnable? = null

    /**
     * Index into arrAudioSpeed that is saved through getMusicData and wraps to the start: with
     * four speeds it goes 0, 1, 2, 3, 0.
     */
    private var audioSpeed = 0
    private var isMusicAutoPlay = false
    private var isMusicLoop = false
    /**
     * Set by the next and previous buttons and cleared again when the user drags the pager by
     * hand.
     */
    private var isNextPreviousButtonClicked = false

    private lateinit var arrAudioSpeed: Array<Float>


    private fun setClickListener() {
        binding.imgPDFViewerBack.setOnClickListener {
            onBackPressed()
        }

        // The message is picked from the value before the toggle, so a PDF with isBookmark 0 shows
        // the "mark as favourites" text and then becomes 1.
        binding.imgPDFViewerFavourite.setOnClickListener {
            objLoadedPdf?.let { objPdf ->
                showSnackBar(
                    false,
                    if (objPdf.isBookmark == 0) getString(R.string.mark_as_favourites) else getString(
                        R.string.removed_from_favourites
                    )
                )
                objLoadedPdf!!.isBookmark = if (objLoadedPdf!!.isBookmark == 1) 0 else 1
                // A newly bookmarked PDF gets the last bookmark sort order plus one (a last value
                // of 5 gives 6); removing a bookmark passes 0.
                getViewModel().addRemoveBookmark(
                    objLoadedPdf!!.isBookmark,
                    objLoadedPdf!!,
                    if (objLoadedPdf!!.isBookmark == 1) (getViewModel().getLastSortOrderBookmark() + 1) else 0,
                )
                setFavouriteItem()
            }
        }

        binding.imgPDFViewerMenu.setOnClickListener {
            val intent = Intent(act, CategoryListActivity::class.java)
            // This extra tells the category list it was opened from favourites; its result comes
            // back through resultCategoryLauncher.
            intent.putExtra("isFromFavourite", true)
            resultCategoryLauncher.launch(intent)
        }

        binding.imgPDFViewerLanguage.setOnClickListener {
            displayPopupWindow(binding.imgPDFViewerLanguage)
        }

        // With a single audio file the player opens directly, otherwise the user picks one
        binding.layoutPDFViewerMusicPreview.setOnClickListener {
            // The call-receiver listener is set up each time, before any player is shown.
            setCallReceiverListener()
            if (arrAudioFiles.size <= 1) {
                binding.layoutPDFViewerMusic.show()
                binding.layoutPDFViewerMusicPreview.hide()
                // The panel is swapped first, and the first audio file is prepared half a second
                // later on the UI thread.
                handler.postDelayed({
                    runOnUiThread {
                        val objSelectedAudio = arrAudioFiles[0]
                        prepareMusicPlayer(objSelectedAudio)
                    }
                }, 500)
            } else {
                showMusicBottomDialog()
            }
        }

        binding.imgPDFViewerMusicClose.setOnClickListener {
            resetMusicPlayer(true)
        }

        binding.imgPDFViewerMusicPlay.setOnClickListener {
            playPauseMusicPlayer()
        }

        binding.imgPDFViewerMusicRepeat.setOnClickListener {
            isMusicLoop = !isMusicLoop
            // The new loop state is saved at once, so it lasts beyond this screen.
            getMusicData().saveIsMusicLoop(isMusicLoop)
            if (isMusicLoop) {
                binding.imgPDFViewerMusicRepeat.setTint(R.color.theme_color)
            } else {
                binding.imgPDFViewerMusicRepeat.setTint(R.color.music_icon_color)
            }
        }

        // Cycles through the available playback speeds
        binding.txtPDFViewerMusicSpeed.setOnClickListener {
            // The speed only changes on API 23 and above; older versions show a snackbar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (audioSpeed < arrAudioSpeed.size - 1) {
                    audioSpeed = audioSpeed + 1
                } else {
                    audioSpeed = 0
                }
                getMusicData().saveAudioSpeed(audioSpeed)
                setMusicSpeed()
            } else {
                showSnackBar(false, getString(R.string.mark_as_favourites))
            }
        }

        binding.imgPDFViewerMusicNext.setOnClickListener {
            if (binding.vpPDFViewer.currentItem < arrPdf.size) {
                isNextPreviousButtonClicked = true
                isMusicAutoPlay = true
                // The page changes without smooth scrolling, and the flags set just before it let
                // the page-change handling know the move came from a button.
                binding.vpPDFViewer.setCurrentItem(binding.vpPDFViewer.currentItem + 1, false)
            }
        }

        binding.imgPDFViewerMusicPrevious.setOnClickListener {
            if (binding.vpPDFViewer.currentItem > 0) {
                isNextPreviousButtonClicked = true
                isMusicAutoPlay = true
                binding.vpPDFViewer.setCurrentItem(binding.vpPDFViewer.currentItem - 1, false)
            }
        }

        // Playback is paused while the user drags the seek bar and resumed afterwards
        binding.seekBarPDFViewerMusic.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Remembers whether playback was running when the drag began, so that only then is it
            // resumed on release.
            private var isMusicPlay = false
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Updates the elapsed time for every progress change, whether it comes from the
                // user or from the player.
                binding.txtPDFViewerMusicStartTime.text = DateUtils.getMinSecondFromTime(
                    isLanguageArabic,
                    seekBar.progress
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = true
                if (null != mPlayerAdapter) {
                    isMusicPlay = mPlayerAdapter!!.isPlaying()
                    if (isMusicPlay) {
                        mPlayerAdapter!!.resumeOrPause()
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = false
                if (null != mPlayerAdapter) {
                    if (mPlayerAdapter!!.isMediaPlayer()) {
                        // The seek is only applied when the player adapter reports a media player.
                        mPlayerAdapter!!.seekTo(seekBar.progress)
                    }
                }

                if (isMusicPlay) {
                    mPlayerAdapter!!.resumeOrPause()
                    // Removing the runnable before posting it keeps only one progress loop queued
                    // on the handler.
                    handler.removeCallbacks(runnable!!)
                    handler.post(runnable!!)
                }
            }

        })
    }

    private fun setPdfViewPager() {
        // The start page is found by matching id; if no PDF matches, firstOrNull gives null and
        // indexOf returns -1.
        val pdfIndex = arrPdf.indexOf(arrPdf.firstOrNull {
            it.id == objLoadedPdf!!.id
        })

        pdfViewAdapter = PDFViewAdapter(supportFragmentManager, pdfIndex, arrPdf)

        binding.vpPDFViewer.adapter = pdfViewAdapter
        // Setting the limit to the list size keeps every page's fragment alive instead of
        // recreating it on swipe.
        binding.vpPDFViewer.offscreenPageLimit = arrPdf.size
        binding.diPDFViewer.attachToViewPager(binding.vpPDFViewer)
        binding.vpPDFViewer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                setPDFData(position)
                // Besides refreshing the screen's data, this publishes the selected PDF to the
                // shared AppConstants.loadedPDF value.
                AppConstants.loadedPDF.value = arrPdf[position]
            }

            // A manual drag clears the flags set by the next/previous buttons
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isNextPreviousButtonClicked = false
                    isMusicAutoPlay = false
                }
            }

        })

        loadPdfIndex()
    }

}
