/*
 * Shows one stored document either as a PDF rendered from assets or as SVG pages inside a WebView
 * that loads a local HTML page. setPDFData sets the title and toolbar buttons, picks night mode,
 * then branches on fileType. For SVG documents, loadSVG injects the page divs into the page's
 * svg_load element, so that element must already exist when it runs. loadSVG also fills arrPages
 * and nTotalCount, which the scroll listener reads to show the page counter and to store the last
 * read page.
 */
package com.soltetor.ui.pdfViewer

import android.content.res.Configuration
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.soltetor.R
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.ActivitySinglePdfViewerBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseActivity
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Constant
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.show
import java.util.ArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch

class SinglePDFViewerActivity : BaseActivity() {

    private lateinit var binding: ActivitySinglePdfViewerBinding
    private lateinit var act: AppCompatActivity


    /**
     * Number of SVG pages added by loadSVG, shown as the total in the page counter.
     */
    private var nTotalCount = 0

    private var arrAudioQueue = ArrayList<DBAudioDataObject>()
    private lateinit var objLoadedPdf: DBPdfDataObject

    private var strSelectedLanguage: String? = null
    /**
     * When true, the favourite and language buttons stay hidden whatever the document offers.
     */
    private var isHideBookmarks = false
    /**
     * The SVG scroll listener saves the last read page only while this is true.
     */
    private var isDataLoaded = false

    /**
     * One-based page from getFilePageNo, turned zero-based before it is passed to defaultPage.
     */
    private var lastVisiblePage = 0
    private var internalStoragePath:String? = null
    /**
     * Id of the SVG div last reported as visible, such as "svg_12", so repeated scroll events for
     * the same page do no extra work.
     */
    private var lastVisiblePageForSVG:String? = null

    /**
     * SVG div ids in display order, so a position gives the page number: with svgStartAr 5,
     * "svg_7" sits at index 2 and shows as page 3.
     */
    private val arrPages: MutableList<String> = ArrayList()


