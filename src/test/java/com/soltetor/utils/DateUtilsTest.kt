/*
 * The date rules the app rests on: the update-check and occasion gates, the review countdown, the
 * server's Last-Modified date of a downloaded audio file, the feed date shown in the device zone,
 * and the player's time labels.
 */
package com.soltetor.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Checks DateUtils formats, comparisons and countdowns against the current clock and the default
 * time zone.
 */
@RunWith(RobolectricTestRunner::class)
class DateUtilsTest {

    /**
     * Captured when the class is built, so the After method can undo the zone change made by the
     * feed-date test.
     */
    private val deviceZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(deviceZone)

    /**
     * A date the given amount away from now, counted in the default time zone.
     */
    private fun fromNow(field: Int, amount: Int): Date =
        Calendar.getInstance().apply { add(field, amount) }.time

    private fun dateTime(date: Date) = DateUtils.convertDateToString(date, DateUtils.strFormatDateTime)

    @Test
    fun checkDateIsTrueOnlyForAStrictlyEarlierParsableDate() {
        val day = DateUtils.getDateFormat(DateUtils.strFormatDate)
        // checkDate is true only when the first date is strictly before the second. An equal or
        // later first date gives false.
        assertTrue(DateUtils.checkDate(day, "2024-01-14", "2024-01-15"))
        assertFalse(DateUtils.checkDate(day, "2024-01-15", "2024-01-15"))
        assertFalse(DateUtils.checkDate(day, "2024-01-16", "2024-01-15"))
        // Empty text fails to parse, and the result is false rather than an exception.
        assertFalse(DateUtils.checkDate(day, "", DateUtils.strDate))
    }

    @Test
    fun occasionIsSkippedOnlyOnceItsTimeHasPassed() {
        // One minute either side of now decides it.
        assertTrue(DateUtils.checkDateIsBeforeCurrentDate(dateTime(fromNow(Calendar.MINUTE, -1))))
        assertFalse(DateUtils.checkDateIsBeforeCurrentDate(dateTime(fromNow(Calendar.MINUTE, 1))))
    }

    @Test
    fun reviewCountdownCountsWholeDaysLeft() {
        // 49 hours ahead counts as 2 whole days. The extra hour keeps the result at 2 while the
        // clock moves during the test.
        assertEquals(2, DateUtils.getDiffInDays(dateTime(fromNow(Calendar.HOUR, 49))))
        assertTrue(DateUtils.getDiffInDays(dateTime(fromNow(Calendar.HOUR, -1))) <= 0)
        // Empty text gives 0 days.
        assertEquals(0, DateUtils.getDiffInDays(""))
    }

    @Test
    fun serversLastModifiedDateIsReadAndComparedInUtc() {
        val utc = DateUtils.getDateFormatUTC(DateUtils.strFormatDateTime)
        // The GMT clock time carries over unchanged into the app's date-time format.
        val lastModified = DateUtils.changeDateFormat("Wed, 21 Oct 2015 07:28:00 GMT",
            "EEE, dd MMM yyyy HH:mm:ss zzz", DateUtils.strFormatDateTime)
        assertEquals("2015-10-21 07:28:00", lastModified)
        // Both sides are parsed in UTC, so one second later counts as later and an earlier time on
        // the same day does not.
        assertTrue(DateUtils.checkDate(utc, lastModified, "2015-10-21 07:28:01"))
        assertFalse(DateUtils.checkDate(utc, lastModified, "2015-10-21 07:00:00"))
    }

    @Test
    fun feedDateIsShownInTheDeviceZoneAndBadTextShowsNothing() {
        // Kolkata is UTC+5:30, so 20:00 UTC becomes 01:30 on the next day there.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        assertEquals("16 Jan 2024", DateUtils.changeDateFormat("2024-01-15 20:00:00",
            DateUtils.strFormatDateTime, DateUtils.strFormatDateDisplay, true))
        // Without the last flag the text is read and shown in the same zone, so the day does not
        // change.
        assertEquals("15 Jan 2024", DateUtils.changeDateFormat("2024-01-15 20:00:00",
            DateUtils.strFormatDateTime, DateUtils.strFormatDateDisplay))
        assertEquals("", DateUtils.changeDateFormat("", DateUtils.strFormatDateTime, DateUtils.strFormatDateDisplay, true))
    }

    @Test
    fun playerLabelsShowMinutesAndSecondsAndHoursFromOneHour() {
        // 75000 ms is 1 min 15 s. Below one hour the label is zero-padded minutes and seconds.
        assertEquals("01:15", DateUtils.getMinSecondFromTime(false, 75000))
        // 3723000 ms is 1 h 2 min 3 s. The hour is shown unpadded before the padded minutes and
        // seconds.
        assertEquals("1:02:03", DateUtils.getMinSecondFromTime(false, 3723000))
        // The true flag writes the same label in Arabic-Indic digits.
        assertEquals("٠١:١٥", DateUtils.getMinSecondFromTime(true, 75000))
        // A negative time shows as zero.
        assertEquals("00:00", DateUtils.getMinSecondFromTime(false, -5))
    }
}
