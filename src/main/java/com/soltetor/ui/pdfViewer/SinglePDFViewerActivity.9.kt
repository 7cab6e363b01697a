/*
 * Shows one loaded PDF and keeps a page counter in step with it. A JavaScript bridge reports which
 * page id is visible, and the counter is rebuilt from that id's position in arrPages and from
 * nTotalCount. setLanguageSelection redraws a picker of paired row and check-icon views from
 * strSelectedLanguage, falling back to Arabic. Two debounced runnables share one main-looper
 * handler and log PDF and audio events. Sharing builds a link from paramSelectedLanguage and the
 * loaded title's titleId, and act and objLoadedPdf must be assigned before either path runs.
 */
package com.soltetor.ui.pdfViewer

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.Logger

class SinglePDFViewerActivity : BaseActivity() {
    /**
     * Page ids in display order, where the list index becomes the counter's page number; indexOf
     * gives -1 for an id that is not listed.
     */
    private val arrPages = mutableListOf<String>()
    /**
     * Re-entry guard for createLinkAndShare.
     */
    var isProcessing = false
    private var paramSelectedLanguage = 1
    private var strSelectedLanguage: String? = null
    /**
     * Bound to the main looper, so posted runnables run on the UI thread; removeCallbacks cancels
     * each runnable by identity.
     */
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var binding: ActivitySinglePdfViewerBinding
    lateinit var objLoadedPdf: DBPdfDataObject

    /**
     * These are dereferenced with !! in setLanguageSelection, so all must be assigned before it
     * runs or it throws NullPointerException.
     */
    private var imgEnglish: AppCompatImageView? = null
    private var imgArabic: AppCompatImageView? = null
    private var imgIndonesian: AppCompatImageView? = null
    private var imgFrench: AppCompatImageView? = null
    private var imgMalayalam: AppCompatImageView? = null
    private var imgUrdu: AppCompatImageView? = null
    private var imgSwahili: AppCompatImageView? = null
    private var imgTurkish: AppCompatImageView? = null
    private var lvEnglish: LinearLayout? = null
    private var lvArabic: LinearLayout? = null
    private var lvIndonesian: LinearLayout? = null
    private var lvFrench: LinearLayout? = null
    private var lvMalayalam: LinearLayout? = null
    private var lvUrdu: LinearLayout? = null
    private var lvSwahili: LinearLayout? = null
    private var lvTurkish: LinearLayout? = null
    /**
     * Second number shown in the page counter; it reads 0 until assigned.
     */
    private var nTotalCount = 0
    /**
     * Used for colour and title lookups; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var act: AppCompatActivity


    // Highlights the selected language; falls back to Arabic when that language's row is hidden.
    private fun setLanguageSelection() {
        Logger.e("setLanguageSelection : $strSelectedLanguage")

        // Every row is cleared first, so at most one row ends highlighted; a null or unmatched
        // language leaves none highlighted.
        lvEnglish!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgEnglish!!.visibility = View.INVISIBLE
        lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgArabic!!.visibility = View.INVISIBLE
        lvIndonesian!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgIndonesian!!.visibility = View.INVISIBLE
        lvFrench!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgFrench!!.visibility = View.INVISIBLE
        lvMalayalam!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgMalayalam!!.visibility = View.INVISIBLE
        lvUrdu!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgUrdu!!.visibility = View.INVISIBLE
        lvSwahili!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgSwahili!!.visibility = View.INVISIBLE
        lvTurkish!!.setBackgroundColor(ContextCompat.getColor(act, R.color.transparent))
        imgTurkish!!.visibility = View.INVISIBLE

        if(strSelectedLanguage == StoreAppData.LANG_ENGLISH) {
            // A row that is not VISIBLE (INVISIBLE or GONE) passes the highlight to Arabic; for
            // example, LANG_FRENCH with the French row GONE highlights Arabic.
            if(lvEnglish!!.visibility == View.VISIBLE) {
                lvEnglish!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgEnglish!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_INDONESIAN) {
            if(lvIndonesian!!.visibility == View.VISIBLE) {
                lvIndonesian!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgIndonesian!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_FRENCH) {
            if(lvFrench!!.visibility == View.VISIBLE) {
                lvFrench!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgFrench!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_MALAYALAM) {
            if(lvMalayalam!!.visibility == View.VISIBLE) {
                lvMalayalam!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgMalayalam!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_URDU) {
            if(lvUrdu!!.visibility == View.VISIBLE) {
                lvUrdu!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgUrdu!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_SWAHILI) {
            if(lvSwahili!!.visibility == View.VISIBLE) {
                lvSwahili!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgSwahili!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        if(strSelectedLanguage == StoreAppData.LANG_TURKISH) {
            if(lvTurkish!!.visibility == View.VISIBLE) {
                lvTurkish!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgTurkish!!.visibility = View.VISIBLE
            }
            else {
                lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
                imgArabic!!.visibility = View.VISIBLE
            }
        }
        // Arabic has no visibility check, because it is the fallback target for every other
        // language.
        if(strSelectedLanguage == StoreAppData.LANG_ARABIC) {
            lvArabic!!.setBackgroundColor(ContextCompat.getColor(act, R.color.language_checked_bg_color))
            imgArabic!!.visibility = View.VISIBLE
        }
    }

    /**
     * Deferred body run by the handler ten seconds after the last logPDFEvent call.
     */
    private val runnableLogEvent: Runnable = Runnable {
        Logger.e("runnableLogEvent")
    }

