/*
 * Asks the ConnectivityManager system service on every call whether the device is online, keeping
 * no state between calls.
 */
package com.albelio.girl.hot.bikini.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {

    /**
     * True when the active network is connected.
     */
    public static boolean getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // With no active network the manager gives null, which counts as offline instead of
        // throwing.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
