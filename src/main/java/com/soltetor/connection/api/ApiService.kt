/*
 * Defines the Retrofit endpoints, and Retrofit generates their implementation from these
 * annotations. Each method sends a form-encoded POST to a path relative to the configured base
 * URL, with every parameter as a named form field. Because the return type is Response, non-2xx
 * status codes come back as values. Network and parsing failures still throw from the suspend
 * call.
 */
package com.soltetor.connection.api

import com.soltetor.connection.responses.CommonResponse
import com.soltetor.connection.responses.ConfigurationResponse
import com.soltetor.connection.responses.NewsFeedsResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {

    @FormUrlEncoded
    @POST("installation")
    suspend fun installation(
        @Field("app_identifier") appIdentifier: String?,
        @Field("app_name") appName: String?,
        @Field("app_version") appVersion: String?,
        @Field("device_token") deviceToken: String?,
        @Field("installation_id") installationId: String?,
        @Field("device_type") deviceType: String?,
        @Field("timezone") timezone: String?,
        @Field("fcm_token") fcmToken: String?,
        @Field("is_ad_hoc_notifications_enabled") isAdHocNotificationsEnabled: Int,
        @Field("is_feeds_notifications_enabled") isFeedsNotificationsEnabled: Int,
        @Field("language_id") languageId: Int,
    ): Response<CommonResponse>

    @FormUrlEncoded
    @POST("get_news_feeds")
    suspend fun getNewsFeeds(
        @Field("language_id") languageId: Int,
        @Field("attachment_type") attachmentType: String?,
        @Field("last_page_no") lastPageNo: Int,
        @Field("installation_id") installationId: String?,
    ): Response<NewsFeedsResponse>

    /**
     * is_bookmarked is sent as an integer, so the server receives whatever Int the caller passes,
     * with no check here.
     */
    @FormUrlEncoded
    @POST("save_bookmark_feed")
    suspend fun bookmarkFeeds(
        @Field("group_id") groupId: Int,
        @Field("installation_id") installationId: String?,
        @Field("is_bookmarked") isBookmarked: Int,
    ): Response<CommonResponse>

    @FormUrlEncoded
    @POST("get_news_feeds_bookmarks")
    suspend fun getNewsFeedsBookmarks(
        @Field("language_id") languageId: Int,
        @Field("installation_id") installationId: String?,
    ): Response<NewsFeedsResponse>


    /**
     * group_id is sent as text here, while save_bookmark_feed sends it as an integer.
     */
    @FormUrlEncoded
    @POST("get_news_feed_by_id")
    suspend fun getNewsFeedById(
        @Field("language_id") languageId: Int,
        @Field("group_id") groupId: String?,
        @Field("installation_id") installationId: String?,
    ): Response<NewsFeedsResponse>


    /**
     * Both fields are nullable, and Retrofit leaves out any that are null, so the server may
     * receive a request without them.
     */
    @FormUrlEncoded
    @POST("configuration")
    suspend fun configuration(
        @Field("package_name") packageName: String?,
        @Field("device_type") deviceType: String?
    ): Response<ConfigurationResponse>
}
