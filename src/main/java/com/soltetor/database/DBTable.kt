/*
 * Holds the table and column names for the app's database as plain strings, so that queries and
 * cursor reads can refer to one shared name instead of repeating the string. Constants are grouped
 * by a common prefix per table: titles, master PDF and audio records, the title-to-PDF and
 * title-to-audio relations, and occasion reminders, plus key names for audio query results.
 */
package com.soltetor.database

/**
 * The members are read-only properties of a singleton, not compile-time constants, so every use
 * reads them through the object.
 */
object DBTable {
    val TBL_TITLES  = "ba_titles"
    val COL_TITLES_ID = "id"
    val COL_TITLES_TITLE_ID = "title_id"
    val COL_TITLES_PARENT_TITLE_ID = "parent_title_id"
    val COL_TITLES_LIST_LEVEL = "list_level"
    val COL_TITLES_LIST_RANK = "list_rank"
    /**
     * Each language has its own title column; Spanish, Mandrin and Hindi have a title column but
     * no matching pdf_page column.
     */
    val COL_TITLES_TITLE_ARABIC = "title_arabic"
    val COL_TITLES_TITLE_ENGLISH = "title_english"
    val COL_TITLES_TITLE_SPANISH = "title_spanish"
    val COL_TITLES_TITLE_FRENCH = "title_french"
    val COL_TITLES_TITLE_MANDRIN = "title_mandrin"
    val COL_TITLES_TITLE_HINDI = "title_hindi"
    val COL_TITLES_TITLE_INDONESIAN = "title_indonesian"
    val COL_TITLES_TITLE_URDU = "title_urdu"
    val COL_TITLES_TITLE_SWAHILI = "title_swahili"
    /**
     * The pdf_page columns cover Arabic, English, Indonesian, French, Urdu, Malayalam, Swahili and
     * Turkish, the same eight languages that have file name columns in the master PDF table.
     */
    val COL_TITLES_PDF_PAGE_ARABIC = "pdf_page_arabic"
    val COL_TITLES_PDF_PAGE_ENGLISH = "pdf_page_english"
    val COL_TITLES_PDF_PAGE_INDONESIAN = "pdf_page_indonesian"
    val COL_TITLES_NEW_TITLE = "new_title"
    val COL_TITLES_SVG_START_AR = "svg_start_ar"
    val COL_TITLES_SVG_END_AR = "svg_end_ar"
    val COL_TITLES_SVG_TRAIL_AR = "svg_trail_ar"
    val COL_TITLES_FILE_TYPE = "file_type"
    val COL_TITLES_TITLE_MALAYALAM = "title_malayalam"
    val COL_TITLES_PDF_PAGE_FRENCH = "pdf_page_french"
    val COL_TITLES_PDF_PAGE_URDU = "pdf_page_urdu"
    val COL_TITLES_PDF_PAGE_MALAYALAM = "pdf_page_malayalam"
    val COL_TITLES_TITLE_TURKISH = "title_turkish"
    val COL_TITLES_PDF_PAGE_SWAHILI = "pdf_page_swahili"
    val COL_TITLES_PDF_PAGE_TURKISH = "pdf_page_turkish"

    val TBL_MASTER_PDF = "ba_master_pdf"
    /**
     * Several tables use the same string id, and titles and master PDF both use file_type, so the
     * constant's prefix, not its value, shows which table is meant.
     */
    val COL_MASTER_PDF_ID = "id"
    val COL_MASTER_PDF_FILE_NAME_ENGLISH = "file_name_english"
    val COL_MASTER_PDF_FILE_NAME_ARABIC = "file_name_arabic"
    val COL_MASTER_PDF_FILE_NAME_INDONESIAN = "file_name_indonesian"
    val COL_MASTER_PDF_FILE_TYPE = "file_type"
    val COL_MASTER_PDF_FILE_NAME_FRENCH = "file_name_french"
    val COL_MASTER_PDF_FILE_NAME_URDU = "file_name_urdu"
    val COL_MASTER_PDF_FILE_NAME_MALAYALAM = "file_name_malayalam"
    val COL_MASTER_PDF_FILE_NAME_SWAHILI = "file_name_swahili"
    val COL_MASTER_PDF_FILE_NAME_TURKISH = "file_name_turkish"

