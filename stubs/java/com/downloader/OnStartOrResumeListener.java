/*
 * Stand-in for PRDownloader's start listener (the library is served by no registry): told on the
 * main thread when a request begins.
 */
package com.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}
