/*
 * Stand-in for PRDownloader's completion listener (the library is served by no registry): told
 * on the main thread when the file is saved or the download failed.
 */
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
