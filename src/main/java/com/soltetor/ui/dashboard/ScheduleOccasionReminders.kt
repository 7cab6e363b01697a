/*
 * Turns each occasion's Gregorian date and time strings into a calendar instant and registers a
 * wake-up alarm that broadcasts the occasion to MyNotificationPublisher. Occasions are handled one
 * after another, but a malformed date or time string throws out of the loop and leaves later
 * occasions unscheduled. The activity supplies both the context for the PendingIntent and the
 * AlarmManager.
 */
package com.soltetor.ui.dashboard

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.soltetor.database.dataObject.DBOccasionDataObject
import com.soltetor.receiver.MyNotificationPublisher
import com.soltetor.utils.DateUtils
import com.soltetor.utils.Logger
import java.util.Date
import java.util.GregorianCalendar
import java.util.Random

// Sets an alarm for every occasion that is still ahead; past ones are only logged.
suspend fun scheduleOccasionReminders(
    arrOccasions: ArrayList<DBOccasionDataObject>, activity: DashboardActivity
) {
    arrOccasions.forEach { objOccasionReminder: DBOccasionDataObject ->
        val year = objOccasionReminder.dateGegorian.split("-")[0].toInt()
        // Calendar months are zero-based, so a month part of 03 becomes 2.
        val month = objOccasionReminder.dateGegorian.split("-")[1].toInt() - 1
        val date = objOccasionReminder.dateGegorian.split("-")[2].toInt()

        val hour = objOccasionReminder.timeGegorian.split(":")[0].toInt()
        val min = objOccasionReminder.timeGegorian.split(":")[1].toInt()
        val sec = objOccasionReminder.timeGegorian.split(":")[2].toInt()

        val calTask = GregorianCalendar()
        // Indexed assignment calls Calendar.set(year, month, date, hour, minute, second);
        // milliseconds keep whatever value the fresh calendar took from the current time.
        calTask[year, month, date, hour, min] = sec

        val newCalDate = calTask.time

        val currentDate = DateUtils.convertDateToString(newCalDate, DateUtils.strFormatDateTime)
        // The past check works on the string produced with strFormatDateTime, not on the
        // millisecond value.
        if (DateUtils.checkDateIsBeforeCurrentDate(currentDate)) {
            Logger.e("Date : Skip Reminder for ${Date(calTask.timeInMillis)}")
        } else {
            val myIntent = Intent(activity.act, MyNotificationPublisher::class.java)
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            myIntent.putExtra("objOccasionReminder", objOccasionReminder)

            val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A random request code gives each occasion its own PendingIntent instead of
                // replacing an earlier one built from an equal intent.
                PendingIntent.getBroadcast(
                    activity,
                    Random().nextInt(),
                    myIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    activity, Random().nextInt(),
                    myIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            val alarmManager =
                activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // setAndAllowWhileIdle lets the alarm fire even while the device is in Doze
                    // idle mode.
                    alarmManager.setAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calTask.timeInMillis,
                        pendingIntent
                    )
                } else {
                    alarmManager.set(
                        AlarmManager.RTC_WAKEUP,
                        calTask.timeInMillis,
                        pendingIntent
                    )
                }

            } catch (e: IllegalStateException) {
                // Scheduling failures are only logged, so one rejected alarm does not stop the
                // remaining occasions.
                Logger.e("IllegalStateException : $e")
            } catch (e: SecurityException) {
                Logger.e("SecurityException : $e")
            }
        }
    }
}
