/*
 * Turns incoming FCM data messages into a single system notification that opens DashboardActivity.
 * onMessageReceived records the screen size in Constant and creates a fresh StoreAppData and
 * MyDbSource. It then hands the message to generateNotification, which reads string fields from
 * the data map and picks one of three notification types. That method builds the notification
 * through NotificationHelper, attaches a PendingIntent carrying extras for the chosen type, and
 * posts it. The companion counter nNotificationCount supplies the notification id, so each new
 * notification gets its own id rather than replacing the last one.
 */
package com.soltetor.notification

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.soltetor.R
import com.soltetor.database.DBQuery
import com.soltetor.database.DBValueManager
import com.soltetor.database.MyDbSource
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.utils.AppConstants
import com.soltetor.utils.Constant
import com.soltetor.utils.Coroutines
import com.soltetor.utils.Logger
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * noti and mBuilder are assigned inside whichever type branch runs and are read together by
     * the final notify call.
     */
    private var noti: NotificationHelper? = null
    var mBuilder: NotificationCompat.Builder? = null
    var appData: StoreAppData? = null
    /**
     * Read only by getPDFObject, so it must be assigned before a type 2 message is handled.
     */
    var dataSource: MyDbSource? = null

    /**
     * Called if the FCM registration token is updated. Note that this is called when the FCM registration token
     * is initially generated so this is where you would retrieve the token.
     */
    override fun onNewToken(s: String) {
        super.onNewToken(s)
        // The token is only logged here and is not stored or sent anywhere.
        Logger.e("onNewToken : "+s)
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val displayMetrics = applicationContext.resources.displayMetrics
        Constant.nHeight = displayMetrics.heightPixels
        // nWidth is reused as the target width when a type 3 picture is loaded with Glide.
        Constant.nWidth = displayMetrics.widthPixels

        Logger.e("From: " + remoteMessage.from)
        // Both are recreated for every message and must be set before generateNotification,
        // because type 2 reads appData and dataSource.
        appData = StoreAppData(applicationContext)
        dataSource = MyDbSource(applicationContext)
        generateNotification(remoteMessage)
    }



    /**
     * An empty data map falls back to type 1. So does a notification_type that does not parse as
     * an Int: "abc" throws in toInt, and the outer catch sets the type to 1 while all other fields
     * keep their defaults.
     */
    private fun generateNotification(mapData: RemoteMessage) {
        var notificationType: Int
        var feedGroupId : String
        var title = ""
        var message = ""
        var picture = ""
        var titleId = 0

        val data = mapData.data
        feedGroupId = "0"
        if (data.isNotEmpty()) {
            try {
                Logger.e("mapData = " + data)
                notificationType = getValueFromHashmap(data, "notification_type", "1").toInt()
                // These fields are read in order inside one try. If title_id fails to parse, the
                // later fields are never read. For example, title_id "x" leaves feedGroupId at
                // "0", so a type 3 message then returns without posting anything.
                try {
                    titleId = getValueFromHashmap(data, "title_id", "0").toInt()
                    feedGroupId = getValueFromHashmap(data, "feed_group_id", "0")
                    title = getValueFromHashmap(data, "title", "")
                    message = getValueFromHashmap(data, "message", "")
                    picture = getValueFromHashmap(data, "picture", "")
                } catch (ex: Exception) {
                    Logger.e("Exception: " + ex.message)
                }
            } catch (ex: Exception) {
                notificationType = 1
                Logger.e("Exception: " + ex.message)
            }
        } else {
            notificationType = 1
        }
        // Only the type 2 branch fills this bundle.
        val bundle = Bundle()
        when (notificationType) {
            1 -> {
                // Type 1 is a generic notification that uses the app string for both text
                // arguments and carries no extras.
                noti = NotificationHelper(applicationContext, NotificationHelper.PRIMARY_CHANNEL)
                mBuilder = noti!!.getNotification(
                    NotificationHelper.PRIMARY_CHANNEL,
                    getString(R.string.notification_title),
                    getString(R.string.notification_title)
                )
                // The counter is incremented before notify, so the id always differs from the
                // previous post; the first notification uses id 2.
                nNotificationCount++

                val intent = Intent(applicationContext, DashboardActivity::class.java)
                var pendingIntent: PendingIntent? = null

                // A random request code makes each PendingIntent distinct in practice, so the
                // extras of one notification do not overwrite another's. From API 23 the intent is
                // created immutable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingIntent = PendingIntent.getActivity(
                        applicationContext, Random().nextInt(), intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    pendingIntent = PendingIntent.getActivity(
                        applicationContext, Random().nextInt(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                mBuilder!!.setContentIntent(pendingIntent)
            }
            2 -> {
                // Type 2 needs a nonzero title_id and a matching database row; otherwise the
                // method returns and nothing is posted.
                if (titleId == 0)
                    return
                val pdfDataObject = getPDFObject(titleId) ?: return
                // The text is derived from the stored row and app data, and passed in the third
                // getNotification position, the same slot where type 3 passes the message.
                val mTitle = DBValueManager.getTitle(applicationContext, appData!!, pdfDataObject)
                noti = NotificationHelper(applicationContext, NotificationHelper.PRIMARY_CHANNEL)
                mBuilder = noti!!.getNotification(
                    NotificationHelper.PRIMARY_CHANNEL,
                    getString(R.string.notification_title),
                    mTitle
                )
                nNotificationCount++

                val intent = Intent(applicationContext, DashboardActivity::class.java)
                // The whole row travels as a serializable extra so DashboardActivity can open it
                // directly.
                bundle.putSerializable("objNotification", pdfDataObject)
                intent.putExtras(bundle)
                var pendingIntent: PendingIntent? = null

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingIntent = PendingIntent.getActivity(
                        applicationContext, Random().nextInt(), intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    pendingIntent = PendingIntent.getActivity(
                        applicationContext, Random().nextInt(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                mBuilder!!.setContentIntent(pendingIntent)
            }
            3 -> {
                // Type 3 needs a feed_group_id other than the default "0".
                if (feedGroupId == "0")
                    return

                val mTitle = title
                // The title is published to AppConstants.strNotificationData on the main thread,
                // independently of whether the notification itself is shown.
                Coroutines.main {
                    Logger.e("title = $mTitle")
                    AppConstants.strNotificationData.value = mTitle
                }
                noti = NotificationHelper(applicationContext, NotificationHelper.PRIMARY_CHANNEL)
                // Fallbacks: an empty title uses the title from the message's notification
                // payload, and an empty message uses the app notification string.
                val strTitle = if (!TextUtils.isEmpty(title)) {
                    title
                } else {
                    mapData.notification?.title ?: getString(R.string.notification_title)
                }
                val strMsg = if (!TextUtils.isEmpty(message)) {
                    message
                } else {
                    getString(R.string.notification_title)
                }
                mBuilder = noti!!.getNotification(NotificationHelper.PRIMARY_CHANNEL, strTitle, strMsg)

                if (!TextUtils.isEmpty(picture)){
                    try {
                        // runBlocking holds the calling thread until the Glide download finishes
                        // on the IO dispatcher. The image is requested at screen width and
                        // original height. Any failure is logged and the notification is posted
                        // without a large icon.
                        runBlocking {
                            val futureTarget = Glide.with(applicationContext)
                                .asBitmap()
                                .load(picture)
                                .submit(Constant.nWidth, Target.SIZE_ORIGINAL)
                            val bitmap = withContext(Dispatchers.IO) {
                                futureTarget.get()
                            }
                            mBuilder!!.setLargeIcon(bitmap)
                        }
                    }catch (ex : Exception){
                        Logger.e("Notification Exception : $ex")
                    }
                }
                nNotificationCount++

                val intent = Intent(applicationContext, DashboardActivity::class.java)
                // Only the feed group id is passed on, stored as a serializable String extra.
                intent.putExtras(Bundle().apply {
                    putSerializable("feedGroupId",feedGroupId)
                })

                var pendingIntent: PendingIntent? = null

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingIntent = PendingIntent.getActivity(
                        applicationContext, Random().nextInt(), intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    pendingIntent = PendingIntent.getActivity(
                        applicationContext, Random().nextInt(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
                mBuilder!!.setContentIntent(pendingIntent)

            }
        }

        // Every branch that did not return has set both noti and mBuilder. The notification is
        // posted on the primary channel using the current counter as its id.
        noti!!.notify(NotificationHelper.PRIMARY_CHANNEL, nNotificationCount, mBuilder!!)
    }

    /**
     * A key that is present always returns its own value, even an empty string; the default is
     * used only when the key is absent.
     */
    private fun getValueFromHashmap(mapData: Map<String, String>, key: String, defaultValue: String): String {
        if (mapData.containsKey(key)) {
            return mapData.getValue(key)
        } else {
            return defaultValue
        }
    }

    /**
     * Loads the row for the title id. If several rows match, the last one read wins. The result is
     * null when there is no row or when the query throws.
     */
    private fun getPDFObject(titleId: Int): DBPdfDataObject? {
        var pdfDataObject: DBPdfDataObject? = null
        try {
            val cursor = dataSource!!.getQueryResult(DBQuery.strQueryWhareTitle(titleId))
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    pdfDataObject = DBValueManager.getObjectFromCursor(cursor)
                }
            }
            cursor.close()
        } catch (e: Exception) {
            Logger.e("Exception : $e")
        }

        return pdfDataObject
    }

    companion object {

        /**
         * Shared by every service instance in the process and starts at 1.
         */
        var nNotificationCount = 1
    }
}
