/*
 * Runs once the WebView finishes a page. It applies the night-mode script that matches the shared
 * flag, records the SVG page key and asks the activity to load the SVG content. It then schedules
 * a scroll to the last visible page and marks the data as loaded.
 */
package com.soltetor.ui.pdfViewer

import android.webkit.WebView
import android.webkit.WebViewClient
import com.soltetor.ui.pdfViewer.pdfItem.SVGViewFragment
import com.soltetor.utils.Logger
import kotlin.jvm.internal.Ref

class SinglePDFViewerWebViewClient(
    private val isNightMode: Ref.BooleanRef,
    private val webView: WebView,
    private val activity: SinglePDFViewerActivity
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        Logger.e("onPageFinished = $url")

        // Inject JavaScript based on the night mode state
        if (isNightMode.element) {
            // The flag is read from the shared Ref when the page finishes, so a change made before
            // then is honoured.
            webView.evaluateJavascript(SVGViewFragment.JavaScript.DARK_MODE_ON, null)
        } else {
            webView.evaluateJavascript(SVGViewFragment.JavaScript.DARK_MODE_OFF, null)
        }

        // For example, a lastReadPage of 12 gives "SVG_12", and a null lastReadPage gives "SVG_0".
        // Its case differs from the div ids, so the page the jump below reports still updates the
        // counter.
        activity.lastVisiblePageForSVG = "SVG_" + (activity.objLoadedPdf.lastReadPage ?: 0)
        Logger.e("lastVisiblePage = " + activity.lastVisiblePageForSVG + " | " + (activity.objLoadedPdf.lastReadPage ?: 0))

        activity.loadSVG()
        // Scroll to the last visible page after a short delay
        webView.evaluateJavascript(
            "setTimeout(() => {" +
                    "document.getElementById('${activity.lastVisiblePageForSVG.lowercase()}').scrollIntoView({ behavior: 'instant', block: 'start', inline: 'nearest' });" +
                    " }, 150);",
            null
        )

        // Set last, after the scripts are queued; evaluateJavascript runs asynchronously, so the
        // scroll may not have happened yet.
        activity.isDataLoaded = true
    }
}
