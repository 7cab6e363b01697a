/*
 * Gson model of one app configuration record: latest version, maintenance and forced-update
 * switches with their messages, plus weekly-prompt and news-feed flags. Booleans default to false
 * and strings to null, so a field missing from the JSON reads as off or absent.
 */
package com.soltetor.connection.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfigurationItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("app_identifier") val appIdentifier: String? = null,
    @SerializedName("latest_version") val latestVersion: String? = null,
    @SerializedName("is_maintenance") val isMaintenance: Boolean = false,
    @SerializedName("maintenance_msg") val maintenanceMsg: String? = null,
    @SerializedName("is_forcefully_update") val isForcefullyUpdate: Boolean = false,
    @SerializedName("update_msg") val updateMsg: String? = null,
    @SerializedName("weekly_prompt_enable") val weeklyPromptEnable: Boolean = false,
    @SerializedName("is_news_feed_enable") val isNewsFeedEnable: Boolean = false
) : Serializable
