/*
 * Holds app-wide constants and shared MutableLiveData holders that any component can post to or
 * observe: notification text and count, player-control visibility, and the loaded or
 * language-changed PDF.
 */
package com.soltetor.utils

import androidx.lifecycle.MutableLiveData
import com.soltetor.database.dataObject.DBPdfDataObject

object AppConstants {

    /**
     * Declared var, so the holder itself can be replaced; observers attached to the old instance
     * then receive no further updates.
     */
    var strNotificationData = MutableLiveData<String>()

    object DatabaseArray {
        // A mutable ArrayList in fixed order, so a change made anywhere is seen by every user of
        // the object.
        val arrDbVersions = arrayListOf(
            "ba_alwi.db",
            "ba_alwi_v3_0_2.sqlite",
            "ba_alwi_v3_2_0.sqlite",
            "ba_alwi_v3_2_4.sqlite",
            "ba_alwi_v3_4_0.sqlite",
            "ba_alwi_v3_4_1.sqlite",
            "ba_alwi_v3_6_0.sqlite",
            "ba_alwi_v3_6_1.sqlite",
            "ba_alwi_v3_8_0.sqlite",
        )
    }

    const val APP_NAME = "CSF Annex"
    const val QRCODE_FOLDER = "QR Codes"
    const val SIGNATURE_FOLDER = "Signature"
    const val LABEL_FOLDER = "Labels"
    const val IMG_CSF_TEMP_JPG = "csf_capture.jpg"

    val notiCount = MutableLiveData<Int>()

    val showHidePlayerControl = MutableLiveData<Boolean>()

    //Live data for pdf related data
    val loadedPDF = MutableLiveData<DBPdfDataObject>()
    val languageChanged = MutableLiveData<DBPdfDataObject>()
    val strLanguageChanged = MutableLiveData<String>()

    const val WORK_DATA_REQUEST_TYPE: String = "work data request type"
    const val WORK_DATA_MEDIA_URL: String = "work data media url"
}
