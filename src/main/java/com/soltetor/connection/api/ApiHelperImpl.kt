/*
 * Implements ApiHelper by passing each call unchanged to the Retrofit ApiService, leaving request
 * building, encoding and HTTP errors to Retrofit and the caller. Hilt supplies the ApiService
 * through the injected constructor. The class keeps no state of its own, so the same instance can
 * serve several coroutines at once.
 */
package com.soltetor.connection.api

import com.soltetor.connection.responses.CommonResponse
import com.soltetor.connection.responses.ConfigurationResponse
import com.soltetor.connection.responses.NewsFeedsResponse
import javax.inject.Inject
import retrofit2.Response

class ApiHelperImpl @Inject constructor(private val apiService: ApiService) : ApiHelper {


    /**
     * Arguments go in exactly the order ApiService.installation declares them. Because several
     * String? parameters sit side by side, swapping two would still compile but send values under
     * the wrong form fields.
     */
    override suspend fun installation(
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
    ): Response<CommonResponse> =
        apiService.installation(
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
     * Nothing is cached or retried here: each call makes one HTTP request and returns its
     * Response, whether it succeeded or not.
     */
    override suspend fun getNewsFeeds(
        languageId: Int,
        attachmentType: String?,
        lastPageNo: Int,
        installationId: String?
    ): Response<NewsFeedsResponse> = apiService.getNewsFeeds(
        languageId,
        attachmentType,
        lastPageNo,
        installationId,
    )

    override suspend fun bookmarkFeeds(
        groupId: Int,
        installationId: String?,
        isBookmarked: Int
    ): Response<CommonResponse> = apiService.bookmarkFeeds(
        groupId,
        installationId,
        isBookmarked
    )

    override suspend fun getNewsFeedsBookmarks(
        languageId: Int,
        installationId: String?
    ): Response<NewsFeedsResponse> = apiService.getNewsFeedsBookmarks(
        languageId,
        installationId
    )

    /**
     * groupId stays a String all the way to the form field, with no conversion.
     */
    override suspend fun getNewsFeedById(
        languageId: Int,
        groupId: String?,
        installationId: String?
    ): Response<NewsFeedsResponse> = apiService.getNewsFeedById(
        languageId,
        groupId,
        installationId
    )

    /**
     * packageName and deviceType are sent as given. A null value for either is left out of the
     * form body by Retrofit.
     */
    override suspend fun configuration(packageName: String?, deviceType: String?): Response<ConfigurationResponse> =
        apiService.configuration(packageName, deviceType)
}
