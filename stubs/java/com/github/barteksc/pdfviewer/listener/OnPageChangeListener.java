/*
 * Stand-in for AndroidPdfViewer's page-change listener (the library is served by no registry):
 * told on the main thread with the zero-based page shown and the page count.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
