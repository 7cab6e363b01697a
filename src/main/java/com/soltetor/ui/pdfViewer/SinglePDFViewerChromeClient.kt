/*
 * Empty WebChromeClient subclass, so every callback keeps the default WebChromeClient behaviour.
 */
package com.soltetor.ui.pdfViewer

import android.webkit.WebChromeClient

class SinglePDFViewerChromeClient : WebChromeClient()
