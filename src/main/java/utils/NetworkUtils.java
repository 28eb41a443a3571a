package utils;

import android.content.Context;

/**
 * The base module's name for the app's one network check.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return network.NetworkUtils.isConnected(context);
    }
}
