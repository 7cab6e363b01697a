/*
 * Hosts a PDF viewer screen whose state comes from view-model observers registered in setObserver.
 * Sub-category results fill the drawer list and, filtered to PDF and SVG entries, the pager list.
 * Audio list and queue results replace their lists wholesale. An audio update sets
 * isJustRefreshAudioArray before re-requesting the audio list, so the next audio emission only
 * refreshes arrAudioFiles and does not rebuild the audio block.
 */
package com.soltetor.ui.pdfViewer

import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.pdfViewer.adapter.DrawerCategoryAdapter
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Coroutines
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.show

class PDFViewerActivity :
    BaseActivity(),
    DrawerCategoryAdapter.OnClickView {

    private lateinit var binding : ActivityPdfViewerBinding

    /**
     * Set only by audioUpdateResponse and cleared after every audio list emission, so it
     * suppresses loadAudioListBlock for exactly one emission.
     */
    private var isJustRefreshAudioArray = false

    private var objLoadedPdf : DBPdfDataObject? = null
    private var arrAudioFiles = ArrayList<DBAudioDataObject>()
    private var arrAudioQueue = ArrayList<DBAudioDataObject>()
    private var arrPdf = ArrayList<DBPdfDataObject>()
    private var arrDrawerCategory = ArrayList<DBPdfDataObject>()

    // Keeps the drawer categories, PDF pages, audio lists and player controls in step with the view model.
    private fun setObserver() {
        getViewModel().subCategoryResponse.observe(this) {
            arrDrawerCategory.clear()
            arrPdf.clear()

            // A null or empty result leaves both lists cleared, and the pager is still rebuilt.
            if (!it.isNullOrEmpty()) {
                arrDrawerCategory.addAll(it)
            }

            if (arrDrawerCategory.isNotEmpty()) {
                // Only PDF and SVG entries become pages; entries of other file types appear in the
                // drawer only.
                arrPdf.addAll(arrDrawerCategory.filter { t -> t.fileType == DBValueManager.FILE_TYPE_PDF || t.fileType == DBValueManager.FILE_TYPE_SVG })
            }
            setPdfViewPager()
        }

        getViewModel().audioListResponse.observeForever {
            arrAudioFiles.clear()

            if (!it.isNullOrEmpty()) {
                arrAudioFiles.addAll(it)
            }

            if (!isJustRefreshAudioArray) {
                Coroutines.main {
                    loadAudioListBlock()
                }
            }

            isJustRefreshAudioArray = false
        }

        getViewModel().audioQueueListResponse.observeForever {
            arrAudioQueue.clear()

            if (!it.isNullOrEmpty()) {
                arrAudioQueue.addAll(it)
            }
        }

        // True hides the app bar, bottom controls and page indicator, false shows them, and null
        // changes nothing.
        AppConstants.showHidePlayerControl.observe(this) {
            if (it != null) {
                if (it) {
                    binding.appbarPDFViewer.hide()
                    binding.layoutPDFViewerBottomControl.hide()
                    binding.layoutPDFViewerPageIndicator.hide()
                } else {
                    binding.appbarPDFViewer.show()
                    binding.layoutPDFViewerBottomControl.show()
                    binding.layoutPDFViewerPageIndicator.show()
                }
            }
        }

        getViewModel().audioUpdateResponse.observe(this) {
            if (it == true) {
                Logger.e("audioUpdateResponse : $it")
                isJustRefreshAudioArray = true
                // Falls back to id 0 when no PDF is loaded yet.
                getViewModel().getAudioList(objLoadedPdf?.id ?: 0)
            }
        }
    }

}
