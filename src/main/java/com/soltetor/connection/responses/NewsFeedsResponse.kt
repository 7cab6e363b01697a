/*
 * Extends CommonResponse with a data list of feed items, empty by default.
 */
package com.soltetor.connection.responses

import com.google.gson.annotations.SerializedName

data class NewsFeedsResponse(
    @SerializedName("data")
    val data: ArrayList<NewsFeedsItem> = arrayListOf(),
) : CommonResponse()
