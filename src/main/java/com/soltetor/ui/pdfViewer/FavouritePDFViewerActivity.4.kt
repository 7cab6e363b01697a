/*
 * Shows favourited PDFs in a pager and ties each page to its audio recordings. Choosing a PDF,
 * either through loadPdfIndex or a page change, runs setPDFData. That stores objLoadedPdf, updates
 * the title, favourite and language icons, resets the player and asks the view model for that
 * PDF's audio list. setMusicPlayerPreview reads arrAudioFiles to show a preview, autoplay the
 * first track or move on, and the bottom sheet lets the user pick any track from the same list.
 * objLoadedPdf must be set before loadPdfIndex or setFavouriteItem runs, since both dereference it
 * with !!.
 */
package com.soltetor.ui.pdfViewer

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivityPdfViewerBinding
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.pdfViewer.adapter.AudioListAdapter
import com.soltetor.utils.Coroutines
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class FavouritePDFViewerActivity : BaseActivity() {

    private lateinit var act : AppCompatActivity
    private lateinit var binding: ActivityPdfViewerBinding

    private var arrAudioFiles : ArrayList<DBAudioDataObject> = ArrayList()
    private var arrAudioQueue : ArrayList<DBAudioDataObject> = ArrayList()

    private var objLoadedPdf: DBPdfDataObject? = null
    private var arrPdf: ArrayList<DBPdfDataObject> = ArrayList()

    private var isMusicAutoPlay : Boolean = false
    private var isNextPreviousButtonClicked : Boolean = false

    private val handler: Handler = Handler(Looper.getMainLooper())

    /* PDF SETUP */
    private fun loadPdfIndex()
    {
        // Matches by id, so a different object for the same record still finds its page. If no id
        // matches, find gives null and indexOf returns -1.
        val requestPosition = arrPdf.indexOf(arrPdf.find { it.id == objLoadedPdf!!.id })
        Logger.e("Requested Position : "+requestPosition)
        if(requestPosition >= 0)
        {
            // When the pager already shows that page, there is no page change to rely on, so the
            // data is set directly.
            if(requestPosition == binding.vpPDFViewer.currentItem)
            {
                setPDFData(requestPosition)
            } else{
                // Let the pager change page; the page change sets the PDF data
                Coroutines.main {
                    binding.vpPDFViewer.setCurrentItem(requestPosition, true)
                }
            }
        }
        else{
            // No PDF with that id is in the list, so this falls back to the first page.
            setPDFData(0)
        }
    }

    /* Set PDF Data */
    private fun setPDFData(position: Int) {
        objLoadedPdf = arrPdf[position]

        binding.txtPDFViewerTitle.text = DBValueManager.getTitle(act, getAppData(), objLoadedPdf!!)

        // Clears the previous preview and shows the downloading text until the new audio list is
        // handled.
        binding.txtPDFViewerMusicPreviewTitle.text = ""
        binding.txtPDFViewerMusicTitle.text = getString(R.string.downloading)

        show(binding.imgPDFViewerFavourite)

        show(binding.imgPDFViewerLanguage)
        // Counts the languages that have a non-empty file name. For example, only Arabic and
        // English set gives 2, so the language button stays visible; 0 or 1 hides it because there
        // is nothing to switch to.
        var totalLang = 0
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameArabic)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameEnglish)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameIndonesian)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameFrench)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameMalayalam)) totalLang += 1
        if(!TextUtils.isEmpty(objLoadedPdf!!.fileNameUrdu)) totalLang += 1

        if(totalLang <=1) {hide(binding.imgPDFViewerLanguage)}

        logPDFEvent()

        resetMusicPlayer(true)
        getViewModel().getAudioList(objLoadedPdf!!.id)
        // Emptied on every PDF change so queued tracks from the previous PDF are not carried over.
        arrAudioQueue.clear()
        setFavouriteItem()
    }

    /* Set Bookmark */
    private fun setFavouriteItem() {
        // An isBookmark value of 1 means favourited; any other value shows the unselected icon.
        binding.imgPDFViewerFavourite.setImageResource(if(objLoadedPdf!!.isBookmark == 1) {R.drawable.ic_favourite_selected} else {R.drawable.ic_favourite})

    }

    // Music Preview
    fun setMusicPlayerPreview() {
        if(arrAudioFiles.isNotEmpty())
        {
            // With several recordings, a generic label replaces a single artist's name.
            if(arrAudioFiles.size > 1) {
                binding.txtPDFViewerMusicPreviewTitle.text = getString(R.string.readers_choice)
            } else{
                binding.txtPDFViewerMusicPreviewTitle.text = DBValueManager.getAudioArtistName(act, getAppData(), arrAudioFiles[0])
            }

            show(binding.layoutPDFViewerBottom)
            show(binding.layoutPDFViewerMusicPreview)

            Logger.e("isMusicAutoPlay : $isMusicAutoPlay")
            // Autoplay skips the preview, shows the full player and starts the first track after
            // 500 ms on the main thread.
            if(isMusicAutoPlay)
            {
                show(binding.layoutPDFViewerMusic)
                hide(binding.layoutPDFViewerMusicPreview)

                Handler(Looper.getMainLooper()).postDelayed({
                    runOnUiThread {
                        prepareMusicPlayer(arrAudioFiles[0])
                    }
                }, 500)
            }

        } else{
            hide(binding.layoutPDFViewerBottom)
            hide(binding.layoutPDFViewerBottom)
            hide(binding.layoutPDFViewerMusicPreview)
            // With autoplay on and no recordings for this PDF, moves on by simulating a tap on
            // next, unless the change itself came from the next or previous buttons.
            if(isMusicAutoPlay && !isNextPreviousButtonClicked) {
                binding.imgPDFViewerMusicNext.callOnClick()
            }
        }
    }

    // Music List Bottom Dialog
    private fun showMusicBottomDialog() {

        val dialogView = layoutInflater.inflate(R.layout.dlg_audio_list_fragment, null)
        val dialog = BottomSheetDialog(act, R.style.SheetDialog)
        dialog.setContentView(dialogView)
        // Opens the sheet fully expanded rather than peeking.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val rvAudio = dialogView.findViewById<RecyclerView>(R.id.rv_Dlg_AudioList)
        // The adapter gets arrAudioFiles itself, so the position it reports indexes that list
        // directly.
        rvAudio.adapter = AudioListAdapter(act, getAppData(), arrAudioFiles, object : AudioListAdapter.OnClickView{
            override fun itemClicked(pos: Int) {
                show(binding.layoutPDFViewerMusic)
                hide(binding.layoutPDFViewerMusicPreview)

                // The sheet is dismissed at once, while the chosen track is prepared 500 ms later
                // through the shared handler.
                handler.postDelayed({
                    runOnUiThread {
                        prepareMusicPlayer(arrAudioFiles[pos])
                    }
                }, 500)
                dialog.dismiss()
            }
        })

        dialog.show()
    }
}
