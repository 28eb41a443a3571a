package com.chipo.richads.networking.basesdk.app;

/**
 * Stand-in for the ad SDK's application base: it keeps the time a full-screen ad was last shown,
 * which its app-open ad waits on. No ad network here, so nothing else reads it.
 */
public final class OpenApplication {
    private static long lastFullScreenAdTime;

    private OpenApplication() {
    }

    public static void v(long time) {
        lastFullScreenAdTime = time;
    }
}
