/*
 * Empty WebChromeClient subclass, so every callback keeps the default WebChromeClient behaviour.
 */
package com.soltetor.ui.pdfViewer

import android.webkit.WebChromeClient

private class SinglePDFViewerChromeClient : WebChromeClient()
