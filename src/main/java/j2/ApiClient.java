/*
 * Sends one HTTP request made by Builder and parses the whole answer as a JSON array. request
 * gives a GET and post a POST with a JSON body. enqueue wraps the client in a Task for a shared
 * two-thread pool, whose waiting tasks run highest Priority first, then in the order they were
 * enqueued. Each Task runs execute off the main thread and posts either the array or an ApiError
 * to the listener on the main thread.
 */
package j2;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import l2.Priority;
import n2.ApiError;
import o2.ResponseListener;

/**
 * HTTP requests whose answer is a JSON array. The request runs on a background thread (queued by
 * priority) and the listener is called on the main thread.
 */
public final class ApiClient {
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final int READ_TIMEOUT_MS = 60_000;
    /**
     * Gives each Task a growing number so tasks of equal priority keep first-in, first-out order.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();
    /**
     * With two core threads the first two tasks start at once; only later ones wait in the
     * unbounded queue and get sorted by priority.
     */
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<>());

    static {
        // Lets even the core threads stop after 30 seconds idle.
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private final String url;
    private final Priority priority;
    private final JSONObject body;

    private ApiClient(Builder builder) {
        url = builder.url;
        priority = builder.priority;
        body = builder.body;
    }

    /** A GET request. */
    public static Builder request(String url) {
        return new Builder(url, null);
    }

    /** A POST request with a JSON body. */
    public static Builder post(String url, JSONObject body) {
        return new Builder(url, body);
    }

    public void enqueue(ResponseListener listener) {
        EXECUTOR.execute(new Task(this, listener));
    }

    private JSONArray execute() throws ApiError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            // Only a POST has a body; a GET sends none and keeps the default method.
            if (body != null) {
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The length is the UTF-8 byte count, not the character count: a body {"a":"é"}
                // has 9 characters but 10 bytes.
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            int code = connection.getResponseCode();
            // Any status outside 200..299 becomes an ApiError with that status and any error body,
            // e.g. 404 with body missing gives "HTTP 404: missing".
            if (code < 200 || code >= 300) {
                InputStream err = connection.getErrorStream();
                String message = err == null ? "" : readAll(err);
                throw new ApiError(code, "HTTP " + code + (message.isEmpty() ? "" : ": " + message), null);
            }
            return new JSONArray(readAll(connection.getInputStream()));
        } catch (IOException | JSONException e) {
            // Network and JSON parse failures report status 0, and a null exception message
            // becomes the text "null".
            throw new ApiError(0, String.valueOf(e.getMessage()), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        // The try-with-resources closes the stream the caller passed in, and the bytes are decoded
        // as UTF-8 only once all are read, so no character is split across buffers.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public static final class Builder {
        private final String url;
        private final JSONObject body;
        private Priority priority = Priority.MEDIUM;

        private Builder(String url, JSONObject body) {
            this.url = url;
            this.body = body;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ApiClient build() {
            return new ApiClient(this);
        }
    }

    private static final class Task implements Runnable, Comparable<Task> {
        private final ApiClient request;
        private final ResponseListener listener;
        private final long sequence = SEQUENCE.incrementAndGet();

        Task(ApiClient request, ResponseListener listener) {
            this.request = request;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                JSONArray result = request.execute();
                new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(result));
            } catch (ApiError error) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
            }
        }

        @Override
        public int compareTo(Task other) {
            // The arguments are swapped so the higher priority sorts first: HIGH against LOW gives
            // a negative value, putting this task ahead.
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
        }
    }
}
