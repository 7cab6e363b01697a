/*
 * Stand-in for PRDownloader's cancel listener (the library is served by no registry). The
 * stand-in has no cancel, so it is never told.
 */
package com.downloader;

public interface OnCancelListener {

    void onCancel();
}
