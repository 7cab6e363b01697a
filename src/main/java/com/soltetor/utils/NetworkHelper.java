/*
 * Answers whether the device has an active network, and of which kind, from ConnectivityManager. It
 * is written in Java so that Kotlin callers can use isNetworkConnected both as a call and as a
 * property, as the screens do. ApplicationModule provides one instance to the graph;
 * NetworkChangeReceiver builds its own.
 */
package com.soltetor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkHelper {

  public static final String NETWORK_STATUS_NOT_CONNECTED = "Not connected to Internet";
  private static final String NETWORK_STATUS_WIFI = "Wifi enabled";
  private static final String NETWORK_STATUS_MOBILE = "Mobile data enabled";
  private static final String NETWORK_STATUS_ETHERNET = "Ethernet enabled";

  private final Context context;

  public NetworkHelper(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * True when the active network runs over Wi-Fi, mobile data or Ethernet.
   */
  public boolean isNetworkConnected() {
    return !NETWORK_STATUS_NOT_CONNECTED.equals(getConnectivityStatusString(context));
  }

  /**
   * Names the transport of the active network, or NETWORK_STATUS_NOT_CONNECTED when there is none.
   */
  public String getConnectivityStatusString(Context context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return NETWORK_STATUS_NOT_CONNECTED;
    }
    Network network = connectivityManager.getActiveNetwork();
    NetworkCapabilities capabilities =
        network == null ? null : connectivityManager.getNetworkCapabilities(network);
    if (capabilities == null) {
      return NETWORK_STATUS_NOT_CONNECTED;
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
      return NETWORK_STATUS_WIFI;
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
      return NETWORK_STATUS_MOBILE;
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
      return NETWORK_STATUS_ETHERNET;
    }
    return NETWORK_STATUS_NOT_CONNECTED;
  }
}
