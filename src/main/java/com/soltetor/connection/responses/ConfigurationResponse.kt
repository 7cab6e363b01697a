/*
 * Adds one ConfigurationItem under data to CommonResponse's status fields.
 */
package com.soltetor.connection.responses

import com.google.gson.annotations.SerializedName

data class ConfigurationResponse(
    @SerializedName("data") val data: ConfigurationItem = ConfigurationItem()
) : CommonResponse()