    private fun setPDFData(isManuallyChanged:Boolean) {
        binding.txtPDFViewerTitle.text = DBValueManager.getTitle(act, appData, objLoadedPdf)

        if (isHideBookmarks) {
            binding.imgPDFViewerFavourite.hide()
            binding.imgPDFViewerLanguage.hide()
        } else {
            binding.imgPDFViewerFavourite.show()
            binding.imgPDFViewerLanguage.show()
            // The language button is only useful when more than one language file exists
            val nSelectedLanguage = listOf(
                objLoadedPdf.fileNameArabic,
                objLoadedPdf.fileNameEnglish,
                objLoadedPdf.fileNameIndonesian,
                objLoadedPdf.fileNameFrench,
                objLoadedPdf.fileNameMalayalam,
                objLoadedPdf.fileNameUrdu
            ).count { !TextUtils.isEmpty(it) }
            if ( nSelectedLanguage <= 1) {
                binding.imgPDFViewerLanguage.hide()
            }
        }

        getViewModel().getAudioList(objLoadedPdf.id)
        arrAudioQueue.clear()

        // Night mode is on if the stored theme is dark or the system UI is in night mode.
        var isNightMode = appData.theme == StoreAppData.THEME_DARK
        if (!isNightMode && (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            isNightMode = true
        }
        if (objLoadedPdf.fileType != DBValueManager.FILE_TYPE_SVG) {
            binding.pdfView.show()
            binding.webView.hide()

            val fileNameWithPath = DBValueManager.getFileNameWithPath(
                act,
                appData,
                strSelectedLanguage,
                objLoadedPdf
            )

            binding.pdfView.alpha =
                if (isNightMode) Constant.DARK_MODE_ALPHA else Constant.LIGHT_MODE_ALPHA


            lastVisiblePage = getFilePageNo(isManuallyChanged)

            val activity=this
            // Releases the previously loaded document before a new one is loaded into the same
            // view.
            runBlocking{
                binding.pdfView.recycle()
            }

            Executors.newCachedThreadPool().execute {
                activity.binding.pdfView.useBestQuality(true)

                // The PDF view counts pages from zero
                if (activity.lastVisiblePage > 0) {
                    activity.lastVisiblePage -= 1
                }
                activity.binding.pdfView.fromAsset(fileNameWithPath)
                    .defaultPage(activity.lastVisiblePage)
                    .onPageChange { page, pageCount ->
                        activity.binding.txtPDFViewCount.text = activity.resources.getString(R.string.page_p1_of_p2)
                            .replace("p1", "${page + 1}")
                            .replace("p2", "$pageCount")
                    }
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .enableAnnotationRendering(true)
                    .enableAntialiasing(true)
                    .nightMode(isNightMode)
                    .spacing(10)
                    .onError {
                        Logger.e("onError : ${it.message}")
                    }
                    .onPageError { page, err ->
                        Logger.e("onPageError : $page : $err")
                    }
                    .load()
            }
        } else {
            binding.pdfView.hide()
            binding.webView.show()

            // The HTML page is loaded from this folder, and an empty string is used when filesDir
            // is null.
            this.internalStoragePath = filesDir?.path ?: ""
            WebView.setWebContentsDebuggingEnabled(true);
            binding.webView.setOnScrollChangeListener { _, _, _, _, _ ->
                // Ask the page which SVG page div is visible now
                binding.webView.evaluateJavascript("getVisibleDivId()") {
                    if (it != null) {
                        val strId = it.replace("\"", "")
                        if (strId != lastVisiblePageForSVG) {
                            if (isDataLoaded) {
                                try {
                                    // "svg_12" gives page 12, and an id that is not a number
                                    // throws and is only logged.
                                    objLoadedPdf.lastReadPage =
                                        strId.replace("svg_", "").toInt()
                                    getViewModel().updateLastReadPage(objLoadedPdf)
                                } catch (ex: Exception) {
                                    Logger.e("Exception : $ex")
                                }
                            }
                            binding.txtPDFViewCount.text = resources.getString(R.string.page_p1_of_p2)
                                .replace("p1", "${(arrPages.indexOf(strId)) + 1}")
                                .replace("p2", "$nTotalCount")
                            lastVisiblePageForSVG = strId
                        }
                    }
                }
            }

            lifecycleScope.launch(Dispatchers.Main) {
                val webView = binding.webView
                webView.settings.javaScriptEnabled = true
                webView.settings.allowFileAccess = true
                webView.settings.allowContentAccess = true
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                webView.webChromeClient = PdfWebChromeClient()
                webView.webViewClient = PdfWebViewClient(isNightMode, webView, this@SinglePDFViewerActivity)
                webView.loadUrl("${internalStoragePath}/quran_html.html")
                // Sends true when the page counter bar is visible and false otherwise.
                webView.setOnClickListener {
                    AppConstants.showHidePlayerControl.value =
                        binding.layoutPDFViewCount.visibility == View.VISIBLE
                }
            }
        }

        logPDFEvent()
        resetMusicPlayer(true)
        setFavouriteItem()
    }

    fun loadSVG() {
        val nStart = objLoadedPdf.svgStartAr ?: 0
        val nEnd = objLoadedPdf.svgEndAr ?: 0
        val strTrail = objLoadedPdf.svgTrailAr ?: ""

        // Needs a start of at least 1 that does not exceed the end, and missing values become 0,
        // so nothing is built: start 3 and end 5 add svg_3 to svg_5 and raise nTotalCount by 3.
        if (nStart in 1..nEnd) {
            val dataList = mutableListOf<String>()
            for (i in nStart..nEnd) {
                nTotalCount += 1
                arrPages.add("svg_$i")
                dataList.add(getSvgDiv(i))
            }

            if (strTrail.isNotEmpty()) {
                // Each comma-separated trail entry adds one more div built from its position, and
                // these divs are not counted in arrPages or nTotalCount.
                val arrTrail = strTrail.split(",")
                dataList.addAll(arrTrail.mapIndexed { index, s -> getSvgDiv(index) })
            }
            val data = dataList.joinToString("")

            // The joined divs are placed inside a single-quoted script string and set as the inner
            // HTML of the svg_load element.
            binding.webView.evaluateJavascript("document.getElementById('svg_load').innerHTML = '$data';", null)
        }
        // The counter starts at page 1 of the total gathered so far.
        binding.txtPDFViewCount.text = resources.getString(R.string.page_p1_of_p2)
            .replace("p1", "1")
            .replace("p2", "$nTotalCount")
    }
}
