/*
 * Describes one news feed entry parsed from JSON by Gson, with each annotated property bound to
 * its snake_case key, and made Serializable so a whole entry can be passed through Java
 * serialization.
 */
package com.soltetor.connection.responses

import com.soltetor.connection.api.ApiConstant
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and absent keys
 * keep those defaults, for example fileType falling back to VIEW_POST; isBookmarked, imgHeight and
 * imgWidth stay mutable after parsing, and the unannotated image sizes start at 0.
 */
data class NewsFeedsItem(
    @SerializedName("feed_caption")
    val feedCaption: String? = null,
    @SerializedName("file_type")
    val fileType: Int = ApiConstant.FeedsViewType.VIEW_POST,
    @SerializedName("file_url")
    val fileUrl: String? = null,
    @SerializedName("cover_image")
    val coverImage: String? = null,
    @SerializedName("file_duration")
    val fileDuration: String? = null,
    @SerializedName("is_event_url")
    val isEventUrl: Boolean = false,
    @SerializedName("event_title")
    val eventTitle: String? = null,
    @SerializedName("event_at")
    val eventAt: String? = null,
    @SerializedName("pdf_title")
    val pdfTitle: String? = null,
    @SerializedName("quote_from")
    val quoteFrom: String? = null,
    @SerializedName("feed_id")
    val feedId: Int? = null,
    @SerializedName("feed_group_id")
    val feedGroupId: Int? = null,
    @SerializedName("is_bookmarked")
    var isBookmarked: Boolean = false,
    @SerializedName("published_at")
    val publishedAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("download_url")
    val downloadUrl: String? = null,
    var imgHeight: Int = 0,
    var imgWidth: Int = 0
) : Serializable
