package com.safedk.android.internal;

import android.content.Context;

/**
 * Stand-in for the ad-safety SDK's start hook: there is no SDK to start here.
 */
public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context context) {
    }
}
