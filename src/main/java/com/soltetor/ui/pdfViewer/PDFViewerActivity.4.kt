/*
 * Pages through a list of PDF entries in a ViewPager and overlays an audio bar with bookmark,
 * language, speed, repeat and next/previous controls. setPdfViewPager finds the starting page by
 * matching the category id, builds the adapter, and on each page selection calls setPDFData and
 * publishes the entry to AppConstants.loadedPDF. The click handlers share state: objLoadedPdf for
 * bookmarking, and mPlayerAdapter, handler and runnable for playback. They also set
 * isMusicAutoPlay and isNextButtonPressed before changing page. When the category list returns,
 * loadPdfIndex runs again.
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
import com.soltetor.ui.pdfViewer.adapter.DrawerCategoryAdapter
import com.soltetor.ui.pdfViewer.adapter.PDFViewAdapter
import com.soltetor.utils.AppConstants
import com.soltetor.utils.DateUtils
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.setTint
import com.soltetor.utils.show
import java.util.Locale

class PDFViewerActivity : BaseActivity(), DrawerCategoryAdapter.OnClickView {

    private lateinit var binding: ActivityPdfViewerBinding
    private lateinit var objCategory: DBPdfDataObject
    private lateinit var act: AppCompatActivity
    private var pdfViewAdapter: PDFViewAdapter? = null
    /**
     * Passed to DateUtils so the elapsed-time label is formatted for the selected language.
     */
    private var isLanguageArabic = false

    private lateinit var arrPdf: ArrayList<DBPdfDataObject>
    private lateinit var arrAudioFiles: ArrayList<DBAudioDataObject>

    private var mPlayerAdapter: PlayerAdapter? = null
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the seek bar.
     */
    private var mUserIsSeeking = false
    private var runnable: Runnable? = null
    private lateinit var handler: Handler

    private var isMusicAutoPlay: Boolean = true
    private var isMusicLoop: Boolean = false
    /**
     * An index into arrAudioSpeed, not a rate; each speed tap moves it forward and wraps it back
     * to 0.
     */
    private var audioSpeed: Int = 1
    private lateinit var arrAudioSpeed: Array<Float>
    /**
     * Stays null until a page has loaded an entry; while it is null, the favourite button does
     * nothing.
     */
    private var objLoadedPdf: DBPdfDataObject? = null

    /**
     * Set to true by the next button and by a user drag, and set to false by the previous button.
     */
    private var isNextButtonPressed: Boolean = false

    /**
     * The returned Intent is ignored; any result from the category list reloads the index.
     */
    private var resultCategoryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        RecyclerViewItemClickActivityResult()
    ) { result: Intent? -> loadPdfIndex() }


    private fun setClickListener() {
        binding.imgPDFViewerBack.setOnClickListener { onBackPressed() }

        binding.imgPDFViewerFavourite.setOnClickListener {
            if (objLoadedPdf == null) {
                return@setOnClickListener
            }

            // The message is picked from the state before the toggle, so a value of 0 shows the
            // mark-as-favourite text.
            val strSnackMessage: String = if (objLoadedPdf!!.isBookmark() == 0) {
                getString(R.string.mark_as_favourites)
            } else {
                getString(R.string.removed_from_favourites)
            }
            showSnackBar(false, strSnackMessage)

            // Flips the flag: 1 becomes 0, and any other value becomes 1.
            objLoadedPdf!!.setBookmark(if (objLoadedPdf!!.isBookmark() == 1) 0 else 1)

            Logger.e("getLastSortOrderBookmark : " + viewModel.getLastSortOrderBookmark())
            // A new bookmark goes one past the current last sort order (last 4 gives 5); removing
            // a bookmark passes 0.
            viewModel.addRemoveBookmark(
                objLoadedPdf!!.isBookmark(),
                objLoadedPdf!!,
                if (objLoadedPdf!!.isBookmark() == 1) viewModel.getLastSortOrderBookmark() + 1 else 0
            )

            setFavouriteItem()
        }
        binding.imgPDFViewerMenu.setOnClickListener {
            val intent = Intent(act, CategoryListActivity::class.java)
            intent.putExtra("object", objCategory)
            intent.putExtra("isFromPDFViewer", true)
            resultCategoryLauncher.launch(intent)
        }

        binding.imgPDFViewerLanguage.setOnClickListener { displayPopupWindow(binding.imgPDFViewerLanguage) }

        //Music Related
        binding.layoutPDFViewerMusicPreview.setOnClickListener {
            setCallReceiverListener()
            // With several audio files, the user picks one in a dialog. Otherwise the full bar
            // replaces the preview and the first file is prepared 500 ms later on the UI thread.
            if (arrAudioFiles.size > 1) {
                showMusicBottomDialog()
            } else {
                binding.layoutPDFViewerMusic.show()
                binding.layoutPDFViewerMusicPreview.hide()
                handler.postDelayed({
                    runOnUiThread { prepareMusicPlayer(arrAudioFiles[0]) }
                }, 500)
            }
        }
        binding.imgPDFViewerMusicClose.setOnClickListener { resetMusicPlayer(true) }
        binding.imgPDFViewerMusicPlay.setOnClickListener { playPauseMusicPlayer() }

        binding.imgPDFViewerMusicRepeat.setOnClickListener {
            isMusicLoop = !isMusicLoop
            getMusicData().saveIsMusicLoop(isMusicLoop)
            if (isMusicLoop) {
                binding.imgPDFViewerMusicRepeat.setTint(R.color.theme_color)
            } else {
                binding.imgPDFViewerMusicRepeat.setTint(R.color.music_icon_color)
            }
        }
        binding.txtPDFViewerMusicSpeed.setOnClickListener {
            // Speed changes are only applied on API 23 and above, the level at which Android's
            // MediaPlayer supports setting the playback speed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                when {
                    // With four speeds, repeated taps step the index 0, 1, 2, 3, 0, and the index
                    // is saved before it is applied.
                    audioSpeed < arrAudioSpeed.size - 1 -> {
                        audioSpeed++
                    }
                    else -> {
                        audioSpeed = 0
                    }
                }
                getMusicData().saveAudioSpeed(audioSpeed)

                setMusicSpeed()

            } else {
                showSnackBar(false, getString(R.string.mark_as_favourites))
            }
        }
        binding.imgPDFViewerMusicNext.setOnClickListener {
            // The flags are set before the page changes, so the page-change handling sees a
            // forward move with autoplay on; the move has no scroll animation.
            if (binding.vpPDFViewer.currentItem < arrPdf.size) {
                isNextButtonPressed = true
                isMusicAutoPlay = true
                binding.vpPDFViewer.setCurrentItem(binding.vpPDFViewer.currentItem + 1, false)
            }
        }
        binding.imgPDFViewerMusicPrevious.setOnClickListener {
            if (binding.vpPDFViewer.currentItem > 0) {
                isNextButtonPressed = false
                isMusicAutoPlay = true
                binding.vpPDFViewer.setCurrentItem(binding.vpPDFViewer.currentItem - 1, false)
            }
        }

        //Seekbar PDF Viewer
        binding.seekBarPDFViewerMusic.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Remembers whether audio was playing when the drag began, so playback resumes only if
            // it had been playing.
            private var isMusicPlay = false
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs on every progress change, including ones not made by the user, so the label
                // always matches the bar position.
                binding.txtPDFViewerMusicStartTime.text = DateUtils.getMinSecondFromTime(
                    isLanguageArabic = isLanguageArabic,
                    milliSeconds = seekBar.progress
                ).lowercase(Locale.ENGLISH)
            }

            // Pauses playing audio for the length of the drag; resumeOrPause toggles the state, so
            // it is called only when audio is playing.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = true
                if (mPlayerAdapter != null) {
                    isMusicPlay = mPlayerAdapter!!.isPlaying()
                    if (isMusicPlay) {
                        mPlayerAdapter!!.resumeOrPause()
                    }
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                mUserIsSeeking = false

                if (mPlayerAdapter != null) {
                    // The seek is applied only when the adapter reports that a media player
                    // exists.
                    if (mPlayerAdapter!!.isMediaPlayer()) {
                        mPlayerAdapter!!.seekTo(seekBar.progress)
                    }
                }
                if (isMusicPlay) {
                    mPlayerAdapter!!.resumeOrPause()
                    // Removing the callback before posting keeps only one progress-update runnable
                    // queued.
                    handler.removeCallbacks(runnable!!)
                    handler.post(runnable!!)
                }
            }
        })
    }

    private fun setPdfViewPager() {
        var position: Int
        // For a category with inner items, the first entry whose parent id matches is used;
        // otherwise the entry with the matching title id. indexOfFirst gives -1 when nothing
        // matches.
        if (objCategory.getInnerCount() > 0) {
            position = arrPdf.indexOfFirst { tempDbPdfDataObject ->
                tempDbPdfDataObject.getParentTitleId() == objCategory.getId()
            }
        } else {
            position = arrPdf.indexOfFirst { tempDbPdfDataObject ->
                tempDbPdfDataObject.getTitleId() == objCategory.getId()
            }
        }

        pdfViewAdapter = PDFViewAdapter(
            supportFragmentManager, position, arrPdf
        )
        binding.vpPDFViewer.adapter = pdfViewAdapter
        // Except for the parent id 214, every page is kept alive offscreen, so turning pages does
        // not rebuild their fragments.
        if (objCategory.getParentTitleId() != 214) {
            binding.vpPDFViewer.offscreenPageLimit = arrPdf.size
        }
        binding.diPDFViewer.attachToViewPager(binding.vpPDFViewer)

        binding.vpPDFViewer.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The page's data is loaded before the selection is published.
                setPDFData(position)

                if (objCategory.getParentTitleId() != 214) {
                    // Under parent id 214 the shared loaded PDF is cleared; otherwise it is set to
                    // the selected entry.
                    AppConstants.loadedPDF.value = arrPdf[position]
                } else {
                    AppConstants.loadedPDF.value = null
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A swipe counts as forward navigation but turns autoplay off, unlike the next and
                // previous buttons, which turn it on.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isNextButtonPressed = true
                    isMusicAutoPlay = false
                }
            }
        })
        // Called after the listener is attached, so a page change made by loadPdfIndex reaches
        // onPageSelected.
        loadPdfIndex()
    }

}
