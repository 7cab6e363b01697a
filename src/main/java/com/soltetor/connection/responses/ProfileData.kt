/*
 * Holds a user profile that Gson reads from JSON, mapping snake_case keys to properties and
 * nesting a list of PropertyData entries.
 */
package com.soltetor.connection.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and keys absent from the
 * JSON keep these defaults; isUserLoggedIn matches a key of its own name.
 */
data class ProfileData(
    @SerializedName("user_id")
    val id: Int = 0,
    @SerializedName("group_id")
    var groupId: Int = 0,
    @SerializedName("first_name")
    var firstName: String = "",
    @SerializedName("last_name")
    var lastName: String = "",
    @SerializedName("username")
    var username: String = "",
    @SerializedName("country_code")
    var countryCode: String = "",
    @SerializedName("mobile_number")
    var mobileNumber: String = "",
    @SerializedName("profile_photo")
    var profilePhoto: String = "",
    @SerializedName("profile_url")
    var profileUrl: String = "",
    @SerializedName("token")
    val token: String = "",
    @SerializedName("property")
    var arrProperty: ArrayList<PropertyData> = ArrayList(),
    var isUserLoggedIn: Boolean = false
) : Serializable
