/*
 * Holds the event names and parameter keys used for analytics on PDF views and audio plays. Each
 * PARAM_ constant is a key inside the EVENT_ constant declared above it.
 */
package com.soltetor.analytics

object AnalyticsConstant {
    const val EVENT_VIEWED_PDF = "viewed_pdf"
    const val PARAM_VIEWED_PDF_IS_FROM_SHARED_URL = "is_from_shared_url"
    const val PARAM_VIEWED_PDF_PDF_FILE = "pdf_file"
    const val PARAM_VIEWED_PDF_TITLE_ARABIC = "title_arabic"
    const val PARAM_VIEWED_PDF_TITLE_ID = "title_id"
    const val PARAM_VIEWED_PDF_LANGUAGE = "language"
    /**
     * The PDF and audio events both use the key "android" for this flag, so both events report it
     * under the same name.
     */
    const val PARAM_VIEWED_PDF_ANDROID = "android"
    const val PARAM_VIEWED_PDF_DEVICE_TYPE = "device_type"


    const val EVENT_PLAYED_AUDIO = "played_audio"
    const val PARAM_PLAYED_AUDIO_ANDROID = "android"
    const val PARAM_PLAYED_AUDIO_ID = "audio_id"
    const val PARAM_PLAYED_AUDIO_FILE_NAME = "file_name"
    const val PARAM_PLAYED_AUDIO_ARTIST_NAME_ARABIC = "artist_name_arabic"
    const val PARAM_PLAYED_AUDIO_DEVICE_TYPE = "device_type"
}
