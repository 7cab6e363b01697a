/*
 * Drives a viewer screen for one stored document: it builds HTML blocks that embed per-page SVG
 * files, picks which page number to open for the current language, toggles and saves the
 * document's favourite flag, and runs an audio bar. The state shared across methods is
 * objLoadedPdf, arrAudioFiles, strSelectedLanguage and internalStoragePath. These are lateinit, so
 * they must be assigned before any method here reads them. onClick dispatches every tap. With one
 * audio file it calls prepareMusicPlayer directly; with several it opens showMusicBottomDialog,
 * whose item callback calls prepareMusicPlayer for the chosen entry. The preview strip and the
 * full player layout take turns being visible: opening the player hides the preview, and closing
 * the player restores it through setMusicPlayerPreview.
 */
package com.soltetor.ui.pdfViewer

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
import com.soltetor.preferences.StoreAppData.Companion.LANG_ARABIC
import com.soltetor.preferences.StoreAppData.Companion.LANG_ENGLISH
import com.soltetor.preferences.StoreAppData.Companion.LANG_FRENCH
import com.soltetor.preferences.StoreAppData.Companion.LANG_INDONESIAN
import com.soltetor.preferences.StoreAppData.Companion.LANG_MALAYALAM
import com.soltetor.preferences.StoreAppData.Companion.LANG_SWAHILI
import com.soltetor.preferences.StoreAppData.Companion.LANG_TURKISH
import com.soltetor.preferences.StoreAppData.Companion.LANG_URDU
import com.soltetor.ui.base.BaseActivity
import com.soltetor.ui.pdfViewer.adapter.AudioListAdapter
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SinglePDFViewerActivity : BaseActivity() {

    private lateinit var act: AppCompatActivity

    /**
     * Bound to the main looper, so runnables posted with a delay run on the UI thread and may
     * touch views.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private lateinit var binding: ActivitySinglePdfViewerBinding
    lateinit var objLoadedPdf:DBPdfDataObject
    private lateinit var arrAudioFiles:ArrayList<DBAudioDataObject>
    private lateinit var strSelectedLanguage:String
    private lateinit var internalStoragePath:String

    /** Html block embedding the svg page stored under the internal storage path */
    private fun getSvgDiv(index:Int):String {
        // The element id is 1-based but the file name is 0-based. Index 0 gives id "svg_1" and src
        // "<internalStoragePath>/0.svg".
        return "<div class=\"pdf_col\" id=\"svg_${index + 1}\"><embed src=\"${internalStoragePath}/${index}" +
                ".svg\" width=\"100%\" type=\"image/svg+xml\"></embed></div>"
    }

    private fun getFilePageNo(isManuallyChanged:Boolean):Int {
        // The Arabic page is the fallback. It is kept whenever the selected language has no file
        // name or matches none of the listed languages.
        var pageToLoad = objLoadedPdf.pdfPageArabic
        if(!objLoadedPdf.fileNameArabic.isNullOrEmpty())
            pageToLoad = objLoadedPdf.pdfPageArabic
        // After a manual change, the page for the selected language is used only if that
        // language's file name is non-empty. For example, LANG_FRENCH with an empty fileNameFrench
        // still returns pdfPageArabic.
        if(isManuallyChanged){
            if(strSelectedLanguage == LANG_ARABIC){
                if(!objLoadedPdf.fileNameArabic.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageArabic
            }else if(strSelectedLanguage == LANG_INDONESIAN){
                if(!objLoadedPdf.fileNameIndonesian.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageIndonesian
            }else if(strSelectedLanguage == LANG_ENGLISH){
                if(!objLoadedPdf.fileNameEnglish.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageEnglish
            }else if(strSelectedLanguage == LANG_FRENCH){
                if(!objLoadedPdf.fileNameFrench.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageFrench
            }else if(strSelectedLanguage == LANG_MALAYALAM){
                if(!objLoadedPdf.fileNameMalayalam.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageMalayalam
            }else if(strSelectedLanguage == LANG_URDU){
                if(!objLoadedPdf.fileNameUrdu.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageUrdu
            }else if(strSelectedLanguage == LANG_SWAHILI){
                if(!objLoadedPdf.fileNameSwahili.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageSwahili
            }else if(strSelectedLanguage == LANG_TURKISH){
                if(!objLoadedPdf.fileNameTurkish.isNullOrEmpty())
                    pageToLoad = objLoadedPdf.pdfPageTurkish
            }
        }else{
            // Without a manual change, the per-language page is used only while the translation
            // setting is on. When it is off, the Arabic page is always returned.
            if(appData.getIsTranslationOn()){
                if(strSelectedLanguage == LANG_ARABIC){
                    if(!objLoadedPdf.fileNameArabic.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageArabic
                }else if(strSelectedLanguage == LANG_INDONESIAN){
                    if(!objLoadedPdf.fileNameIndonesian.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageIndonesian
                }else if(strSelectedLanguage == LANG_ENGLISH){
                    if(!objLoadedPdf.fileNameEnglish.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageEnglish
                }else if(strSelectedLanguage == LANG_FRENCH){
                    if(!objLoadedPdf.fileNameFrench.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageFrench
                }else if(strSelectedLanguage == LANG_MALAYALAM){
                    if(!objLoadedPdf.fileNameMalayalam.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageMalayalam
                }else if(strSelectedLanguage == LANG_URDU){
                    if(!objLoadedPdf.fileNameUrdu.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageUrdu
                }else if(strSelectedLanguage == LANG_SWAHILI){
                    if(!objLoadedPdf.fileNameSwahili.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageSwahili
                }else if(strSelectedLanguage == LANG_TURKISH){
                    if(!objLoadedPdf.fileNameTurkish.isNullOrEmpty())
                        pageToLoad = objLoadedPdf.pdfPageTurkish
                }
            }
        }
        return pageToLoad
    }

    private fun setFavouriteItem(){
        // Only isBookmark == 1 shows the selected icon; any other value shows the plain one.
        binding.imgPDFViewerFavourite.setImageResource(if(objLoadedPdf.isBookmark == 1) R.drawable.ic_favourite_selected
        else R.drawable.ic_favourite)
    }

    /** Audio related functions */
    fun setMusicPlayerPreview() {
        // An empty list hides the whole bottom layout, so neither the preview nor the player bar
        // stays visible.
        if (arrAudioFiles.isNotEmpty()) {
            show(binding.layoutPDFViewerBottom)
            show(binding.layoutPDFViewerMusicPreview)
            // Inside the non-empty branch, size <= 1 means exactly one file, so index 0 exists.
            // That case shows its artist name; several files show the readers_choice string.
            if(arrAudioFiles.size <= 1)
                binding.txtPDFViewerMusicPreviewTitle.text =
                        DBValueManager.getAudioArtistName(act, appData, arrAudioFiles[0])
            else
                binding.txtPDFViewerMusicPreviewTitle.text =
                        getString(R.string.readers_choice)
        } else hide(binding.layoutPDFViewerBottom)
    }

    override fun onClick(v: View?) {
        when(v){
            binding.imgPDFViewerFavourite ->{
                // Toggles the flag: 0 becomes 1 with the current time in milliseconds, and any
                // other value resets both the flag and the time to 0.
                if (objLoadedPdf.isBookmark == 0) {
                    logFirebaseAnalytics(EVENT_FAVOURITE, EVENT_FAVOURITE, "Set an item as favourite")
                    objLoadedPdf.isBookmark = 1
                    objLoadedPdf.bookmarkedTime = System.currentTimeMillis()
                } else {
                    objLoadedPdf.isBookmark = 0
                    objLoadedPdf.bookmarkedTime = 0
                }
                // The whole mutated object is written back through insertData before the icon is
                // refreshed, so the stored row and the icon agree.
                DBController(act).insertData(objLoadedPdf)
                setFavouriteItem()
            }
            binding.imgPDFViewerMusic ->{
                // One file goes straight to the player; several open the chooser sheet so the user
                // picks one.
                if(arrAudioFiles.size <= 1){
                    logFirebaseAnalytics(EVENT_AUDIO_ADDED, EVENT_AUDIO_ADDED, "Added audio from pdf viewer")
                    prepareMusicPlayer(arrAudioFiles[0])
                }else{
                    showMusicBottomDialog()
                }
            }
            binding.imgPDFViewerMusicStop ->{
                // The stop button is hidden and the loading message shown at once. The actual stop
                // runs 500 ms later on the main looper.
                hide(binding.imgPDFViewerMusicStop)
                audioPlayer(act).updateMessage(getString(R.string.playback_loading))
                logFirebaseAnalytics(EVENT_AUDIO_FILE_STOP, EVENT_AUDIO_FILE_STOP, "Stopping Audio file")
                // The safe call makes the delayed stop do nothing if no player instance exists by
                // then.
                Handler(Looper.getMainLooper()).postDelayed({ mediaPlayerInstance?.stop() },500)
            }
            binding.imgPDFViewerPause ->{
                // Pause and play swap which button is visible, so only one of the two is shown at
                // a time.
                hide(binding.imgPDFViewerPause)
                show(binding.imgPdfViewerPlay)
                audioPlayer(act).updateMessage(getString(R.string.playback_paused))
                logFirebaseAnalytics(EVENT_AUDIO_FILE_PAUSE, EVENT_AUDIO_FILE_PAUSE, "Pausing Audio file")
                mediaPlayerInstance?.pause()
            }
            binding.imgPdfViewerPlay ->{
                // Reverses the pause branch: play hides itself, reveals pause and resumes the
                // existing player instance if there is one.
                hide(binding.imgPdfViewerPlay)
                show(binding.imgPDFViewerPause)
                audioPlayer(act).updateMessage(getString(R.string.playback_starting))
                logFirebaseAnalytics(EVENT_AUDIO_FILE_PLAY, EVENT_AUDIO_FILE_PLAY, "Playing Audio file")
                mediaPlayerInstance?.start()
            }
            binding.imgPDFViewerClose ->{
                // Stops playback, hides the full player and lets setMusicPlayerPreview decide
                // again whether the preview or nothing is shown.
                mediaPlayerInstance?.stop()
                hide(binding.layoutPDFViewerMusic)
                setMusicPlayerPreview()
            }
            binding.layoutPDFViewerMusicPreview ->{
                // With translation on, the full player replaces the preview and playback starts or
                // the chooser opens. If the list is empty, only the layouts swap.
                when {
                    appData.getIsTranslationOn() -> {
                        show(binding.layoutPDFViewerMusic)
                        hide(binding.layoutPDFViewerMusicPreview)
                        if (arrAudioFiles.isNotEmpty()) {
                            if (arrAudioFiles.size <= 1) prepareMusicPlayer(arrAudioFiles[0])
                            else showMusicBottomDialog()
                        }
                    }
                    else -> {
                        // With translation off, the preview icon briefly shows volume_on. After
                        // 500 ms it reverts to volume_off and a toast explains that translation is
                        // off.
                        Glide.with(act).asDrawable().load(R.drawable.ic_volume_on).into(binding.imgPDFViewerMusicPreview)
                        Handler(Looper.getMainLooper()).postDelayed({
                            Glide.with(act).asDrawable().load(R.drawable.ic_volume_off).into(binding.imgPDFViewerMusicPreview)
                            Toast.makeText(act, getString(R.string.translation_off_msg), Toast.LENGTH_SHORT).show()
                        }, 500)
                    }
                }
            }
            // Tapping the title behaves the same as tapping the preview strip, but the delayed
            // revert is posted on the shared handler field.
            binding.txtPDFViewerMusicPreviewTitle ->{
                when {
                    appData.getIsTranslationOn() -> {
                        show(binding.layoutPDFViewerMusic)
                        hide(binding.layoutPDFViewerMusicPreview)
                        if (arrAudioFiles.isNotEmpty()) {
                            if (arrAudioFiles.size <= 1)
                                prepareMusicPlayer(arrAudioFiles[0])
                            else
                                showMusicBottomDialog()
                        }
                    }
                    else -> {
                        Glide.with(act).asDrawable().load(R.drawable.ic_volume_on)
                                .into(binding.imgPDFViewerMusicPreview)
                        handler.postDelayed({
                            Glide.with(act).asDrawable().load(
                                    R.drawable.ic_volume_off
                            ).into(binding.imgPDFViewerMusicPreview)
                            Toast.makeText(act, getString(R.string.translation_off_msg), Toast.LENGTH_SHORT).show()
                        }, 500)
                    }
                }
            }
        }
    }

    /**
     * Each call inflates a fresh layout and dialog, so no sheet state carries over between
     * openings.
     */
    private fun showMusicBottomDialog(){
        /** Init View*/
        val viewSheet = layoutInflater.inflate(R.layout.dlg_audio_list_fragment, null)
        val dialog = BottomSheetDialog(act, R.style.SheetDialog)
        dialog.setContentView(viewSheet)
        // Starts expanded so the whole audio list is visible without dragging the sheet up.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val rvList = viewSheet.findViewById<RecyclerView>(R.id.rv_Dlg_AudioList)
        /** Adapter */
        rvList.adapter = AudioListAdapter(
                act, appData,
                arrAudioFiles,
                object : AudioListAdapter.OnClickView {
                    // pos indexes arrAudioFiles, the same list given to the adapter, so it maps
                    // straight to the tapped entry.
                    override fun itemClicked(pos: Int) {
                        show(binding.layoutPDFViewerMusic)
                        hide(binding.layoutPDFViewerMusicPreview)
                        // prepareMusicPlayer runs 500 ms after the tap; the dismiss below runs
                        // immediately, before playback is prepared.
                        Handler(Looper.getMainLooper()).postDelayed({
                            runOnUiThread {
                                prepareMusicPlayer(arrAudioFiles[pos])
                            }
                        }, 500)
                        dialog.dismiss()
                    }
                })
        // Showing is the last step, after the content, expanded state and adapter are all set.
        dialog.show()
    }

}
