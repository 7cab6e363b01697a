/*
 * Serializable record for one occasion reminder: its ids, the title it points to, and its date
 * and time in the Hijri and Gregorian calendars (Gregorian as "yyyy-MM-dd" and "HH:mm:ss").
 */
package com.soltetor.database.dataObject

import java.io.Serializable

data class DBOccasionDataObject(var id: Int = 0, var notificationId: Int = 0, var titleId: Int = 0, var dateHijri: String? = null,
                                var dateGegorian: String = "", var timeHijri: Int = 0, var timeGegorian: String = "") : Serializable
