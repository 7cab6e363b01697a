/*
 * Backs the dashboard screen with local database reads, database writes and three network calls,
 * all of which report back through LiveData. Each loader launches a coroutine in viewModelScope
 * and publishes its result with postValue, so the UI observes a read-only LiveData rather than
 * receiving a return value. Database loaders walk a cursor, map each row into a data object and
 * post the list. Network calls post a Resource (loading, success or error). Every failure is
 * caught and turned into an empty list, false, or Resource.error, so observers always receive a
 * value. The exception is getBookmarkedFilesBetweenSorts, which runs synchronously and returns its
 * list directly.
 */
package com.soltetor.ui.dashboard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.soltetor.R
import com.soltetor.connection.api.ApiErrorHandler
import com.soltetor.connection.repository.NewsFeedsRepository
import com.soltetor.connection.responsehandler.Resource
import com.soltetor.connection.responses.CommonResponse
import com.soltetor.connection.responses.ConfigurationResponse
import com.soltetor.connection.responses.NewsFeedsResponse
import com.soltetor.database.DBQuery
import com.soltetor.database.DBValueManager
import com.soltetor.database.MyDbSource
import com.soltetor.database.dataObject.DBOccasionDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.database.dataObject.DBTitlePdfRelationObject
import com.soltetor.utils.Constant
import com.soltetor.utils.ConstantMessage
import com.soltetor.utils.Logger
import com.soltetor.utils.NetworkHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Built by constructor injection, taking the application as well so that localized strings can be
 * resolved without holding a screen context.
 */
