/*
 * Shows one document as a column of SVG page images inside a WebView that loads an HTML shell from
 * the app's internal files directory. When the shell finishes loading, a body class switches dark
 * mode on or off, and loadSVG injects one embed div per page, built from a start–end range plus an
 * optional comma-separated trail. It then scrolls to the saved page. A scroll listener asks the
 * page script which div is visible and saves its position as the last read page through the view
 * model. Only the fragment created in first position, or one whose document matches the shared
 * loadedPDF value, runs init. Sharing sends the title with a link built from a language code.
 */
package com.soltetor.ui.pdfViewer.pdfItem

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.database.DBValueManager
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.databinding.SvgViewFragmentBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.base.BaseFragment
import com.soltetor.ui.pdfViewer.PDFViewerViewModel
import com.soltetor.utils.AppConstants
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.hide
import com.soltetor.utils.show
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SVGViewFragment : BaseFragment() {
    private lateinit var binding: SvgViewFragmentBinding

    private var objPdfData: DBPdfDataObject? = null
    /**
     * Never null in practice, because onCreate fills it from getBoolean; true makes onViewCreated
     * run init at once.
     */
    private var isFirstPosition: Boolean? = false
    /**
     * Number of page divs injected by the latest loadSVG, and the total shown in the page counter.
     */
    private var nTotalCount = 0

    /**
     * Set while a share is being prepared so that repeated taps return early.
     */
    var isProcessing = false
    private var isNightMode = false
    /**
     * Numeric language code put into the share link path, recomputed from the current locale on
     * every share.
     */
    private var paramSelectedLanguage = 1

    /**
     * Stays false until 1.5 s after loadSVG, so the scroll listener ignores the initial jump and
     * the loadedPDF observer stops re-running init.
     */
    private var isViewLoaded = false

    /**
     * The shell is loaded from this directory, so the relative "N.svg" sources resolve against it.
     */
    private var internalStoragePath = ""

    private val viewModel: PDFViewerViewModel by viewModels()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Div ids in display order, "svg_1" to "svg_n"; a list index plus one is the page number.
     */
    private val arrPages = arrayListOf<String>()
    /**
     * Id of the div last reported as visible, such as "svg_3".
     */
    private var lastVisiblePage = "";

    companion object {
        //Keys for the values passed to this fragment in its arguments Bundle.
        //The Bundle uses these constants as keys to set and get the values.
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        /**
         * A null isFirstPosition is stored as false.
         */
        fun newInstance(objPdfData: DBPdfDataObject, isFirstPosition: Boolean?= false): SVGViewFragment {
            val fragment = SVGViewFragment()
            val args = Bundle()
            args.putSerializable(ARG_PARAM1, objPdfData)
            args.putBoolean(ARG_PARAM2, isFirstPosition?: false)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast expects ARG_PARAM1 to be present, as newInstance always puts it.
            objPdfData = it.getSerializable(ARG_PARAM1) as DBPdfDataObject
            isFirstPosition = it.getBoolean(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SvgViewFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Other fragments wait until the loadedPDF observer in setObserver sees their own
        // document.
        if (isFirstPosition == true)
            init()
        setObserver()
        setClickListener()
    }

    private fun init() {

        // A fragment that is not first loads only when the shared loadedPDF id equals its own
        // document id.
        if (isFirstPosition == false) {
            if (AppConstants.loadedPDF.value?.id != objPdfData?.id)
                return
        }

        internalStoragePath = requireContext().filesDir?.path ?: ""

        // Night mode is on if the app theme is dark or, failing that, if the system UI mode is
        // night.
        isNightMode = (appData.getTheme() == StoreAppData.THEME_DARK)
        if (!isNightMode) {
            val nightModeFlags: Int = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                isNightMode = true
            }
        }

        WebView.setWebContentsDebuggingEnabled(true)
        // Track the page currently visible in the WebView and store it as the last read page
        binding.webViewSVGViewer.setOnScrollChangeListener { v,  scrollX, scrollY, oldScrollX, oldScrollY ->
            binding.webViewSVGViewer.evaluateJavascript("getVisibleDivId()") { result ->
                if (result != null) {
                    // evaluateJavascript returns the result JSON-encoded, so a string arrives
                    // quoted; stripping the quotes turns "\"svg_4\"" into svg_4.
                    val visibleDiv = result.replace("\"","");
                    if (visibleDiv != lastVisiblePage && isViewLoaded) {
                        try {
                            // Example: svg_4 at index 3 stores page 4. The final div gives index
                            // plus one equal to the size, so page 1 is stored, and an unknown id
                            // stores 0.
                            var nLastReadPage = arrPages.indexOf(visibleDiv) + 1
                            if (nLastReadPage >= arrPages.size)
                                nLastReadPage = 1
                            objPdfData?.lastReadPage = nLastReadPage
                            visibleDiv.replace("svg_", "", true).toInt()
                            viewModel.updateLastReadPage(objPdfData!!)
                        } catch (exception: Exception) {
                            Logger.e("Exception : " + exception)
                        }
                        // Updated even when the save throws, so the same div does not trigger
                        // again on the next scroll.
                        lastVisiblePage = visibleDiv
                        Logger.e("Step 1 = " + (arrPages.indexOf(visibleDiv) + 1) + " || " + lastVisiblePage.replace("svg_", "", true))
                        // p1 gets the number part of the id and p2 the total, so svg_4 with 12
                        // pages fills in 4 and 12.
                        binding.txtSVGViewCount.text = resources.getString(
                            R.string.page_p1_of_p2
                        ).replace("p1", lastVisiblePage.replace("svg_", "", true)).replace("p2", nTotalCount.toString())
                    }
                }
            }
        }

        // Settings and loading run on the main thread, in a coroutine tied to the fragment's
        // lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.webViewSVGViewer.apply {
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.javaScriptEnabled = true
                // File access lets the WebView read the shell and the SVG files from filesDir.
                settings.allowFileAccess = true
                settings.allowContentAccess = true
                settings.builtInZoomControls = true
                settings.setSupportZoom(true)
                settings.displayZoomControls = false

                setLayerType(View.LAYER_TYPE_HARDWARE, null)

                webChromeClient = object : WebChromeClient() {
                }

                webViewClient = object : WebViewClient() {
                    // Both the dark-mode toggle and loadSVG need the shell's DOM, including the
                    // svg_load element, so they wait for the page to finish.
                    override fun onPageFinished(view: WebView, url: String) {
                        Logger.e("onPageFinished = " + url)
                        if (isNightMode)
                            evaluateJavascript(
                                JavaScript.DARK_MODE_ON,
                                null
                            )
                        else
                            evaluateJavascript(
                                JavaScript.DARK_MODE_OFF,
                                null
                            )
                        loadSVG()
                    }
                }

                loadUrl( "file://$internalStoragePath/quran_html.html")
                // A tap sets the shared flag to true while the counter bar is visible, and the
                // observer then hides the bar; the next tap shows it again.
                setOnClickListener {
                    AppConstants.showHidePlayerControl.value = binding.layoutSVGViewerCount.visibility == View.VISIBLE
                }
            }
        }
    }

    private fun loadSVG() {
        // Resetting here keeps repeated calls from adding to the old pages and count.
        nTotalCount = 0
        arrPages.clear()
        var nStartAudio = objPdfData?.svgStartAr ?: 0
        val nEndAudio = objPdfData?.svgEndAr ?: 0
        val trailAR = objPdfData?.svgTrailAr ?: ""
        // If start is below 1 or greater than end, no divs are injected and the total stays 0; the
        // counter and scroll still run.
        if (1 <= nStartAudio && nStartAudio <= nEndAudio) {
            var arrDiv = ArrayList<String>()
            // Example: start 5 and end 7 give svg_1 to svg_3 showing 5.svg, 6.svg and 7.svg; a
            // trail "20,21" then adds svg_4 and svg_5 for 20.svg and 21.svg.
            for (nPos in nStartAudio..nEndAudio) {
                arrPages.add("svg_" + ++nTotalCount)
                arrDiv.add(getSvgDiv(nTotalCount, nPos))
            }
            if (trailAR.isNotEmpty()) {
                trailAR.split(",").forEach { pageNumber: String ->
                    arrPages.add("svg_" + ++nTotalCount)
                    // Every trail entry must parse as an integer, because toInt throws on anything
                    // else.
                    arrDiv.add(getSvgDiv(nTotalCount, pageNumber.toInt()))
                }
            }
            val strSVGDIV = arrDiv.joinToString("")
            // The markup sits inside a single-quoted JavaScript string, and getSvgDiv uses only
            // double quotes so the literal stays intact.
            binding.webViewSVGViewer.evaluateJavascript("document.getElementById('svg_load').innerHTML = '${strSVGDIV}';", null)
        }

        // The saved page maps to a div id by the same numbering, so page 4 becomes svg_4.
        lastVisiblePage = "svg_" + (objPdfData?.lastReadPage ?: 0)
        Logger.e("Step 2 = " + lastVisiblePage)
        binding.txtSVGViewCount.text = resources.getString(
            R.string.page_p1_of_p2
        ).replace("p1", lastVisiblePage.replace("svg_", "", true)).replace("p2", nTotalCount.toString())

        Logger.e("lastVisiblePage = " + lastVisiblePage + " | " + (objPdfData?.lastReadPage ?: 0))
        // With block "start", the top of the saved page lines up with the top of the viewport,
        // without animation.
        val jsScroll = "document.getElementById('${lastVisiblePage.lowercase()}').scrollIntoView({ behavior: \"instant\", block: \"start\", inline: \"nearest\" });"
        binding.webViewSVGViewer.evaluateJavascript(jsScroll, null)

        // Until this fires, scroll events from the jump above are ignored, so they cannot
        // overwrite the saved page.
        Handler(Looper.getMainLooper()).postDelayed({
            isViewLoaded = true
        }, 1500)
    }

    /**
     * nPageNumber is the sequential position used in the id, and nFileName is the SVG file number
     * used in src; getSvgDiv(2, 6) gives div svg_2 embedding 6.svg.
     */
    private fun getSvgDiv(nPageNumber: Int, nFileName: Int) : String {
        return "<div class=\"pdf_col\" " +
                "id=\"svg_${nPageNumber}\">" +
                "<embed " +
                "src=\"${nFileName}.svg\" " +
                "width=\"100%\" " +
                "type=\"image/svg+xml\">" +
                "</embed>" +
                "</div>"
    }

    private fun setObserver() {
        // A shared flag: true hides the counter bar and its divider, false shows them.
        AppConstants.showHidePlayerControl.observe(viewLifecycleOwner) {
            it?.let {
                if (it) {
                    binding.viewSVGViewerDivider.hide()
                    binding.layoutSVGViewerCount.hide()
                } else {
                    binding.viewSVGViewerDivider.show()
                    binding.layoutSVGViewerCount.show()
                }
            }
        }

        AppConstants.loadedPDF.observe(viewLifecycleOwner) { it ->
            it?.let {
                if (objPdfData == null)
                    return@let

                // Runs init after 500 ms, only once this fragment's document becomes the loaded
                // one and its view has not loaded yet.
                if (it.id == objPdfData?.id && !isViewLoaded) {
                    handler.postDelayed({ init() }, 500)
                }
            }
        }
    }

    private fun setClickListener() {
        binding.imgSVGViewerShare.setOnClickListener {
            createLinkAndShare()
        }
    }

    private fun createLinkAndShare() {
        // When offline, a snackbar is shown and nothing is shared.
        if (!networkHelper.isNetworkConnected()) {
            val strMessage = getString(R.string.no_internet_connection)
            showSnackBar(strMessage)
            return
        } else if (isProcessing) {
            return
        }

        isProcessing = true

        // A null locale counts as English, and any language not listed maps to 7.
        paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(LocaleHelper.getLanguage(activity!!) ?: StoreAppData.LANG_ENGLISH)

        try {
            activity?.apply {
                // Nothing is shared once the activity is finishing.
                if (!isFinishing) {
                    val strLink =
                        ApiConstant.UNIVERSALLINK_PREFIX_SHARE_TITLE + paramSelectedLanguage + "/" + objPdfData!!.titleId
                    Log.e("SHARE", "create link : " + strLink)
                    isProcessing = false
                    // The message has the form "Title:\nlink", with the title coming from
                    // DBValueManager.
                    val strTitle = DBValueManager.getTitle(this, appData, objPdfData!!)
                    val strTextToShare = strTitle + ":\n" + strLink
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, strTextToShare)
                    intent.type = "text/plain"
                    this@SVGViewFragment.startActivity(Intent.createChooser(intent, null))
                }
            }
        } catch (exception: NullPointerException) {
            // Resetting the flag lets a later tap try again after a failure.
            Logger.e("NullPointerException : " + exception)
            isProcessing = false
        } catch (exception: IllegalStateException) {
            // Same reset as above, so an IllegalStateException does not leave sharing blocked.
            Logger.e("IllegalStateException : " + exception)
            isProcessing = false
        }
    }

    private fun showSnackBar(strMessage: String) {
        activity?.apply {
            val snackBar = Snackbar.make(
                this.findViewById(android.R.id.content),
                strMessage,
                Snackbar.LENGTH_SHORT
            )
            snackBar.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops both shared LiveData observers that setObserver registered for this view.
        clearObservers()
    }

    private fun clearObservers() {
        AppConstants.showHidePlayerControl.removeObservers(viewLifecycleOwner)
        AppConstants.loadedPDF.removeObservers(viewLifecycleOwner)
    }

    /**
     * Snippets run from onPageFinished that add or remove the darkMode class on the page body.
     */
    object JavaScript {
        val DARK_MODE_ON = "document.body.classList.add('darkMode');"
        val DARK_MODE_OFF = "document.body.classList.remove('darkMode');"
    }
}
