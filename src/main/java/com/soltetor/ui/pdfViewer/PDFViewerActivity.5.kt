/*
 * Shows a category's PDFs in a pager, with an audio player tied to whichever PDF is loaded.
 * loadPdfIndex finds the first PDF for the selected category. It either loads that PDF at once or
 * moves the pager to it. setPDFData then fills in the title, favourite and language controls,
 * resets the player and asks the view model for that PDF's audio. setMusicPlayerPreview and
 * showMusicBottomDialog read arrAudioFiles, so that list must already hold the loaded PDF's tracks
 * when they run.
 */
package com.soltetor.ui.pdfViewer

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.pdfViewer.adapter.AudioListAdapter
import com.soltetor.ui.pdfViewer.adapter.DrawerCategoryAdapter
import com.soltetor.utils.Coroutines
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PDFViewerActivity : BaseActivity(), DrawerCategoryAdapter.OnClickView {

    private lateinit var binding: ActivityPdfViewerBinding
    private lateinit var act: AppCompatActivity
    private lateinit var arrAudioFiles: ArrayList<DBAudioDataObject>
    private lateinit var arrAudioQueue: ArrayList<DBAudioDataObject>
    private lateinit var objCategory: DBPdfDataObject
    private var objLoadedPdf: DBPdfDataObject? = null
    private lateinit var arrPdf: ArrayList<DBPdfDataObject>

    private val handler = Handler(Looper.getMainLooper())
    private var isNextButtonPressed: Boolean = false
    private var isMusicAutoPlay: Boolean = false

    private fun loadPdfIndex() {
        // -1 when no PDF belongs to the selected category
        val nRequestedPos: Int = if (objCategory.innerCount > 0) {
            // A category with inner items matches on parentTitleId, otherwise on titleId. For
            // example, category id 7 with innerCount 3 picks the first PDF whose parentTitleId is
            // 7.
            arrPdf.indexOf(arrPdf.firstOrNull { it.parentTitleId == objCategory.id })
        } else {
            arrPdf.indexOf(arrPdf.firstOrNull { it.titleId == objCategory.id })
        }
        Logger.e("Requested Position : $nRequestedPos")
        if (nRequestedPos >= 0) {
            // Moving the pager to the item it already shows would not change the page, so the data
            // is set here directly. Otherwise the pager jumps to the page without animation.
            if (nRequestedPos == binding.vpPDFViewer.currentItem) {
                setPDFData(nRequestedPos)
            } else {
                Coroutines.main {
                    binding.vpPDFViewer.setCurrentItem(nRequestedPos, false)
                }
            }
        } else {
            // With no match, the first PDF is loaded, so arrPdf must not be empty here.
            setPDFData(0)
        }
    }

    private fun setPDFData(position: Int) {
        // objLoadedPdf is set first because every later step, including setFavouriteItem, reads it
        // with a non-null assertion.
        objLoadedPdf = arrPdf[position]

        binding.txtPDFViewerTitle.text = DBValueManager.getTitle(act, getAppData(), objLoadedPdf!!)

        binding.txtPDFViewerMusicPreviewTitle.text = ""
        // Shows a downloading placeholder until the audio list for this PDF comes back.
        binding.txtPDFViewerMusicTitle.text = getString(R.string.downloading)

        binding.imgPDFViewerFavourite.show()
        binding.imgPDFViewerLanguage.show()

        // The language switch is only useful when more than one language file exists
        var count: Int = 0
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameArabic)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameEnglish)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameIndonesian)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameFrench)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameMalayalam)) {
            count += 1
        }
        if (!TextUtils.isEmpty(objLoadedPdf!!.fileNameUrdu)) {
            count += 1
        }
        // For example, with only Arabic and English names set, count is 2 and the icon stays; with
        // one or none it is hidden.
        if (count <= 1) {
            binding.imgPDFViewerLanguage.hide()
        }

        logPDFEvent()

        resetMusicPlayer(true)

        // The audio request is keyed by the loaded PDF's id, and the queue from the previous PDF
        // is dropped.
        getViewModel().getAudioList(objLoadedPdf!!.id)
        arrAudioQueue.clear()

        setFavouriteItem()
    }

    private fun setFavouriteItem() {
        binding.imgPDFViewerFavourite.setImageResource(
            if (objLoadedPdf!!.isBookmark == 1) {
                R.drawable.ic_favourite_selected
            } else {
                R.drawable.ic_favourite
            }
        )
    }

    fun setMusicPlayerPreview() {
        if (arrAudioFiles.isNotEmpty()) {
            // A single track shows its artist name; two or more show the readers' choice label
            // instead.
            if (arrAudioFiles.size <= 1) {
                binding.txtPDFViewerMusicPreviewTitle.text = DBValueManager.getAudioArtistName(
                    act, getAppData(), arrAudioFiles[0]
                )
            } else {
                binding.txtPDFViewerMusicPreviewTitle.text = getString(R.string.readers_choice)
            }
            binding.layoutPDFViewerBottom.show()
            binding.layoutPDFViewerMusicPreview.show()
            Logger.e("isMusicAutoPlay : $isMusicAutoPlay")
            // Autoplay skips the preview, opens the full player and starts the first track after
            // 500 ms on the main looper.
            if (isMusicAutoPlay) {
                binding.layoutPDFViewerMusic.show()
                binding.layoutPDFViewerMusicPreview.hide()
                Handler(Looper.getMainLooper()).postDelayed({
                    runOnUiThread {
                        prepareMusicPlayer(arrAudioFiles[0])
                    }
                }, 500)
            }
        } else {
            binding.layoutPDFViewerBottom.hide()
            binding.layoutPDFViewerBottom.hide()
            binding.layoutPDFViewerMusicPreview.hide()
            // With no audio and autoplay on, it clicks next if isNextButtonPressed is true and
            // previous otherwise.
            if (isMusicAutoPlay) {
                if (isNextButtonPressed) {
                    binding.imgPDFViewerMusicNext.callOnClick()
                } else {
                    binding.imgPDFViewerMusicPrevious.callOnClick()
                }
            }
        }
    }

    private fun showMusicBottomDialog() {

        // Inflated with no parent because the bottom sheet becomes its container through
        // setContentView.
        val view: View = layoutInflater.inflate(R.layout.dlg_audio_list_fragment, null)
        val bottomSheetDialogPickUp: BottomSheetDialog = BottomSheetDialog(act, R.style.SheetDialog)

        bottomSheetDialogPickUp.setContentView(view)
        bottomSheetDialogPickUp.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val rvList = view.findViewById<RecyclerView>(R.id.rv_Dlg_AudioList)
        rvList.adapter = AudioListAdapter(
            act, getAppData(), arrAudioFiles, object : AudioListAdapter.OnClickView {
                // pos indexes arrAudioFiles, the same list the adapter was given, so the chosen
                // row maps straight to its track.
                override fun itemClicked(pos: Int) {
                    binding.layoutPDFViewerMusic.show()
                    binding.layoutPDFViewerMusicPreview.hide()
                    handler.postDelayed({
                        runOnUiThread {
                            prepareMusicPlayer(arrAudioFiles[pos])
                        }
                    }, 500)
                    // The sheet closes at once, while playback starts 500 ms later through the
                    // shared handler.
                    bottomSheetDialogPickUp.dismiss()
                }
            })
        bottomSheetDialogPickUp.show()
    }

}