    private fun logPDFEvent() {
        // Returning offline leaves any already pending post in place, so an earlier scheduled run
        // still fires.
        if(!getNetworkHelper().isNetworkConnected())
            return

        Logger.e("logPDFEvent")

        // Debounce: removing and then reposting collapses bursts, so calls at t=0 s and t=4 s give
        // a single run at t=14 s.
        handler.removeCallbacks(runnableLogEvent)
        handler.postDelayed(runnableLogEvent, 10000L);
    }


    /**
     * A separate runnable, so audio and PDF events never cancel each other's pending run.
     */
    private val runnableLogAudioEvent: Runnable = Runnable {

        Logger.e("runnableLogAudioEvent")
    }

    /**
     * Same offline check and ten-second debounce as logPDFEvent, applied to the audio runnable.
     */
    private fun logAudioEvent() {
        if(!getNetworkHelper().isNetworkConnected())
            return

        Logger.e("logAudioEvent")
        handler.removeCallbacks(runnableLogAudioEvent)
        handler.postDelayed(runnableLogAudioEvent, 10000L);
    }


    /**
     * Declared inner so its methods can reach binding, resources, arrPages and nTotalCount of the
     * activity.
     */
    inner class JavaScriptInterface {
        @JavascriptInterface
        fun onDivIdChanged(divId:String?)
        {
            // Logs both the reported id and its resolved index.
            Logger.e("divId = " +divId+ " | " + arrPages.indexOf(divId))

           // The index is zero-based, so the first page shows 0. For example, arrPages [a, b, c],
           // divId b and nTotalCount 3 put 1 and 3 into the placeholders, matched
           // case-sensitively.
           binding.txtPDFViewCount.text = resources.getString(R.string.page_p1_of_p2).replace("p1", arrPages.indexOf(divId).toString(), false)
                .replace("p2", nTotalCount.toString(), false)

        }
    }

    private fun createLinkAndShare() {

        // isProcessing is reset synchronously further down, so this only blocks a call that
        // arrives while the link is being built.
        if(isProcessing) return

        isProcessing = true

        // The link is made from the numeric language parameter and the loaded object's titleId.
        var shareLink = "http://links.example/share-title/" + paramSelectedLanguage + "/" + objLoadedPdf.titleId

        Log.e("DEV", "create link : "+shareLink)
        isProcessing = false

        // The title text is resolved through DBValueManager from the loaded object and app data,
        // then placed above the link.
        val title = DBValueManager.getTitle(act, getAppData(), objLoadedPdf)

        val strMessage = "$title:\n$shareLink"
        // A plain-text ACTION_SEND wrapped in a chooser with a null title, so the system's default
        // chooser heading is used.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, strMessage)
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, null))
    }
}
