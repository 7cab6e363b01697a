/*
 * Runs database reads and writes for the PDF viewer screen in coroutines launched on
 * viewModelScope, and publishes the results through LiveData with postValue. Each loader builds an
 * SQL string with DBQuery, walks the cursor through a DBValueManager mapper, closes the cursor and
 * posts the list. If anything throws, it logs the error and posts an empty list, or false, so an
 * observer always gets a value. The writes run without reporting back, except updateAudioObject.
 * getLastSortOrderBookmark is the one call that runs directly on the caller's thread and returns
 * its value.
 */
package com.soltetor.ui.pdfViewer

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soltetor.database.DBQuery
import com.soltetor.database.DBTable
import com.soltetor.database.DBValueManager
import com.soltetor.database.MyDbSource
import com.soltetor.database.dataObject.DBAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.utils.DateUtils
import com.soltetor.utils.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Every query and statement goes through dbHandle, using getQueryResult for reads and executeSQL
 * for writes.
 */
@HiltViewModel
class PDFViewerViewModel @Inject constructor(
    private val dbHandle: MyDbSource,
    application: Application
) : AndroidViewModel(application) {
    
    /**
     * getSubCategory and getBookmarkedFiles both post here, so an observer sees whichever of the
     * two finished last.
     */
    private val _subCategoryResponse = MutableLiveData<ArrayList<DBPdfDataObject>>()
    val subCategoryResponse: LiveData<ArrayList<DBPdfDataObject>> = _subCategoryResponse
    private val _audioListResponse = MutableLiveData<ArrayList<DBAudioDataObject>>()
    val audioListResponse: LiveData<ArrayList<DBAudioDataObject>> = _audioListResponse
    /**
     * Kept apart from the plain audio list so that a queue lookup never replaces the list for the
     * open PDF.
     */
    private val _audioQueueListResponse = MutableLiveData<ArrayList<DBAudioDataObject>>()
    val audioQueueListResponse: LiveData<ArrayList<DBAudioDataObject>> = _audioQueueListResponse
    /**
     * Posts true only after both audio update statements have run, and false if either one throws.
     */
    private val _audioUpdateResponse = MutableLiveData<Boolean>()
    val audioUpdateResponse: LiveData<Boolean> = _audioUpdateResponse

    /**
     * Get Sub Category Data
     */
    fun getSubCategory(parentTitleId: Int): Job = viewModelScope.launch {
        try {
            val sql = DBQuery.strQuerySubCategory(parentTitleId)
            val arrSubCategory = ArrayList<DBPdfDataObject>()
            val cursor = dbHandle.getQueryResult(sql)
            // An empty cursor skips the loop, so an empty list is still posted.
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    arrSubCategory.add(DBValueManager.getObjectWithAudioCountFromCursor(cursor))
                }
            }
            cursor.close()
            _subCategoryResponse.postValue(arrSubCategory)
        } catch (exception: Exception) {
            Logger.e("getHomeCategory Error : $exception")
            // Posting an empty list on failure lets the screen clear itself instead of keeping
            // stale rows.
            _subCategoryResponse.postValue(ArrayList())
        }
    }

    /**
     * Get Bookmarked files
     */
    fun getBookmarkedFiles(): Job = viewModelScope.launch {
        try {
            val sql = DBQuery.strQueryBookmarked()
            val arrSubCategory = ArrayList<DBPdfDataObject>()
            val cursor = dbHandle.getQueryResult(sql)
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    // Uses the bookmark mapper rather than the audio-count mapper, so the rows of
                    // this query are read with different columns.
                    arrSubCategory.add(DBValueManager.getBookmarkObjectFromCursor(cursor))
                }
            }
            cursor.close()
            _subCategoryResponse.postValue(arrSubCategory)
        } catch (exception: Exception) {
            Logger.e("getBookmarkedFiles Error : $exception")
            _subCategoryResponse.postValue(ArrayList())
        }
    }

    /**
     * Add or remove bookmark
     */
    fun addRemoveBookmark(isBookmark: Int, objPdf: DBPdfDataObject, sortOrder: Int): Job = viewModelScope.launch {
        try {
            // SVG files are bookmarked by titleId alone. Every other file type is matched by all
            // its language file names plus the Arabic title.
            var strSql: String = if (objPdf.fileType != null && objPdf.fileType == DBValueManager.FILE_TYPE_SVG) {
                DBQuery.strAddRemoveBookmarkSVG(
                    isBookmark,
                    sortOrder,
                    objPdf.titleId
                )
            } else {
                DBQuery.strAddRemoveBookmark(
                    isBookmark,
                    if (TextUtils.isEmpty(objPdf.fileNameArabic)) "" else objPdf.fileNameArabic!!,
                    if (TextUtils.isEmpty(objPdf.fileNameEnglish)) "" else objPdf.fileNameEnglish!!,
                    if (TextUtils.isEmpty(objPdf.fileNameIndonesian)) "" else objPdf.fileNameIndonesian!!,
                    if (TextUtils.isEmpty(objPdf.fileNameFrench)) "" else objPdf.fileNameFrench!!,
                    if (TextUtils.isEmpty(objPdf.fileNameMalayalam)) "" else objPdf.fileNameMalayalam!!,
                    if (TextUtils.isEmpty(objPdf.fileNameUrdu)) "" else objPdf.fileNameUrdu!!,
                    if (TextUtils.isEmpty(objPdf.fileNameSwahili)) "" else objPdf.fileNameSwahili!!,
                    if (TextUtils.isEmpty(objPdf.fileNameTurkish)) "" else objPdf.fileNameTurkish!!,
                    if (TextUtils.isEmpty(objPdf.titleArabic)) "" else objPdf.titleArabic!!, sortOrder
                )
            }
            // A failed write is only logged and no LiveData is told about it, so the caller cannot
            // see whether the bookmark changed.
            dbHandle.executeSQL(strSql)
        } catch (exception: Exception) {
            Logger.e("addRemoveBookmark Error : $exception")
        }
    }

    /**
     * Get Audio Data
     */
    fun getAudioList(pdfId: Int): Job = viewModelScope.launch {
        try {
            val sql = DBQuery.strAudioList(pdfId)
            val arrAudio = ArrayList<DBAudioDataObject>()
            val cursor = dbHandle.getQueryResult(sql)
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    arrAudio.add(DBValueManager.getAudioObjectFromCursor(cursor))
                }
            }
            cursor.close()
            _audioListResponse.postValue(arrAudio)
        } catch (exception: Exception) {
            Logger.e("getAudioList Error : $exception")
            _audioListResponse.postValue(ArrayList())
        }
    }

    /**
     * Get Audio Queue List
     */
    fun getAudioQueueList(strIds: String): Job = viewModelScope.launch {
        try {
            val arrAudio = ArrayList<DBAudioDataObject>()
            // Shadows the parameter with a bare comma list, for example "[3, 7,\n 12]" becomes
            // "3,7,12", which is the form a List's toString output takes once cleaned.
            val strIds = strIds.replace("[", "").replace("]", "")
                .replace("\n", "").replace(" ", "").trim()
            val sql = DBQuery.strAudioQueueList(strIds)
            val cursor = dbHandle.getQueryResult(sql)
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    arrAudio.add(DBValueManager.getAudioObjectFromCursor(cursor))
                }
            }
            cursor.close()
            _audioQueueListResponse.postValue(arrAudio)
        } catch (exception: Exception) {
            Logger.e("getAudioQueueList Error : $exception")
            _audioQueueListResponse.postValue(ArrayList())
        }
    }
    
    /**
     * Update Audio Data
     */
    fun updateAudioObject(objAudio: DBAudioDataObject, isForceUpdate: Boolean): Job = viewModelScope.launch {
        try {
            // Updates the audio row under its title first. The master audio update below runs only
            // if this one did not throw.
            dbHandle.executeSQL(
                DBQuery.strUpdateAudio(
                    false, DateUtils.strDateTimeUTC, objAudio.titleId, objAudio.id, isForceUpdate
                )
            )
            // isForceUpdate is passed to both statements, so both tables follow the same rule.
            dbHandle.executeSQL(
                DBQuery.strUpdateMasterAudio(
                    false, DateUtils.strDateTimeUTC, objAudio.id, isForceUpdate
                )
            )
            _audioUpdateResponse.postValue(true)
        } catch (exception: Exception) {
            Logger.e("addRemoveBookmark Error : $exception")
            _audioUpdateResponse.postValue(false)
        }
    }

    /**
     * Get last bookmark sort order
     */
    fun getLastSortOrderBookmark(): Int {
        // Stays 0 if there are no rows or the query fails.
        var sortOrder = 0
        try {
            val sql = DBQuery.strGetLastSortOrderBookmark()
            val cursor = dbHandle.getQueryResult(sql)
            if (cursor.count > 0) {
                // If several rows come back, the loop keeps the value from the last one.
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws if the column is missing. The catch below then
                    // returns whatever sortOrder held at that point.
                    sortOrder = cursor.getInt(cursor.getColumnIndexOrThrow(DBTable.COL_TITLE_PDF_RELATION_SORT_ORDER))
                }
            }
            cursor.close()
        } catch (exception: Exception) {
            Logger.e("getLastSortOrderBookmark Error : $exception")
        }
        return sortOrder
    }

    /**
     * Clear the "new" flag of the given titles
     */
    fun updateIsNewTitleFlagToFalse(arrTitleId: ArrayList<Int>): Job = viewModelScope.launch {
        try {
            // For example [4, 9] gives "4,9", and an empty list gives "".
            val strTitleIds = arrTitleId.joinToString(",") { it.toString() }
            Logger.e("strTitleIds : $strTitleIds")
            dbHandle.executeSQL(DBQuery.strQueryUpdateIsNewTitleFlagToFalse(strTitleIds))
        } catch (exception: Exception) {
            Logger.e("updateIsNewTitleFlagToFalse Error : $exception")
        }
    }

    /**
     * Update last read page save
     */
    fun updateLastReadPage(objPdf : DBPdfDataObject): Job = viewModelScope.launch {
        try {
            dbHandle.executeSQL(
                DBQuery.strUpdatePDFRelationForLastReadPage(
                    objPdf.lastReadPage?:0, objPdf.titleId
                )
            )
        } catch (exception: Exception) {
            Logger.e("updateLastReadPage Error : $exception")
        }
    }
}
