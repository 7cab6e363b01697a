/*
 * Base Gson shape for errorCode, result and message, left open so ConfigurationResponse inherits
 * these fields.
 */
package com.soltetor.connection.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class CommonResponse(
    @SerializedName("errorCode") val errorCode: Int = 0,
    @SerializedName("result") val result: Boolean = false,
    @SerializedName("message") val message: String = ""
) : Serializable
