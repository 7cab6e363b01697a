/*
 * Declares the network operations the rest of the app calls, with one method per server endpoint.
 * Each method suspends and returns the raw Retrofit Response, so callers must check isSuccessful
 * and read the error body themselves, for example with ApiErrorHandler.
 */
package com.soltetor.connection.api

import com.soltetor.connection.responses.CommonResponse
import com.soltetor.connection.responses.ConfigurationResponse
import com.soltetor.connection.responses.NewsFeedsResponse
import retrofit2.Response

interface ApiHelper {
    suspend fun installation(
        appIdentifier: String?,
        appName: String?,
        appVersion: String?,
        deviceToken: String?,
        installationId: String?,
        deviceType: String?,
        timezone: String?,
        fcmToken: String?,
        isAdHocNotificationsEnabled: Int,
        isFeedsNotificationsEnabled: Int,
        languageId: Int
    ): Response<CommonResponse>

    suspend fun getNewsFeeds(
        languageId: Int,
        attachmentType: String?,
        lastPageNo: Int,
        installationId: String?
    ): Response<NewsFeedsResponse>

    suspend fun bookmarkFeeds(
        groupId: Int,
        installationId: String?,
        isBookmarked: Int
    ): Response<CommonResponse>

    suspend fun getNewsFeedsBookmarks(
        languageId: Int,
        installationId: String?,
    ): Response<NewsFeedsResponse>

    /**
     * groupId is a String here, while bookmarkFeeds takes it as an Int.
     */
    suspend fun getNewsFeedById(
        languageId: Int,
        groupId: String?,
        installationId: String?,
    ): Response<NewsFeedsResponse>


    suspend fun configuration(
        packageName: String?,
        deviceType: String?
    ): Response<ConfigurationResponse>
}
