/*
 * Date and time helpers: the app's stored formats (day, date-time, display), "now" in the local
 * zone and in UTC, parsing, formatting and reformatting between patterns, the before/after checks
 * behind the update, review, audio-freshness and occasion gates, and the m:ss player labels. Stored
 * values are written with English digits so they parse back whatever the app language is.
 */
package com.soltetor.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {

    const val strFormatDate = "yyyy-MM-dd"
    const val strFormatDateTime = "yyyy-MM-dd HH:mm:ss"
    const val strFormatDateDisplay = "dd MMM yyyy"

    /**
     * Today in strFormatDate, local zone.
     */
    val strDate: String
        get() = getDateFormat(strFormatDate).format(getDate())

    /**
     * Now in strFormatDateTime, UTC. The getter is renamed on the JVM so that the function form
     * getStrDateTimeUTC() can exist beside the property, as both are called.
     */
    @get:JvmName("strDateTimeUTC")
    val strDateTimeUTC: String
        get() = getDateFormatUTC(strFormatDateTime).format(getDate())

    fun getStrDateTimeUTC(): String = strDateTimeUTC

    fun getStrFormatDateTime(): String = strFormatDateTime

    /**
     * The device time-zone id, such as "Asia/Kolkata".
     */
    fun getTimeZone(): String = TimeZone.getDefault().id

    fun getDate(): Date = Date()

    /**
     * A formatter for format in the local zone.
     */
    fun getDateFormat(format: String): SimpleDateFormat = SimpleDateFormat(format, Locale.ENGLISH)

    /**
     * A formatter for format in UTC.
     */
    fun getDateFormatUTC(format: String): SimpleDateFormat {
        val dateFormat = SimpleDateFormat(format, Locale.ENGLISH)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return dateFormat
    }

    /**
     * True when date1 is strictly before date2, both parsed with dateFormat. Text that does not
     * parse gives false.
     */
    fun checkDate(dateFormat: SimpleDateFormat, date1: String, date2: String): Boolean {
        return try {
            val first = dateFormat.parse(date1)
            val second = dateFormat.parse(date2)
            first != null && second != null && first.before(second)
        } catch (e: ParseException) {
            Logger.e("checkDate ParseException : $e")
            false
        }
    }

    /**
     * True when strDate, in strFormatDateTime and the local zone, is before now.
     */
    fun checkDateIsBeforeCurrentDate(strDate: String): Boolean {
        return try {
            val date = getDateFormat(strFormatDateTime).parse(strDate)
            date != null && date.before(getDate())
        } catch (e: ParseException) {
            Logger.e("checkDateIsBeforeCurrentDate ParseException : $e")
            false
        }
    }

    fun convertDateToString(date: Date, format: String): String = getDateFormat(format).format(date)

    /**
     * Parses strDate with format in the local zone. Text that does not parse, such as the empty
     * string passed for a missing date, gives the epoch.
     */
    fun convertStringToDate(strDate: String, format: String): Date {
        return try {
            getDateFormat(format).parse(strDate) ?: Date(0)
        } catch (e: ParseException) {
            Logger.e("convertStringToDate ParseException : $e")
            Date(0)
        }
    }

    /**
     * Rewrites strDate from fromFormat to toFormat. The text is read as UTC (a zone written in the
     * text, as in an HTTP date, takes precedence) and written as UTC, or in the device zone when
     * isUTCToLocal is set, as for the server's feed dates shown on screen; the shown form uses the
     * app language. Text that does not parse gives "".
     */
    fun changeDateFormat(
        strDate: String,
        fromFormat: String,
        toFormat: String,
        isUTCToLocal: Boolean = false
    ): String {
        return try {
            val date = getDateFormatUTC(fromFormat).parse(strDate) ?: return ""
            val outFormat = if (isUTCToLocal) SimpleDateFormat(toFormat, Locale.getDefault())
            else getDateFormatUTC(toFormat)
            outFormat.format(date)
        } catch (e: ParseException) {
            Logger.e("changeDateFormat ParseException : $e")
            ""
        }
    }

    /**
     * Whole days from now until strDate (strFormatDateTime, local zone); zero or less once it is
     * reached. Text that does not parse gives 0.
     */
    fun getDiffInDays(strDate: String): Long {
        return try {
            val date = getDateFormat(strFormatDateTime).parse(strDate) ?: return 0
            TimeUnit.MILLISECONDS.toDays(date.time - getDate().time)
        } catch (e: ParseException) {
            Logger.e("getDiffInDays ParseException : $e")
            0
        }
    }

    /**
     * A player label: "mm:ss", or "h:mm:ss" from one hour on, with Arabic-Indic digits when
     * isLanguageArabic. For example 75000 ms gives "01:15".
     */
    fun getMinSecondFromTime(isLanguageArabic: Boolean, milliSeconds: Int): String {
        val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds.coerceAtLeast(0).toLong())
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        val label = if (hours > 0) String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
        if (!isLanguageArabic) return label
        return label.map { if (it in '0'..'9') '\u0660' + (it - '0') else it }.joinToString("")
    }
}