@HiltViewModel
class DashboardViewModel @Inject constructor(private val repository: NewsFeedsRepository, private val networkHelper: NetworkHelper,
    private val dbHandle: MyDbSource, application: Application) : AndroidViewModel(application) {

    /**
     * Fetched fresh from the AndroidViewModel on each access; installation uses it to look up its
     * error strings in resources.
     */
    private val context : Application
        get() = getApplication<Application>()

    /**
     * Each result type has a private mutable holder and a public LiveData getter over it, so only
     * this class can publish values.
     */
    private val _occasionResponse = MutableLiveData<ArrayList<DBOccasionDataObject>>()
    val occasionResponse : LiveData<ArrayList<DBOccasionDataObject>>
        get() = _occasionResponse

    /**
     * Runs the occasions query and maps each cursor row with getOccasionObjectFromCursor. On any
     * exception it posts an empty list, so observers see the same value for an empty table as for
     * a failed read.
     */
    fun getOccasions() = viewModelScope.launch {

        var list = ArrayList<DBOccasionDataObject>()
        try {
            val cursor = dbHandle.getQueryResult(DBQuery.strQueryOccasions())
            // With zero rows the loop is skipped and an empty list is still posted, so observers
            // are always notified.
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    //db field to object field
                    val item = DBValueManager.getOccasionObjectFromCursor(cursor)
                    list.add(item)
                }
            }
            cursor.close()
            // postValue hands the value to the main thread. If several posts arrive before it
            // runs, observers only get the last one.
            _occasionResponse.postValue(list)
        } catch (e: Exception) {
            Logger.e("getOccasions Error : $e")
            _occasionResponse.postValue(ArrayList<DBOccasionDataObject>())
        }
    }

    private val _categoryResponse = MutableLiveData<ArrayList<DBPdfDataObject>>()
    val categoryResponse : LiveData<ArrayList<DBPdfDataObject>>
        get() = _categoryResponse

    /**
     * Same cursor-to-list pattern as getOccasions, over the home category query, with rows mapped
     * by getObjectFromCursor.
     */
    fun getHomeCategory() = viewModelScope.launch {

        var list = ArrayList<DBPdfDataObject>()
        try {
            val cursor = dbHandle.getQueryResult(DBQuery.strQueryHomeCategory())
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    //db field to object field
                    val item = DBValueManager.getObjectFromCursor(cursor)
                    list.add(item)
                }
            }
            cursor.close()
            _categoryResponse.postValue(list)
        } catch (e: Exception) {
            Logger.e("getHomeCategory Error : $e")
            _categoryResponse.postValue(ArrayList<DBPdfDataObject>())
        }
    }

    private val _bookmarkResponse = MutableLiveData<ArrayList<DBPdfDataObject>>()
    val bookmarkResponse : LiveData<ArrayList<DBPdfDataObject>>
        get() = _bookmarkResponse

    /**
     * Loads bookmarked rows through getBookmarkObjectFromCursor and posts them as DBPdfDataObject
     * items.
     */
    fun getBookmarkedFiles() = viewModelScope.launch {

        var list = ArrayList<DBPdfDataObject>()
        try {
            val cursor = dbHandle.getQueryResult(DBQuery.strQueryBookmarked())
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    //db field to object field
                    val item = DBValueManager.getBookmarkObjectFromCursor(cursor)
                    list.add(item)
                }
            }
            cursor.close()
            _bookmarkResponse.postValue(list)
        } catch (e: Exception) {
            Logger.e("getBookmarkedFiles Error : $e")
            _bookmarkResponse.postValue(ArrayList<DBPdfDataObject>())
        }
    }

    /**
     * Runs on the caller's thread and returns rows whose sort order falls within the range the
     * query builds from start and end. If an exception occurs partway through the cursor, the rows
     * already added are still returned.
     */
    fun getBookmarkedFilesBetweenSorts(start: Int, end: Int) : ArrayList<DBTitlePdfRelationObject>{

        var list = ArrayList<DBTitlePdfRelationObject>()
        try {
            val cursor = dbHandle.getQueryResult(DBQuery.strQueryBookmarkedBetweenSorts(start, end))
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    //db field to object field
                    val item = DBValueManager.getBookmarkSortObjectFromCursor(cursor)
                    list.add(item)
                }
            }
            cursor.close()
        } catch (e: Exception) {
            Logger.e("getBookmarkedFilesBetweenSorts Error : $e")
        }
        return list
    }

    private val _updatePDFRelationResponse = MutableLiveData<Boolean>()
    val updatePDFRelationResponse : LiveData<Boolean>
        get() = _updatePDFRelationResponse

    /**
     * Runs one SQL statement built from the new sort order, the old sort order and the ids string,
     * then posts true. Any exception posts false instead.
     */
    fun updatePDFRelation(sortOrder : Int, oldSortOrder: Int, ids: String) = viewModelScope.launch {
        try {
            dbHandle.executeSQL(DBQuery.strUpdatePDFRelation(sortOrder, oldSortOrder, ids))
            _updatePDFRelationResponse.postValue(true)
        } catch (e: Exception) {
            Logger.e("addRemoveBookmark Error : $e")
            _updatePDFRelationResponse.postValue(false)
        }
    }

    private val _installationResponse = MutableLiveData<Resource<CommonResponse>>()
    val installationResponse : LiveData<Resource<CommonResponse>>
        get() = _installationResponse

    /**
     * Registers this installation with the server. Without a network connection it posts a
     * localized network error and returns before loading is ever posted.
     */
    fun installation(deviceToken: String, installationId: String, fcmToken : String, isAdHocNotificationsEnabled: Boolean, isFeedsNotificationsEnabled: Boolean ,languageId: Int) = viewModelScope.launch {

        if (!networkHelper.isNetworkConnected()) {
            _installationResponse.postValue(Resource.error(context.getString(R.string.network_error), null))
            return@launch
        }

        try {

            // Loading is posted before the request, so observers can show progress while the
            // repository call suspends.
            _installationResponse.postValue(Resource.loading(null))

            // use json object here if required
            val jsonObject = JSONObject()
            jsonObject.put("app_identifier",Constant.strPackageName)
            jsonObject.put("app_name",Constant.strAppName)
            jsonObject.put("app_version",Constant.strAppVersion)
            jsonObject.put("device_token",deviceToken)
            jsonObject.put("installation_id",installationId)
            jsonObject.put("device_type","android")
            jsonObject.put("timezone",Constant.strTimeZone)
            jsonObject.put("fcm_token",fcmToken)
            jsonObject.put("is_ad_hoc_notifications_enabled",isAdHocNotificationsEnabled)
            jsonObject.put("is_feeds_notifications_enabled",isFeedsNotificationsEnabled)
            jsonObject.put("language_id",languageId)

            // now call api method
            val response = repository.installation(Constant.strPackageName, Constant.strAppName, Constant.strAppVersion,
                deviceToken, installationId, "android", Constant.strTimeZone, fcmToken, if(isAdHocNotificationsEnabled) 1 else 0, if(isFeedsNotificationsEnabled) 1 else 0 ,languageId)
            // isSuccessful is true only for HTTP status codes in the 2xx range. The parsed body is
            // wrapped in Resource.success as is.
            if (response.isSuccessful) {
                _installationResponse.postValue(Resource.success(response.body()))
            } else {
                // For a non-2xx reply, ApiErrorHandler reads the error body and only its message
                // reaches observers.
                val err = ApiErrorHandler.checkErrorCode(response.errorBody())
                _installationResponse.postValue(Resource.error(err.message, null))
            }
        } catch (e: Exception) {
            // Any thrown exception, such as an I/O or parsing failure, becomes a generic localized
            // error with no data.
            _installationResponse.postValue(Resource.error(context.getString(R.string.error), null))
        }
    }

    private val _newsFeedsResponse = MutableLiveData<Resource<NewsFeedsResponse>>()
    val newsFeedsResponse : LiveData<Resource<NewsFeedsResponse>>
        get() = _newsFeedsResponse

    /**
     * Fetches the news feed for a language, attachment type and installation. Its error texts come
     * from ConstantMessage rather than string resources.
     */
    fun getNewsFeedById(languageId: Int,attachmentType: String,  installationId: String) = viewModelScope.launch {

        if (!networkHelper.isNetworkConnected()) {
            _newsFeedsResponse.postValue(Resource.error(ConstantMessage.NETWORK_ERROR, null))
            return@launch
        }

        try {
            val response =
                repository.getNewsFeedById(languageId, attachmentType,  installationId)
            // Loading is posted only after the response has arrived, immediately before the
            // success or error value.
            _newsFeedsResponse.postValue(Resource.loading(null))
            if (response.isSuccessful) {
                _newsFeedsResponse.postValue(Resource.success(response.body()))
            } else {
                val err = ApiErrorHandler.checkErrorCode(response.errorBody())
                _newsFeedsResponse.postValue(Resource.error(err.message, null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            _newsFeedsResponse.postValue(Resource.error(ConstantMessage.ERROR, null))
        }
    }

    private val _configurationResponse = MutableLiveData<Resource<ConfigurationResponse>>()
    val configurationResponse : LiveData<Resource<ConfigurationResponse>>
        get() = _configurationResponse

    /**
     * Requests the app configuration for this package name on the android platform, using the same
     * network check, loading, success and error flow as getNewsFeedById.
     */
    fun configuration() = viewModelScope.launch {

        if (!networkHelper.isNetworkConnected()) {
            _configurationResponse.postValue(Resource.error(ConstantMessage.NETWORK_ERROR, null))
            return@launch
        }

        try {
            val response =
                repository.configuration(Constant.strPackageName, "android")
            _configurationResponse.postValue(Resource.loading(null))
            if (response.isSuccessful) {
                _configurationResponse.postValue(Resource.success(response.body()))
            } else {
                val err = ApiErrorHandler.checkErrorCode(response.errorBody())
                _configurationResponse.postValue(Resource.error(err.message, null))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            _configurationResponse.postValue(Resource.error(ConstantMessage.ERROR, null))
        }
    }

    /**
     * Clears the is-new flag for the given titles in one SQL statement. Failures are only logged
     * and no LiveData is posted, so callers get no result signal.
     */
    fun updateIsNewTitleFlagToFalse(arrTitleId : ArrayList<Int>) = viewModelScope.launch {
        try {
            // Ids are joined with commas for the query, so [3, 7, 12] becomes "3,7,12".
            val strTitleIds = arrTitleId.joinToString(",") { it.toString() }
            Logger.e("strTitleIds : $strTitleIds")
            dbHandle.executeSQL(DBQuery.strQueryUpdateIsNewTitleFlagToFalse(strTitleIds))
        } catch (e: Exception) {
            Logger.e("updateIsNewTitleFlagToFalse Error : $e")
        }
    }
}
