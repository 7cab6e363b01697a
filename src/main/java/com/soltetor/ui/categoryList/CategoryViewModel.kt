/*
 * Loads title rows from the local database on viewModelScope and publishes them through one
 * LiveData list, and it can also clear a flag for a set of title ids. Both loaders walk a query
 * cursor row by row into a fresh list, then post that list. getSubCategory and getBookmarkedFiles
 * share the same LiveData, so whichever call finishes last decides what observers see. On any
 * exception a loader posts an empty list rather than leaving the previous one in place.
 */
package com.soltetor.ui.categoryList

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soltetor.database.DBQuery
import com.soltetor.database.DBValueManager
import com.soltetor.database.MyDbSource
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.utils.Logger
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CategoryViewModel @Inject constructor(
    private val dbHandle: MyDbSource, application: Application
) : AndroidViewModel(application) {

    /**
     * Backing field for both loaders; postValue is used on it, so it can be set from any thread.
     */
    private val _subCategoryResponse = MutableLiveData<ArrayList<DBPdfDataObject>>()
    val subCategoryResponse: LiveData<ArrayList<DBPdfDataObject>>
        get() = _subCategoryResponse

    /**
     * Each row becomes one DBPdfDataObject via getObjectWithAudioCountFromCursor, kept in cursor
     * order.
     */
    fun getSubCategory(parentTitleId: Int) = viewModelScope.launch {
        val list = ArrayList<DBPdfDataObject>()
        try {
            val cursor = dbHandle.getQueryResult(DBQuery.strQuerySubCategory(parentTitleId))
            try {
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val item = DBValueManager.getObjectWithAudioCountFromCursor(cursor)
                        list.add(item)
                    }
                }
            } finally {
                cursor.close()
            }
            // Posted even when the cursor had no rows, so observers receive an empty list rather
            // than no update.
            _subCategoryResponse.postValue(list)
        } catch (e: Exception) {
            Logger.e("getHomeCategory Error : $e")
            _subCategoryResponse.postValue(ArrayList())
        }
    }

    /**
     * Same flow as getSubCategory, but rows are built with getBookmarkObjectFromCursor and replace
     * whatever list observers currently hold.
     */
    fun getBookmarkedFiles() = viewModelScope.launch {
        val list = ArrayList<DBPdfDataObject>()
        try {
            val cursor = dbHandle.getQueryResult(DBQuery.strQueryBookmarked())
            try {
                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val item = DBValueManager.getBookmarkObjectFromCursor(cursor)
                        list.add(item)
                    }
                }
            } finally {
                cursor.close()
            }
            _subCategoryResponse.postValue(list)
        } catch (e: Exception) {
            Logger.e("getBookmarkedFiles Error : $e")
            _subCategoryResponse.postValue(ArrayList())
        }
    }

    fun updateIsNewTitleFlagToFalse(arrTitleId: ArrayList<Int>) = viewModelScope.launch {
        try {
            // Ids are joined with commas into one string for the update query; for example [3, 7,
            // 12] becomes "3,7,12".
            val strTitleIds = arrTitleId.joinToString(separator = ",") { it.toString() }
            Logger.e("strTitleIds : $strTitleIds")
            dbHandle.executeSQL(DBQuery.strQueryUpdateIsNewTitleFlagToFalse(strTitleIds))
        } catch (e: Exception) {
            // Failures here are only logged; nothing is posted and no list changes.
            Logger.e("updateIsNewTitleFlagToFalse Error : $e")
        }
    }
}
