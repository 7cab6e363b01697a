/*
 * Serializable record linking an audio item to a title, with start cue, download flag, download
 * date and queue ids.
 */
package com.soltetor.database.dataObject

import java.io.Serializable

data class DBAudioRelationObject(var nId : Int = 0, var nTitleId : Int = 0 , var nAudioId : Int = 0, var strStartCue : String? = null, var isDownloaded : Boolean = false, var strDownloadedDate : String? = null, var queueIds : String? = null) : Serializable
