/*
 * Turns an error body from the server into a CommonResponse using Gson and logs its message.
 */
package com.soltetor.connection.api

import com.soltetor.connection.responses.CommonResponse
import com.soltetor.utils.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody

object ApiErrorHandler {
    /**
     * A null body throws NullPointerException at the !!, and malformed JSON makes Gson throw.
     * Reading charStream consumes the OkHttp body, which can be read only once.
     */
    fun checkErrorCode(response: ResponseBody?): CommonResponse {
        val objtype = object : TypeToken<CommonResponse?>() {}.type
        val objGson = Gson()
        val objCommonResponse =
            objGson.fromJson<CommonResponse>(response!!.charStream(), objtype) as CommonResponse
        Logger.e(objCommonResponse.message)
        return objCommonResponse
    }
}
