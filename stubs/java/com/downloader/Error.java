/*
 * Stand-in for PRDownloader's error value (the library is served by no registry): carries the
 * exception that ended a download; toString names it.
 */
package com.downloader;

public final class Error {

    private final Exception cause;

    Error(Exception cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "Download error: " + cause;
    }
}
