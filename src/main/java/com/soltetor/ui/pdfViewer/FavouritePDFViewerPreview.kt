package com.soltetor.ui.pdfViewer

/** Suspend action that refreshes the music player preview of the given activity. */
internal fun previewMusicPlayer(activity: FavouritePDFViewerActivity): suspend () -> Unit = {
    activity.setMusicPlayerPreview()
}
