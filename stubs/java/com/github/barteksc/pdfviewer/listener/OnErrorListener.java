/*
 * Stand-in for AndroidPdfViewer's load-error listener (the library is served by no registry):
 * told on the main thread when a document cannot be read.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
