/*
 * Stand-in for PRDownloader's progress listener (the library is served by no registry): told on
 * the main thread as bytes arrive.
 */
package com.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}
