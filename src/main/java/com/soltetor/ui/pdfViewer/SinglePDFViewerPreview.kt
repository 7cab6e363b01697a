package com.soltetor.ui.pdfViewer

/** Suspend action that refreshes the music player preview of the given activity. */
internal fun previewMusicPlayer(activity: SinglePDFViewerActivity): suspend () -> Unit = {
    activity.setMusicPlayerPreview()
}
