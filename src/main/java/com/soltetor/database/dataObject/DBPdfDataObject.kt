/*
 * Holds one entry's record as a single mutable, serializable value: its id, parent and list
 * position, a title, PDF page and file name for each language, an Arabic SVG start, end and trail,
 * a bookmark flag, an audio count, artist names and the last read page.
 */
package com.soltetor.database.dataObject

import com.soltetor.database.DBValueManager
import java.io.Serializable

/**
 * Every property has a default, so an empty instance can be built and its fields set afterwards.
 * Numbers default to zero and most strings to null, but the artist names and fileName default to
 * empty strings. fileType defaults to DBValueManager.FILE_TYPE_PDF. As a data class, equality and
 * copy cover every property.
 */
data class DBPdfDataObject(
    var id: Int = 0,
    var titleId: Int = 0,
    var parentTitleId: Int = 0,
    var listLevel: String? = null,
    var listRank: Int = 0,
    var titleArabic: String? = null,
    var titleEnglish: String? = null,
    var titleSpanish: String? = null,
    var titleFrench: String? = null,
    var titleMandrin: String? = null,
    var titleHindi: String? = null,
    var titleIndonesian: String? = null,
    var titleUrdu: String? = null,
    var titleSwahili: String? = null,
    var titleMalayalam: String? = null,
    var titleTurkish: String? = null,
    var innerCount: Int = 0,
    var pdfPageArabic: Int = 0,
    var pdfPageEnglish: Int = 0,
    var pdfPageIndonesian: Int = 0,
    var pdfPageFrench: Int = 0,
    var pdfPageMalayalam: Int = 0,
    var pdfPageUrdu: Int = 0,
    var pdfPageSwahili: Int = 0,
    var pdfPageTurkish: Int = 0,
    var newTitle: Int = 0,
    var svgStartAr: Int? = 0,
    var svgEndAr: Int? = 0,
    var svgTrailAr: String? = null,
    var pdfId: Int? = 0,
    var isBookmark: Int = 0,
    var fileNameArabic: String? = null,
    var fileNameEnglish: String? = null,
    var fileNameIndonesian: String? = null,
    var fileNameFrench: String? = null,
    var fileNameMalayalam: String? = null,
    var fileNameUrdu: String? = null,
    var fileNameSwahili: String? = null,
    var fileNameTurkish: String? = null,
    var fileType: Int? = DBValueManager.FILE_TYPE_PDF,
    var sortOrder: Int? = 0,
    var isFromSinglePDF: Boolean = false,
    var audioCount: Int = 0,
    var artistNameArabic: String? = "",
    var artistNameEnglish: String? = "",
    var fileName: String? = "",
    var lastReadPage: Int? = 0,
) : Serializable
