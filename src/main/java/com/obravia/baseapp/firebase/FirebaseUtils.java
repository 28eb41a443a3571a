package com.obravia.baseapp.firebase;

import android.content.Context;

import network.NetworkUtils;

/**
 * Checks made before a free user's request to the AI service.
 */
public final class FirebaseUtils {
    private FirebaseUtils() {
    }

    /** A request can be sent only while the device is online. */
    public static boolean canRequestApi(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
