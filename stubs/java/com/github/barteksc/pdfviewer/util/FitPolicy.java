/*
 * Stand-in for AndroidPdfViewer's fit policy (the library is served by no registry): WIDTH makes
 * the stand-in PDFView draw the page across the view's full width.
 */
package com.github.barteksc.pdfviewer.util;

public enum FitPolicy {
    WIDTH
}
