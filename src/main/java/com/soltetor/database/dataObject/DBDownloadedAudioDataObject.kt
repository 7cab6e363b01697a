/*
 * Holds one downloaded-audio record as a mutable value object that combines titles in several
 * languages, per-language PDF page numbers, SVG values, audio and queue data, download state and
 * an optional local File.
 */
package com.soltetor.database.dataObject

import com.soltetor.database.DBValueManager
import java.io.File
import java.io.Serializable

/**
 * Every property has a default, so an empty instance can be built and then filled field by field.
 * As a data class, its equals, hashCode and copy cover all constructor properties, processedFile
 * included. It can be Serializable because File implements Serializable too. fileType defaults to
 * DBValueManager.FILE_TYPE_PDF, and svgStartAr, svgEndAr and titleAudioRelationId are nullable but
 * start at zero rather than null.
 */
data class DBDownloadedAudioDataObject(var id: Int=0, var titleId: Int=0,
                                       var parentTitleId: Int=0, var listLevel: String?=null,
                                       var listRank: Int=0, var titleArabic: String? =null,
                                       var titleEnglish: String? =null, var titleSpanish: String? =null,
                                       var titleFrench: String? =null, var titleMandrin: String? =null,
                                       var titleHindi: String? =null, var titleIndonesian: String? =null,
                                       var titleUrdu: String? =null, var titleSwahili: String? =null,
                                       var titleMalayalam: String? =null, var titleTurkish: String? =null,
                                       var pdfPageArabic: Int=0, var pdfPageEnglish: Int=0,
                                       var pdfPageIndonesian: Int=0, var pdfPageFrench: Int=0,
                                       var pdfPageMalayalam: Int=0, var pdfPageUrdu: Int=0,
                                       var pdfPageSwahili: Int=0, var pdfPageTurkish: Int=0,
                                       var newTitle: Int=0, var svgStartAr: Int?=0,var svgEndAr: Int?=0,
                                       var svgTrailAr: String?=null, var fileType: Int? =
    DBValueManager.FILE_TYPE_PDF, var titleAudioRelationId: Int?=0,
                                       var audioId: Int=0, var startCue: Int=0,
                                       var queueIds: String?=null, var isDownloaded: Int=0,
                                       var dateDownloaded: String?=null,var fileName: String?=null,
                                       var artistNameArabic: String?=null,var artistNameEnglish: String?=null,
                                       var processedFile: File?=null): Serializable
