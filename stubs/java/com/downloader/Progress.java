/*
 * Stand-in for PRDownloader's progress value (the library is served by no registry): bytes
 * received so far and the size the server announced (-1 when it announced none).
 */
package com.downloader;

public final class Progress {

    public final long currentBytes;
    public final long totalBytes;

    Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
