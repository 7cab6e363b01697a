/*
 * Stand-in for PRDownloader's progress value (the library is served by no registry). The app's
 * progress listeners read nothing from it, so it carries no figures.
 */
package com.downloader;

public final class Progress {

    Progress() {
    }
}
