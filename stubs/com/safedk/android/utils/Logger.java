package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for the ad-safety SDK's logger: writes the message to the debug log.
 */
public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
