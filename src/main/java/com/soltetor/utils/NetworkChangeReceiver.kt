/*
 * On a connectivity-change broadcast, asks NetworkHelper for a status string and logs whether the
 * device is connected or disconnected. All of its output goes through Logger, so while logging is
 * off it has no visible effect.
 */
package com.soltetor.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.e("NetworkChangeReceiver")
        // The status is computed for every broadcast, including ones with another action.
        val status = NetworkHelper(context).getConnectivityStatusString(context)
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
            if (status == NetworkHelper.NETWORK_STATUS_NOT_CONNECTED) {
                Logger.e("NetworkChangeReceiver : Disconnected")
            } else {
                Logger.e("NetworkChangeReceiver : Connected")
            }
        }
    }
}
