/*
 * Stand-in for the ad SDK's JSON helper: the preference keys under which answers of the AI
 * service are cached.
 */
package com.chipo.richads.networking.basesdk.app.api;

public final class JsonHelper {
    public static final String KEY_TIME_TUNNEL = "KEY_TIME_TUNNEL";

    private JsonHelper() {
    }
}