    val TBL_TITLE_PDF_RELATION = "ba_title_pdf_relation"
    val COL_TITLE_PDF_RELATION_ID = "id"
    /**
     * A relation row joins a title_id to a pdf_id and carries per-pair data such as the bookmark
     * flag, sort order and last read page.
     */
    val COL_TITLE_PDF_RELATION_TITLE_ID = "title_id"
    val COL_TITLE_PDF_RELATION_PDF_ID = "pdf_id"
    val COL_TITLE_PDF_RELATION_IS_BOOKMARK = "is_bookmark"
    val COL_TITLE_PDF_RELATION_SORT_ORDER = "sort_order"
    val COL_TITLE_PDF_RELATION_LAST_READ_PAGE = "last_read_page"

    val TBL_MASTER_AUDIO = "ba_master_audio"
    val COL_MASTER_AUDIO_ID = "id"
    val COL_MASTER_AUDIO_FILE_NAME = "file_name"
    val COL_MASTER_AUDIO_ARTIST_NAME_ARABIC = "artist_name_arabic"
    val COL_MASTER_AUDIO_ARTIST_NAME_ENGLISH = "artist_name_english"

    /**
     * This table's column names are declared separately below under the COL_OCCASION_KEY prefix.
     */
    val TBL_OCCASION_REMINDER = "ba_occasion_reminder"

    val TBL_TITLE_AUDIO_RELATION = "ba_title_audio_relation"
    val COL_TITLE_AUDIO_RELATION_ID = "id"
    val COL_TITLE_AUDIO_RELATION_TITLE_ID  = "title_id"
    val COL_TITLE_AUDIO_RELATION_AUDIO_ID  = "audio_id"
    val COL_TITLE_AUDIO_RELATION_START_CUE  = "start_cue"
    val COL_TITLE_AUDIO_RELATION_IS_DOWNLOADED = "is_downloaded"
    val COL_TITLE_AUDIO_RELATION_DATE_DOWNLOADED = "date_downloaded"

    /**
     * Most keys repeat the audio and relation column names, but relation_id and queue_ids match no
     * column declared here.
     */
    val QUERY_RESPONSE_AUDIO_KEY_ID = "id"
    val QUERY_RESPONSE_AUDIO_KEY_TITLE_ID = "title_id"
    val QUERY_RESPONSE_AUDIO_KEY_RELATION_ID = "relation_id"
    val QUERY_RESPONSE_AUDIO_KEY_START_CUE = "start_cue"
    val QUERY_RESPONSE_AUDIO_KEY_IS_DOWNLOADED = "is_downloaded"
    val QUERY_RESPONSE_AUDIO_KEY_DATE_DOWNLOADED = "date_downloaded"
    val QUERY_RESPONSE_AUDIO_KEY_FILE_NAME = "file_name"
    val QUERY_RESPONSE_AUDIO_KEY_ARTIST_NAME_ARABIC = "artist_name_arabic"
    val QUERY_RESPONSE_AUDIO_KEY_ARTIST_NAME_ENGLISH = "artist_name_english"
    val QUERY_RESPONSE_AUDIO_KEY_QUEUE_IDS = "queue_ids"

    val COL_OCCASION_KEY_ID = "id"
    val COL_OCCASION_KEY_TITLE_ID = "title_id"
    val COL_OCCASION_KEY_NOTIFICATION_ID = "notification_id"
    val COL_OCCASION_KEY_DATE_HIJRI = "date_hijri"
    val COL_OCCASION_KEY_DATE_GREGORIAN = "date_gregorian"
    val COL_OCCASION_KEY_TIME_HIJRI = "time_hijri"
    val COL_OCCASION_KEY_TIME_GREGORIAN = "time_gregorian"
}
