/*
 * A push handed to the messaging service posts a notification of its type whose
 * tap opens the Dashboard with the right extras; the occasion reminders in the database are
 * scheduled as alarms whose broadcast posts the reminder only while notifications are on. (A
 * new token is only logged; the token reaches the server with the Dashboard's installation.)
 */
package com.soltetor.start

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.soltetor.database.dataObject.DBOccasionDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.notification.MyFirebaseMessagingService
import com.soltetor.receiver.MyNotificationPublisher
import com.soltetor.start.Start.app
import com.soltetor.ui.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Tests notifications through Robolectric's shadow NotificationManager. push() builds
 * MyFirebaseMessagingService with the given pairs as intent extras, starts it, waits until it has
 * stopped itself, and returns the one notification added since the call, or null when none or more
 * than one appeared. tap() reads the intent saved in a notification's content PendingIntent, which
 * is what a tap on it would send. The alarm test lets the Dashboard schedule the occasion alarms,
 * then calls MyNotificationPublisher.onReceive directly with one scheduled reminder, switching the
 * stored notification flag between the two calls. Start.close runs after each test.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    /**
     * A getter, so every use reads the current list; push() relies on this to compare sizes before
     * and after.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun tap(notification: Notification): Intent = shadowOf(notification.contentIntent).savedIntent

    private fun push(vararg data: Pair<String, String>): Notification? {
        // Notifications from earlier pushes in the same test stay in the list, so only those added
        // after this count are returned.
        val before = notifications.size
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java,
            Intent().apply { data.forEach { putExtra(it.first, it.second) } }).create()
        service.startCommand(0, 1)
        // The push counts as handled only once the service has stopped itself; the idle then runs
        // whatever it posted to the main looper.
        Start.waitFor { shadowOf(service.get()).isStoppedBySelf }
        Start.idle()
        // singleOrNull gives null both when nothing was posted and when more than one notification
        // appeared.
        return notifications.drop(before).singleOrNull()
    }

    @After
    fun close() = Start.close()

    @Test
    fun pushesPostNotificationsThatOpenDashboard() {
        val general = push("notification_type" to "1")!!
        assertEquals(DashboardActivity::class.java.name, tap(general).component!!.className)
        // A general push opens the Dashboard without a document or feed extra.
        assertFalse(tap(general).hasExtra("objNotification") || tap(general).hasExtra("feedGroupId"))

        val content = push("notification_type" to "2", "title_id" to "12")!!
        assertEquals("Sample PDF document", content.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(12, (tap(content).getSerializableExtra("objNotification") as DBPdfDataObject).titleId)

        val feed = push("notification_type" to "3", "feed_group_id" to "1002", "title" to "New post", "message" to "Read it")!!
        assertEquals("New post", feed.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("1002", tap(feed).getStringExtra("feedGroupId"))

        // Nothing to open: no notification.
        assertEquals(null, push("notification_type" to "2", "title_id" to "999"))
        assertEquals(null, push("notification_type" to "3"))
    }

    @Test
    fun occasionAlarmsPostRemindersWhileNotificationsAreOn() {
        Start.seen()
        val dashboard = Start.start(DashboardActivity::class.java).get()
        val alarms = shadowOf(dashboard.getSystemService(AlarmManager::class.java)).scheduledAlarms
        // The Dashboard schedules the alarms asynchronously, so the test waits until both occasion
        // alarms exist.
        Start.waitFor { alarms.size == 2 }
        assertTrue(Start.appData.getIsOccasionReminder())
        val reminders = alarms.map { shadowOf(it.operation).savedIntent }
        assertTrue(reminders.all { it.component!!.className == MyNotificationPublisher::class.java.name })
        val reminder = reminders.map { it.getSerializableExtra("objOccasionReminder") as DBOccasionDataObject }.first { it.titleId == 12 }
        // 2031-03-15 09:00 local time.
        val at = java.util.GregorianCalendar(2031, 2, 15, 9, 0, 0).timeInMillis
        // Compared in whole seconds, so the milliseconds of the two times do not matter.
        assertEquals(at / 1000, alarms.first { shadowOf(it.operation).savedIntent.getSerializableExtra("objOccasionReminder") == reminder }.triggerAtTime / 1000)

        val broadcast = Intent(app, MyNotificationPublisher::class.java).putExtra("objOccasionReminder", reminder)
        // With notifications off, the broadcast posts nothing; after switching them back on, the
        // same broadcast posts exactly one.
        Start.appData.saveIsNotification(false)
        MyNotificationPublisher().onReceive(app, broadcast)
        assertTrue(notifications.isEmpty())
        Start.appData.saveIsNotification(true)
        MyNotificationPublisher().onReceive(app, broadcast)
        val posted = notifications.single()
        assertEquals("Sample PDF document", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(12, (tap(posted).getSerializableExtra("objNotification") as DBPdfDataObject).titleId)
        // Marks the tap as coming from a local reminder, stored as the int 1 rather than a
        // boolean.
        assertEquals(1, tap(posted).getIntExtra("isFromLocalNotification", 0))
    }
}
