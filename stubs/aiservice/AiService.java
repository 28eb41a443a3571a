/*
 * Stand-in for the app's remote AI image service: a small HTTP server on the loopback interface,
 * at the address of ApiConstants (the "ai.service.url" setting). It lists the time tunnel prompts
 * from the data file it ships (time_tunnel.json) and generates result images computed from the
 * uploaded images and the prompt: the uploads are blended, then styled in colours derived from the
 * prompt (and the avatar data) in four variants. Started by the app's start entry and the tests.
 */
package aiservice;

import com.chipo.richads.networking.basesdk.app.api.ApiConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class AiService {
    private static final int MAX_SIDE = 512;
    private static final int VARIANTS = 4;
    private static final int THUMB_SIDE = 128;
    private static HttpServer server;

    private AiService() {
    }

    /** Starts the service at ApiConstants.BASE_URL, unless it already runs there. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        URI uri = URI.create(ApiConstants.BASE_URL);
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 0);
            http.createContext("/prompts/time_tunnel", AiService::handlePrompts);
            http.createContext("/thumb/", AiService::handleThumb);
            http.createContext("/generate", AiService::handleGenerate);
            http.setExecutor(Executors.newFixedThreadPool(2, r -> {
                Thread t = new Thread(r, "ai-service");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            server = http;
        } catch (BindException e) {
            // Another copy of the service already serves this address.
        } catch (IOException e) {
            throw new IllegalStateException("AI service could not start at " + uri, e);
        }
    }

    /** Stops the service; requests are refused until it starts again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handlePrompts(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", bytes("GET only"));
            return;
        }
        JsonArray prompts;
        try (InputStream in = AiService.class.getResourceAsStream("time_tunnel.json")) {
            if (in == null) {
                send(exchange, 500, "text/plain", bytes("prompt list missing"));
                return;
            }
            prompts = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        }
        for (JsonElement element : prompts) {
            JsonObject prompt = element.getAsJsonObject();
            prompt.addProperty("thumb", ApiConstants.BASE_URL + "/thumb/" + prompt.get("id").getAsString());
        }
        send(exchange, 200, "application/json", bytes(prompts.toString()));
    }

    private static void handleThumb(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/thumb/".length());
        if (id.isEmpty()) {
            send(exchange, 404, "text/plain", bytes("no such thumbnail"));
            return;
        }
        BufferedImage thumb = new BufferedImage(THUMB_SIDE, THUMB_SIDE, BufferedImage.TYPE_INT_RGB);
        Color tint = tint(id.hashCode());
        for (int y = 0; y < THUMB_SIDE; y++) {
            float light = 0.25f + 0.75f * (THUMB_SIDE - y) / THUMB_SIDE;
            int rgb = scale(tint.getRGB(), light);
            for (int x = 0; x < THUMB_SIDE; x++) {
                thumb.setRGB(x, y, rgb);
            }
        }
        send(exchange, 200, "image/png", png(thumb));
    }

    private static void handleGenerate(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", bytes("POST only"));
            return;
        }
        JsonObject request;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            send(exchange, 400, "text/plain", bytes("the request is not a JSON object"));
            return;
        }
        String prompt = request.has("prompt") && !request.get("prompt").isJsonNull()
                ? request.get("prompt").getAsString() : "";
        JsonArray images = request.has("images") && request.get("images").isJsonArray()
                ? request.getAsJsonArray("images") : new JsonArray();
        if (prompt.isEmpty() || images.size() == 0) {
            send(exchange, 400, "text/plain", bytes("a prompt and at least one image are needed"));
            return;
        }
        List<BufferedImage> uploads = new ArrayList<>();
        for (JsonElement image : images) {
            BufferedImage decoded = decode(image.getAsString());
            if (decoded == null) {
                send(exchange, 400, "text/plain", bytes("an uploaded image could not be read"));
                return;
            }
            uploads.add(decoded);
        }
        int seed = prompt.hashCode();
        if (request.has("avatar")) {
            seed = 31 * seed + request.get("avatar").toString().hashCode();
        }
        BufferedImage base = blend(uploads);
        JsonArray results = new JsonArray();
        for (int variant = 0; variant < VARIANTS; variant++) {
            results.add(Base64.getEncoder().encodeToString(png(style(base, seed, variant))));
        }
        send(exchange, 200, "application/json", bytes(results.toString()));
    }

    private static BufferedImage decode(String base64) {
        String data = base64.startsWith("data:") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Averages the uploads, each scaled to the first one's size (at most MAX_SIDE). */
    private static BufferedImage blend(List<BufferedImage> uploads) {
        BufferedImage first = uploads.get(0);
        float factor = Math.min(1f, (float) MAX_SIDE / Math.max(first.getWidth(), first.getHeight()));
        int w = Math.max(1, Math.round(first.getWidth() * factor));
        int h = Math.max(1, Math.round(first.getHeight() * factor));
        long[] sum = new long[w * h * 3];
        for (BufferedImage upload : uploads) {
            BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = scaled.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.drawImage(upload, 0, 0, w, h, null);
            g.dispose();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int rgb = scaled.getRGB(x, y);
                    int i = (y * w + x) * 3;
                    sum[i] += (rgb >> 16) & 0xFF;
                    sum[i + 1] += (rgb >> 8) & 0xFF;
                    sum[i + 2] += rgb & 0xFF;
                }
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int n = uploads.size();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = (y * w + x) * 3;
                out.setRGB(x, y, rgb((int) (sum[i] / n), (int) (sum[i + 1] / n), (int) (sum[i + 2] / n)));
            }
        }
        return out;
    }

    /**
     * Variant 0 tints, 1 mirrors and tints more, 2 posterizes and tints, 3 maps the luminance onto
     * a duotone of the prompt colour.
     */
    private static BufferedImage style(BufferedImage base, int seed, int variant) {
        int w = base.getWidth();
        int h = base.getHeight();
        Color tint = tint(seed + variant * 7919);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int src = base.getRGB(variant == 1 ? w - 1 - x : x, y);
                int r = (src >> 16) & 0xFF;
                int g = (src >> 8) & 0xFF;
                int b = src & 0xFF;
                if (variant == 2) {
                    r = r / 64 * 85;
                    g = g / 64 * 85;
                    b = b / 64 * 85;
                }
                float amount = variant == 0 ? 0.35f : variant == 1 ? 0.5f : 0.3f;
                if (variant == 3) {
                    float lum = (0.299f * r + 0.587f * g + 0.114f * b) / 255f;
                    out.setRGB(x, y, scale(tint.getRGB(), lum));
                } else {
                    out.setRGB(x, y, rgb(mix(r, tint.getRed(), amount), mix(g, tint.getGreen(), amount),
                            mix(b, tint.getBlue(), amount)));
                }
            }
        }
        return out;
    }

    private static Color tint(int seed) {
        float hue = (seed & 0xFFFF) / 65535f;
        return new Color(Color.HSBtoRGB(hue, 0.65f, 0.95f));
    }

    private static int mix(int value, int target, float amount) {
        return Math.round(value + (target - value) * amount);
    }

    private static int scale(int rgb, float light) {
        return rgb(Math.round(((rgb >> 16) & 0xFF) * light), Math.round(((rgb >> 8) & 0xFF) * light),
                Math.round((rgb & 0xFF) * light));
    }

    private static int rgb(int r, int g, int b) {
        return (Math.min(255, r) << 16) | (Math.min(255, g) << 8) | Math.min(255, b);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
