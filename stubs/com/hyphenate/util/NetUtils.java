// Stand-in for the Hyphenate SDK util (not served): network check.
package com.hyphenate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo i = cm == null ? null : cm.getActiveNetworkInfo();
        return i != null && i.isConnected();
    }
}
