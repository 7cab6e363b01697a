/*
 * Stand-in for AndroidPdfViewer's page-error listener (the library is served by no registry):
 * told on the main thread when a page of a readable document cannot be opened.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {

    void onPageError(int page, Throwable t);
}
