package com.calvevex.earnapps.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** The status that every screen reads as "no connection". */
    public static final String NOT_CONNECTED = "404";

    /**
     * "wifi" or "mobile" for the connected network, or "404" when there is none.
     */
    public static String getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
        return NOT_CONNECTED;
    }
}
