/*
 * Serializable record for one audio entry, holding its title and relation ids, start cue, download
 * state, file name and artist names.
 */
package com.soltetor.database.dataObject

import java.io.Serializable

data class DBAudioDataObject(var id: Int = 0, var titleId: Int = 0, var relationId: Int = 0, var startCue: String? = null,
                             var isDownloaded: Int = 0, var dateDownloaded: String? = null, var fileName: String = "", var artistNameArabic: String = "",
                             var artistNameEnglish: String = "", var isFromNewsFeeds: Boolean = false, var  queueIds : String? = "") : Serializable
