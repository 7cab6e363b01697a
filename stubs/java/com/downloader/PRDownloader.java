/*
 * Stand-in for the PRDownloader library, which no registry serves: initialize sets up the worker
 * threads and the main-thread handler, and download starts a request builder for one URL saved
 * under a folder and file name. The transfer itself is in DownloadRequest.
 */
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PRDownloader {

    static ExecutorService executor;
    static Handler mainHandler;

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        executor = Executors.newCachedThreadPool();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
