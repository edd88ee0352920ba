/*
 * Opens an HttpURLConnection bound to a cellular network with internet capability, using Android's
 * ConnectivityManager. The network and its callback are static, so a network found by one instance
 * is reused by later ones. The constructor either opens the connection at once on that cached
 * network or requests a network and opens the connection in onAvailable. Because the callback may
 * fire later on another thread, callers read the result through awaitConnection, which waits
 * briefly for it.
 */
package com.sdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import com.sdk.config.SdkConfig;
import com.sdk.util.LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkConnection {
    public static Boolean debug = SdkConfig.debug;
    public static Network network;
    /**
     * When true, the next constructor ignores the cached network and requests a fresh one; the
     * constructor clears it.
     */
    public static boolean requested;
    /**
     * volatile because onAvailable writes it on the callback thread while awaitConnection polls it
     * on the caller's thread.
     */
    public volatile HttpURLConnection connection;
    public static final String TAG = "com.sdk.a.a";
    public ConnectivityManager connectivityManager;

    /**
     * Only the latest callback stays registered; each new request unregisters the one before it.
     */
    public static ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Leaves connectivityManager and connection null, so awaitConnection returns null after its
     * timeout.
     */
    public NetworkConnection() {
    }

    public NetworkConnection(Context context, URL url) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            if (network == null || requested) {
                requested = false;
                ConnectivityManager.NetworkCallback previousCallback = networkCallback;
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network curNetwork) {
                        network = curNetwork;
                        try {
                            connection = (HttpURLConnection) curNetwork.openConnection(url);
                        } catch (IOException e) {
                            LogUtils.print(TAG, e.toString(), debug);
                        }
                    }
                };
                requestNetwork(networkCallback);
                // The old callback is unregistered only after the new request has been made.
                if (previousCallback != null && connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(previousCallback);
                }
            } else {
                try {
                    connection = (HttpURLConnection) network.openConnection(url);
                } catch (IOException e) {
                    LogUtils.print(TAG, e.toString(), debug);
                }
            }
        } catch (Exception e) {
            // Failures are logged, not thrown; a caller sees them only as a null from
            // awaitConnection.
            LogUtils.print(TAG, e.toString(), debug);
        }

    }

    // waits up to 2 seconds for the network callback to provide a connection
    public HttpURLConnection awaitConnection() {
        long start = System.currentTimeMillis();
        HttpURLConnection localConnection;
        while (true) {
            // Spins without sleeping; a connection that arrives after 2000 ms is not returned by
            // this call but stays in the field.
            if (System.currentTimeMillis() - start > 2000)
                return null;
            localConnection = connection;
            if (localConnection != null) {
                return localConnection;
            }
        }
    }


    // requests a cellular network with internet capability
    public void requestNetwork(ConnectivityManager.NetworkCallback networkCallback) {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkRequest request = builder.build();
        // Without a ConnectivityManager no request is made and the callback never fires.
        if (connectivityManager != null) {
            connectivityManager.requestNetwork(request, networkCallback);
        }
    }

}
