/*
 * Posts a notification when an occasion reminder broadcast arrives, pointing at the PDF entry
 * linked to the reminder's title id. onReceive first creates the preferences and database source
 * and reads the reminder from the intent. getOccasionNotification then checks the notification
 * setting, looks up the PDF row through getPDFObject and builds the notification through
 * NotificationHelper. Tapping the notification opens the dashboard. The fields are filled in
 * onReceive, so the helper methods depend on it running first.
 */
package com.soltetor.receiver

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.soltetor.database.DBQuery
import com.soltetor.database.DBValueManager
import com.soltetor.database.MyDbSource
import com.soltetor.database.dataObject.DBOccasionDataObject
import com.soltetor.database.dataObject.DBPdfDataObject
import com.soltetor.notification.NotificationHelper
import com.soltetor.notification.NotificationHelper.Companion.PRIMARY_CHANNEL
import com.soltetor.preferences.StoreAppData
import com.soltetor.ui.dashboard.DashboardActivity
import com.soltetor.utils.Logger

import java.io.Serializable

class MyNotificationPublisher : BroadcastReceiver() {

    var appData: StoreAppData? = null
    var dataSource: MyDbSource? = null
    var mBuilder: NotificationCompat.Builder? = null
    private var noti: NotificationHelper? = null

    var objOccasionReminder: DBOccasionDataObject? = null

    override fun onReceive(context: Context, intent1: Intent) {

        Logger.e("MyNotificationPublisher onReceive ===>>>>")

        appData = StoreAppData(context)
        dataSource = MyDbSource(context)
        // The reminder travels as a Serializable extra, and a missing extra leaves it null, so
        // nothing is posted.
        objOccasionReminder = intent1.getSerializableExtra("objOccasionReminder") as DBOccasionDataObject?
        getOccasionNotification(context)
    }

    private fun getOccasionNotification(context: Context) {
        // Both the user's notification preference and a reminder are required, otherwise the
        // broadcast ends without any visible effect.
        if (appData!!.getIsNotification() && objOccasionReminder != null) {
            val objPdf = getPDFObject(objOccasionReminder!!.titleId)
            // A title id with no matching PDF row produces no notification.
            if (objPdf == null) return

            val strDesc = DBValueManager.getTitle(context, appData!!, objPdf)
            noti = NotificationHelper(context, PRIMARY_CHANNEL)
            mBuilder = noti!!.getNotification(
                PRIMARY_CHANNEL,
                "SolteTor notification \u0625\u0634\u0639\u0627\u0631 \u0628\u0627\u0639\u0644\u0648\u064a",
                strDesc
            )

            // Opening the notification brings the user to the dashboard with the PDF entry
            val i = Intent(context, DashboardActivity::class.java)
            val extras = Bundle()
            extras.putInt("isFromLocalNotification", 1)
            extras.putSerializable("objNotification", objPdf as Serializable)
            i.putExtras(extras)


            Logger.e("ID : " + objPdf.id)
            // FLAG_IMMUTABLE exists only from API 23, so older devices take the other branch.
            val contentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request code and the notification id are both the PDF id plus 100, so id 5
                // gives 105 for each and a later reminder for the same entry reuses that
                // notification slot.
                PendingIntent.getActivity(
                    context, objPdf.id+100, i,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    context, objPdf.id+100, i,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            mBuilder!!.setContentIntent(contentIntent)
            noti!!.notify(PRIMARY_CHANNEL, objPdf.id+100, mBuilder!!)
        }
    }


    private fun getPDFObject(intTitleId: Int): DBPdfDataObject? {

        var objPdf: DBPdfDataObject? = null
        try {
            val cursorAddress = dataSource!!.getQueryResult(DBQuery.strQueryWhareTitle(intTitleId))
            if (cursorAddress.count > 0) {
                // Each matching row overwrites objPdf, so the last row wins, and an empty result
                // leaves it null.
                while (cursorAddress.moveToNext()) {
                    objPdf = DBValueManager.getObjectFromCursor(cursorAddress)
                }
            }

            cursorAddress.close()

        } catch (e: Exception) {
            // A failed query or read is only logged and null is returned, which suppresses the
            // notification.
            Logger.e("Exception : $e")
        }

        return objPdf
    }
}
