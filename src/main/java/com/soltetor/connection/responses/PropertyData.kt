/*
 * Holds one property entry nested inside a ProfileData profile.
 */
package com.soltetor.connection.responses

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isSelected has no annotation and defaults to true when its key is absent.
 */
data class PropertyData(
    @SerializedName("property_id")
    var propertyId: Int = 0,
    @SerializedName("is_owner")
    var isOwner: Boolean = false,
    @SerializedName("property_name")
    var propertyName: String = "",
    var isSelected: Boolean = true
) : Serializable
