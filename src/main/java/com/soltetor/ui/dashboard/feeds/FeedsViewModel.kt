/*
 * Exposes four server calls to the UI as LiveData streams of Resource values: fetching paged news
 * feeds, toggling a bookmark, listing bookmarked feeds and registering the installation. Each
 * public method launches a coroutine in viewModelScope, checks connectivity through NetworkHelper,
 * calls the matching NewsFeedsRepository method and posts the outcome to its own private
 * MutableLiveData. The UI reads that outcome only through the read-only getter. Failures are never
 * thrown to the caller: an HTTP error becomes Resource.error with the message from
 * ApiErrorHandler, an exception becomes the generic error string, and no connection becomes the
 * network error string. The four streams are independent, so the calls may run in any order, and
 * dbHandle is held but not used here.
 */
package com.soltetor.ui.dashboard.feeds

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
import com.soltetor.connection.responses.NewsFeedsResponse
import com.soltetor.database.MyDbSource
import com.soltetor.utils.Constant
import com.soltetor.utils.Logger
import com.soltetor.utils.NetworkHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class FeedsViewModel @Inject constructor(
    private val repository: NewsFeedsRepository,
    private val networkHelper: NetworkHelper,
    private val dbHandle: MyDbSource,
    application: Application
) : AndroidViewModel(application) {
    /**
     * The getter fetches the Application on each access and is used only to resolve string
     * resources for error messages.
     */
    private val context get() = getApplication<Application>()
    /**
     * Each stream has exactly one backing MutableLiveData, and postValue is used instead of
     * setValue so values can be emitted from whatever thread the coroutine resumes on.
     */
    private val _newsFeedsResponse = MutableLiveData<Resource<NewsFeedsResponse>>()
    private val _bookmarkFeedsResponse = MutableLiveData<Resource<CommonResponse>>()
    private val _bookmarkedFeedsListResponse = MutableLiveData<Resource<NewsFeedsResponse>>()
    private val _installationResponse = MutableLiveData<Resource<CommonResponse>>()

    /**
     * These read-only views ensure only this class can emit into the streams.
     */
    val newsFeedsResponse: LiveData<Resource<NewsFeedsResponse>> get() = _newsFeedsResponse
    val bookmarkFeedsResponse: LiveData<Resource<CommonResponse>> get() = _bookmarkFeedsResponse
    val bookmarkedFeedsListResponse: LiveData<Resource<NewsFeedsResponse>> get() = _bookmarkedFeedsListResponse
    val installationResponse: LiveData<Resource<CommonResponse>> get() = _installationResponse

    /**
     * Returns the launched Job, which the caller may cancel and which is cancelled anyway when the
     * ViewModel is cleared. lastPageNo is passed straight through, so the caller tracks the paging
     * position.
     */
    fun getNewsFeeds(languageId: Int, attachmentType: String, lastPageNo: Int, installationId: String) =
        viewModelScope.launch {
            // Connectivity is queried twice, once for the log line and once for the branch, so the
            // two results can differ.
            Logger.e("Network Status : " + networkHelper.isNetworkConnected())
            if (networkHelper.isNetworkConnected()) {
                try {
                    val responseNewsFeeds = repository.getNewsFeeds(languageId, attachmentType, lastPageNo, installationId)
                    _newsFeedsResponse.postValue(Resource.loading(null))
                    // isSuccessful means an HTTP 2xx code, but body() may still be null, and that
                    // null is then posted as success data.
                    if (responseNewsFeeds.isSuccessful) {
                        _newsFeedsResponse.postValue(Resource.success(responseNewsFeeds.body()))
                    } else
                        _newsFeedsResponse.postValue(Resource.error(ApiErrorHandler.checkErrorCode(responseNewsFeeds.errorBody()).message, null))
                } catch (e: Exception) {
                    // Any exception from the request or from parsing ends here and is reported
                    // with the generic error text instead of its own message.
                    e.printStackTrace()
                    _newsFeedsResponse.postValue(Resource.error(context.getString(R.string.error), null))
                }
            } else
                _newsFeedsResponse.postValue(Resource.error(context.getString(R.string.network_error), null))
        }

    /**
     * isBookmarked is sent unchanged as an Int flag. Only a CommonResponse comes back, and the
     * bookmarked list is not refetched here.
     */
    fun bookmarkFeeds(groupId: Int, installationId: String, isBookmarked: Int) =
        viewModelScope.launch {
            if (networkHelper.isNetworkConnected()) {
                try {
                    val responseBookmarkFeeds = repository.bookmarkFeeds(groupId, installationId, isBookmarked)
                    _bookmarkFeedsResponse.postValue(Resource.loading(null))
                    if (responseBookmarkFeeds.isSuccessful) {
                        _bookmarkFeedsResponse.postValue(Resource.success(responseBookmarkFeeds.body()))
                    } else
                        _bookmarkFeedsResponse.postValue(Resource.error(ApiErrorHandler.checkErrorCode(responseBookmarkFeeds.errorBody()).message, null))
                } catch (e: Exception) {
                    e.printStackTrace()
                    _bookmarkFeedsResponse.postValue(Resource.error(context.getString(R.string.error), null))
                }
            } else
                _bookmarkFeedsResponse.postValue(Resource.error(context.getString(R.string.network_error), null))
        }

    /**
     * Follows the same flow as getNewsFeeds without paging. It posts to its own stream, so the
     * bookmark list never overwrites the main feed observers' data.
     */
    fun getNewsFeedsBookmarks(languageId: Int, installationId: String) =
        viewModelScope.launch {
            if (networkHelper.isNetworkConnected()) {
                try {
                    val responseNewsFeeds = repository.getNewsFeedsBookmarks(languageId, installationId)
                    _bookmarkedFeedsListResponse.postValue(Resource.loading(null))
                    if (responseNewsFeeds.isSuccessful) {
                        _bookmarkedFeedsListResponse.postValue(Resource.success(responseNewsFeeds.body()))
                    } else
                        _bookmarkedFeedsListResponse.postValue(Resource.error(ApiErrorHandler.checkErrorCode(responseNewsFeeds.errorBody()).message, null))
                } catch (e: Exception) {
                    e.printStackTrace()
                    _bookmarkedFeedsListResponse.postValue(Resource.error(context.getString(R.string.error), null))
                }
            } else
                _bookmarkedFeedsListResponse.postValue(Resource.error(context.getString(R.string.network_error), null))
        }

    /**
     * Registers this device with the server, combining app constants from Constant with the
     * caller's tokens and notification settings.
     */
    fun installation(
        deviceToken: String,
        installationId: String,
        fcmToken: String,
        isAdHocNotificationsEnabled: Boolean,
        isFeedsNotificationsEnabled: Boolean,
        languageId: Int
    ) =
        viewModelScope.launch {
            if (networkHelper.isNetworkConnected()) {
                try {
                    // Loading is posted before the request starts, so observers see it ahead of
                    // the result.
                    _installationResponse.postValue(Resource.loading(null))
                    // The repository receives these values as separate fields; this object is not sent
                    val jsonParams = JSONObject()
                    jsonParams.put("app_identifier", Constant.strPackageName)
                    jsonParams.put("app_name", Constant.strAppName)
                    jsonParams.put("app_version", Constant.strAppVersion)
                    jsonParams.put("device_token", deviceToken)
                    jsonParams.put("installation_id", installationId)
                    jsonParams.put("device_type", "android")
                    jsonParams.put("timezone", Constant.strTimeZone)
                    jsonParams.put("fcm_token", fcmToken)
                    jsonParams.put("is_ad_hoc_notifications_enabled", isAdHocNotificationsEnabled)
                    jsonParams.put("is_feeds_notifications_enabled", isFeedsNotificationsEnabled)
                    jsonParams.put("language_id", languageId)

                    // Booleans become 1/0 flags, so isAdHocNotificationsEnabled=true and
                    // isFeedsNotificationsEnabled=false send 1 and 0. The device type is always
                    // "android".
                    val responseInstallation = repository.installation(
                        Constant.strPackageName,
                        Constant.strAppName,
                        Constant.strAppVersion,
                        deviceToken,
                        installationId,
                        "android",
                        Constant.strTimeZone,
                        fcmToken,
                        if (isAdHocNotificationsEnabled) 1 else 0,
                        if (isFeedsNotificationsEnabled) 1 else 0,
                        languageId
                    )
                    if (responseInstallation.isSuccessful)
                        _installationResponse.postValue(Resource.success(responseInstallation.body()))
                    else
                        _installationResponse.postValue(Resource.error(ApiErrorHandler.checkErrorCode(responseInstallation.errorBody()).message, null))
                } catch (e: Exception) {
                    // The exception is not printed here; only the generic error string is posted.
                    _installationResponse.postValue(Resource.error(context.getString(R.string.error), null))
                }
            } else
                _installationResponse.postValue(Resource.error(context.getString(R.string.network_error), null))
        }

}
