/*
 * Runs a search query built from three input terms against the database on the view model's
 * coroutine scope and publishes the matching rows through searchResponse, where a failure
 * publishes an empty list instead.
 */
package com.soltetor.ui.search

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
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class SearchViewModel @Inject constructor(private val dbHandle: MyDbSource, application: Application) : AndroidViewModel(application) {

    /**
     * Written only with postValue, which hands the value to observers on the main thread; each
     * search replaces the previous list as a whole.
     */
    private val _searchResponse = MutableLiveData<ArrayList<DBPdfDataObject>>()
    public val searchResponse: LiveData<ArrayList<DBPdfDataObject>>
        get() = _searchResponse

    fun getSearchResult(
        searchTitle: String,
        searchFileName: String,
        search: String,
    ): Job = viewModelScope.launch {
        Logger.e("$searchTitle : $searchFileName : $search")
        Logger.e(DBQuery.strQuerySearch(searchTitle, searchFileName, search))
        try {
            val arrayList = ArrayList<DBPdfDataObject>()
            // The same query string logged above is run here; each cursor row is turned into one
            // result object, in cursor order.
            val cursorReports = dbHandle.getQueryResult(DBQuery.strQuerySearch(searchTitle, searchFileName, search))
            if (cursorReports.count > 0) {
                while (cursorReports.moveToNext()) {
                    val reports = DBValueManager.getSearchObjectFromCursor(cursorReports)
                    arrayList.add(reports)
                }
            }
            cursorReports.close()
            _searchResponse.postValue(arrayList)
        } catch (e: Exception) {
            Logger.e("getHomeCategory Error : $e")
            // Observers still get a value on failure, so a screen waiting for results sees an
            // empty list rather than no update.
            _searchResponse.postValue(arrayListOf())
        }
    }
}
