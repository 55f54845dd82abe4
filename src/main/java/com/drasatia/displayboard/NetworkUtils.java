package com.drasatia.displayboard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

/**
 * Checks for network transports via ConnectivityManager.
 */
public class NetworkUtils {

    /**
     * Checks for a working network
     *
     * @param context Context used to obtain the ConnectivityManager
     * @return TRUE for working network, FALSE for no working network
     */
    public static boolean haveNetworkConnection(Context context)
    {
        // With no ConnectivityManager, the device is treated as offline.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
        {
            return false;
        }

        // For Android 10 (API level 29) and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // Use getActiveNetwork to get the active network
            Network activeNetwork = connectivityManager.getActiveNetwork();

            // Get the network capabilities for the active network
            final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

            // Check if Wi-Fi or Mobile Data is connected
            return networkCapabilities != null
                    && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        }
        else
        {
            // For Android versions below 10
            // Use getAllNetworks and NetworkCapabilities for older APIs
            Network[] networks = connectivityManager.getAllNetworks();
            boolean haveWifi = false;
            boolean haveMobile = false;

            // Before Android 10, any known network with Wi-Fi or cellular is enough, even if it is
            // not the active one. An empty array returns false.
            for (Network network : networks)
            {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    haveWifi = true;
                }
                if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    haveMobile = true;
                }
            }

            return haveWifi || haveMobile;
        }
    }
}
