/*
 * Backs the settings screen with local database reads and writes and one network registration
 * call. The downloaded-audio query, the audio updates and the installation call each run in
 * viewModelScope and report through a LiveData that the screen observes. The about-us lookup
 * instead returns its row straight to the caller. Failures are never thrown to callers: they are
 * logged or mapped into an empty list, false, or an error Resource. When the network is up, the
 * installation stream posts loading first and then either success or error.
 */
package com.soltetor.ui.setting

import android.app.Application
import android.database.Cursor

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.soltetor.R
import com.soltetor.connection.api.ApiErrorHandler
import com.soltetor.connection.repository.NewsFeedsRepository
import com.soltetor.connection.responsehandler.Resource
import com.soltetor.connection.responses.CommonResponse
import com.soltetor.database.DBQuery
import com.soltetor.database.DBValueManager
import com.soltetor.database.MyDbSource
import com.soltetor.database.dataObject.DBDownloadedAudioDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.utils.Constant
import com.soltetor.utils.Logger
import com.soltetor.utils.NetworkHelper
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Collaborators are injected, and the application is handed to AndroidViewModel so getApplication
 * can supply string resources later.
 */
@HiltViewModel
class SettingViewModel @Inject constructor(
    private val repository: NewsFeedsRepository,
    private val networkHelper: NetworkHelper,
    private val dbHandle: MyDbSource,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * The getter re-reads the application on each access and is used only to resolve localized
     * error messages.
     */
    private val context: Application get() = getApplication()


    private val _aboutUsResponse = MutableLiveData<DBPdfDataObject>()
    val aboutUsResponse: LiveData<DBPdfDataObject>
        get() = _aboutUsResponse

    /**
     * Holds the latest downloaded-audio list, where an empty list means either no rows or a failed
     * query.
     */
    private val _audioListResponse = MutableLiveData<ArrayList<DBDownloadedAudioDataObject>>()
    val audioListResponse: LiveData<ArrayList<DBDownloadedAudioDataObject>>
        get() = _audioListResponse

    /**
     * Becomes true after both update statements ran and false if either threw. Single and bulk
     * updates share it, so observers cannot tell which call posted.
     */
    private val _audioUpdateResponse = MutableLiveData<Boolean>()
    val audioUpdateResponse: LiveData<Boolean>
        get() = _audioUpdateResponse

    /**
     * For each installation call, the value moves through the Resource states loading, then
     * success or error.
     */
    private val _installationResponse = MutableLiveData<Resource<CommonResponse>>()
    val installationResponse: LiveData<Resource<CommonResponse>>
        get() = _installationResponse

    /**
     * Runs synchronously on the caller's thread and returns a freshly built default
     * DBPdfDataObject when no row matches or the query throws.
     */
    fun getAboutUsObject(): DBPdfDataObject
    {
        var response = DBPdfDataObject()
        try {
            // 176 is the title id of the about-us entry
            val cursor: Cursor = dbHandle.getQueryResult(DBQuery.strQueryWhareTitle(176))
            if(cursor.count > 0)
            {
                // Each row overwrites response, so if several rows match, the last one read is
                // returned.
                while (cursor.moveToNext())
                {
                    response = DBValueManager.getObjectFromCursor(cursor)
                }
            }
            cursor.close()
        }catch (e: Exception) {
            Logger.e("getHomeCategory Error : $e")
        }
        return response
    }

    /**
     * Builds one object per cursor row, in the query's order, then posts the whole list at once.
     * postValue lets the result be delivered from whatever thread the coroutine runs on.
     */
    fun getDownloadedAudioList() = viewModelScope.launch {
        val list: ArrayList<DBDownloadedAudioDataObject> = arrayListOf()
        try {
            val cursor: Cursor = dbHandle.getQueryResult(DBQuery.strDownloadedAudioList())
            if(cursor.count > 0)
            {
                while (cursor.moveToNext())
                {
                    list.add(DBValueManager.getDownloadedObjectFromCursor(cursor))
                }
            }
            cursor.close()
            _audioListResponse.postValue(list)
        }catch (e: Exception) {
            Logger.e("getAudioList Error : $e")
            // Posting an empty list on failure means observers still receive a value instead of
            // waiting for one that never comes.
            _audioListResponse.postValue(arrayListOf())
        }
    }

    /**
     * Runs the title-level audio update first and then the master update keyed by audioId. If the
     * first statement throws, the second is skipped and false is posted.
     */
    fun updateAudioObject(objAudio: DBDownloadedAudioDataObject) = viewModelScope.launch {

        try {
            dbHandle.executeSQL(DBQuery.strUpdateAudio(true, "", objAudio.titleId, objAudio.audioId, false))
            dbHandle.executeSQL(DBQuery.strUpdateMasterAudio(true, "", objAudio.audioId, false))
            _audioUpdateResponse.postValue(true)
        }catch (e: Exception) {
            Logger.e("updateAudioObject Error : $e")
            _audioUpdateResponse.postValue(false)
        }

    }

    /**
     * Applies the same two-step order as updateAudioObject, but to all audio rows, and reports
     * through the same LiveData.
     */
    fun updateAllAudio() = viewModelScope.launch {

        try {
            dbHandle.executeSQL(DBQuery.strUpdateAllAudio())
            dbHandle.executeSQL(DBQuery.strUpdateAllMasterAudio())
            _audioUpdateResponse.postValue(true)
        }catch (e: Exception) {
            Logger.e("updateAllAudio Error : $e")
            _audioUpdateResponse.postValue(false)
        }
    }

    /**
     * The two booleans reach the repository as integers, so true becomes 1 and false becomes 0.
     */
    fun installation(
        deviceToken: String,
        installationId: String,
        fcmToken: String,
        isAdHocNotificationsEnabled: Boolean,
        isFeedsNotificationsEnabled: Boolean,
        languageId: Int
    ) = viewModelScope.launch {

        // The offline check returns early, before loading is posted, so no request is made and
        // observers see only the error.
        if (!networkHelper.isNetworkConnected()) {
            _installationResponse.postValue(Resource.error(context.getString(R.string.network_error), null))
        } else {

            try {
                _installationResponse.postValue(Resource.loading(null))

                val rawJSON = JSONObject()
                rawJSON.put("app_identifier", Constant.strPackageName)
                rawJSON.put("app_name", Constant.strAppName)
                rawJSON.put("app_version", Constant.strAppVersion)
                rawJSON.put("device_token", deviceToken)
                rawJSON.put("installation_id", installationId)
                rawJSON.put("device_type", "android")
                rawJSON.put("timezone", Constant.strTimeZone)
                rawJSON.put("fcm_token", fcmToken)
                rawJSON.put("is_ad_hoc_notifications_enabled", isAdHocNotificationsEnabled)
                rawJSON.put("is_feeds_notifications_enabled", isFeedsNotificationsEnabled)
                rawJSON.put("language_id", languageId)

                val response = repository.installation(
                    Constant.strPackageName,
                    Constant.strAppName,
                    Constant.strAppVersion,
                    deviceToken,
                    installationId,
                    "android",
                    Constant.strTimeZone,
                    fcmToken,
                    if(isAdHocNotificationsEnabled) 1 else 0,
                    if(isFeedsNotificationsEnabled) 1 else 0,
                    languageId)

                // On an unsuccessful status, ApiErrorHandler parses the error body, and its
                // message becomes the error text.
                if (response.isSuccessful) {
                    _installationResponse.postValue(Resource.success(response.body()))
                } else {
                    val commonResponse = ApiErrorHandler.checkErrorCode(response.errorBody())
                    _installationResponse.postValue(Resource.error(commonResponse.message, null))
                }
            } catch (e: Exception) {
                // Any exception thrown while calling the repository or reading its response maps
                // to the generic error string.
                _installationResponse.postValue(Resource.error(context.getString(R.string.error), null))
            }
        }
    }
}
