/*
 * Stand-in for PRDownloader's pause listener (the library is served by no registry). The
 * stand-in has no pause, so it is never told.
 */
package com.downloader;

public interface OnPauseListener {

    void onPause();
}
