/*
 * Exposes the installation, news-feed, bookmark and configuration endpoints as suspend functions.
 * Each one hands its arguments unchanged to the injected ApiHelper and returns its Retrofit
 * Response as is. Nothing here checks status or wraps errors, so callers must check isSuccessful
 * and body themselves.
 */
package com.soltetor.connection.repository

import com.soltetor.connection.api.ApiHelper
import com.soltetor.connection.responses.CommonResponse
import com.soltetor.connection.responses.ConfigurationResponse
import com.soltetor.connection.responses.NewsFeedsResponse
import javax.inject.Inject
import retrofit2.Response

class NewsFeedsRepository @Inject constructor(private val apiHelper: ApiHelper) {

    /**
     * Notification preferences travel as Int flags without conversion. The arguments must stay in
     * ApiHelper.installation's order, since the many Strings share one type and a swap would still
     * compile.
     */
    suspend fun installation(
        appIdentifier: String,
        appName: String,
        appVersion: String,
        deviceToken: String,
        installationId: String,
        deviceType: String,
        timezone: String,
        fcmToken: String,
        isAdHocNotificationsEnabled: Int,
        isFeedsNotificationsEnabled: Int,
        languageId: Int,
    ): Response<CommonResponse> = apiHelper.installation(
        appIdentifier,
        appName,
        appVersion,
        deviceToken,
        installationId,
        deviceType,
        timezone,
        fcmToken,
        isAdHocNotificationsEnabled,
        isFeedsNotificationsEnabled,
        languageId
    )

    /**
     * lastPageNo is forwarded as given, so the caller keeps track of paging.
     */
    suspend fun getNewsFeeds(
        languageId: Int,
        attachmentType: String,
        lastPageNo: Int,
        installationId: String
    ): Response<NewsFeedsResponse> = apiHelper.getNewsFeeds(
        languageId,
        attachmentType,
        lastPageNo,
        installationId
    )

    suspend fun bookmarkFeeds(groupId: Int, installationId: String, isBookmarked: Int): Response<CommonResponse> =
        apiHelper.bookmarkFeeds(groupId, installationId, isBookmarked)

    suspend fun getNewsFeedsBookmarks(
        languageId: Int,
        installationId: String
    ): Response<NewsFeedsResponse> = apiHelper.getNewsFeedsBookmarks(languageId, installationId)

    /**
     * groupId is a String here but an Int in bookmarkFeeds, so callers holding an Int must convert
     * it.
     */
    suspend fun getNewsFeedById(languageId: Int, groupId: String, installationId: String): Response<NewsFeedsResponse> =
        apiHelper.getNewsFeedById(languageId, groupId, installationId)

    suspend fun configuration(packageName: String, deviceType: String): Response<ConfigurationResponse> =
        apiHelper.configuration(packageName, deviceType)

}
