/*
 * Stand-in for the ad SDK's API constants: the addresses of the AI image service. The service
 * address comes from the system property "ai.service.url"; without it, a free port on the
 * loopback interface ("localhost") is chosen once and stored in that property, where the AI
 * service stand-in (aiservice.AiService) reads the address it serves on.
 */
package com.chipo.richads.networking.basesdk.app.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public final class ApiConstants {
    public static final String PROPERTY_SERVICE_URL = "ai.service.url";

    public static final String BASE_URL = serviceUrl();

    /** GET: the time tunnel prompt list (a JSON array). */
    public static final String TIME_TUNNEL = BASE_URL + "/prompts/time_tunnel";

    /** POST: generates result images (a JSON array of base64 PNGs) from images and a prompt. */
    public static final String GENERATE = BASE_URL + "/generate";

    private ApiConstants() {
    }

    private static synchronized String serviceUrl() {
        String url = System.getProperty(PROPERTY_SERVICE_URL);
        if (url == null || url.isEmpty()) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                url = "http://localhost:" + socket.getLocalPort();
            } catch (IOException e) {
                throw new IllegalStateException("no free loopback port for the AI service", e);
            }
            System.setProperty(PROPERTY_SERVICE_URL, url);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
