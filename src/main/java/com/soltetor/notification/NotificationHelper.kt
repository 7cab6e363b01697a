/*
 * Builds and posts status notifications and registers the notification channel they go to.
 * Constructing the class registers the channel on Android O and later, using `id` as both its id
 * and its name. The `getNotification` overloads return builders tied to a channel id, and the
 * `notify` overloads build and post them. All posting and cancelling goes through one lazily
 * fetched `NotificationManager`. Every construction also overwrites the shared `PRIMARY_CHANNEL`
 * with a string resource.
 */
package com.soltetor.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import com.soltetor.R
import com.soltetor.utils.Logger

class NotificationHelper(ctx: Context?, id: String?) : ContextWrapper(ctx) {
    /**
     * This field is declared above the `init` block, so it is null by the time `init` calls
     * `getManager()`. If it were declared after `init`, its initializer would run later and wipe
     * the manager cached during construction.
     */
    private var manager: NotificationManager? = null

    /**
     * Fetches the system service on the first call and reuses the cached instance on every later
     * call.
     */
    fun getManager(): NotificationManager? {
        if (manager == null) {
            manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        }
        return manager
    }

    fun getNotification(
        id: String?, title: String?, body: String?
    ): NotificationCompat.Builder {
        // The channel id also serves as the group key, so notifications built for the same channel
        // are grouped together. `id!!` throws if the id is null. The large icon is decoded from
        // the launcher mipmap on every call. `BigTextStyle` lets a long body expand beyond one
        // line.
        return NotificationCompat.Builder(
            applicationContext, id!!
        ).setAutoCancel(true).setContentTitle(title).setContentText(body).setTicker(body)
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setColor(resources.getColor(R.color.theme_color)).setLargeIcon(
                BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            ).setGroup(id).setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setCategory(NotificationCompat.CATEGORY_STATUS)
    }

    /**
     * Same as the three-argument builder, except the caller supplies the large-icon bitmap, so no
     * resource is decoded.
     */
    fun getNotification(
        id: String?, title: String?, body: String?, bmp: Bitmap
    ): NotificationCompat.Builder {
        return NotificationCompat.Builder(
            applicationContext, id!!
        ).setAutoCancel(true).setContentTitle(title).setContentText(body).setTicker(body)
            .setSmallIcon(R.drawable.ic_notification_logo)
            .setColor(resources.getColor(R.color.theme_color)).setGroup(id)
            .setLargeIcon(bmp).setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setCategory(NotificationCompat.CATEGORY_STATUS)
    }

    init {
        PRIMARY_CHANNEL = getString(R.string.default_notification_channel_id)
        // Channels exist only from API 26, so older devices skip registration. Registering a
        // channel with an id that already exists does not create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel(
                id, id, NotificationManager.IMPORTANCE_HIGH
            )
            chan.setDescription(id)
            chan.setLightColor(Color.GREEN)
            chan.enableLights(true)
            chan.enableVibration(true)
            // The platform reads this as a 1000 ms delay followed by alternating 1000 ms vibrate
            // and pause periods.
            chan.vibrationPattern = longArrayOf(1000, 1000, 1000, 1000, 1000)
            chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
            getManager()!!.createNotificationChannel(chan)
        }
    }

    companion object {
        var PRIMARY_CHANNEL = "Default"
    }

    /**
     * Without a tag, the id alone identifies the posted notification. Posting again with the same
     * id replaces it.
     */
    fun notify(id: Int, notification: NotificationCompat.Builder) {
        getManager()!!.notify(id, notification.build())
    }

    /**
     * The (tag, id) pair is the identity, so the same id under two different tags shows two
     * separate notifications.
     */
    fun notify(tag: String?, id: Int, notification: NotificationCompat.Builder) {
        getManager()!!.notify(tag, id, notification.build())
    }

    // Cancels every active notification whose tag equals the given value
    fun cancelNotification(channelId: String) {
        val activeNotis = getManager()!!.activeNotifications
        for (sbn in activeNotis) {
            Logger.e("$channelId : ${sbn.tag}")
            // `channelId` is non-null, so a notification posted without a tag never matches. Each
            // comparison is logged at error level whether or not it matches.
            if (channelId == sbn.tag) {
                getManager()!!.cancel(sbn.tag, sbn.id)
                Logger.e("cancel")
            }
        }
    }

    fun cancelNotification(notifyId: Int) {
        getManager()!!.cancel(notifyId)
    }

    fun cancelNotification(tag: String?, notifyId: Int) {
        getManager()!!.cancel(tag, notifyId)
    }

    private val smallIcon: Int
        get() = android.R.drawable.stat_notify_chat
}
