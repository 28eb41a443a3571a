package x;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import y.AvatarData;

/**
 * Parses the prompt list the AI service serves at ApiConstants.TIME_TUNNEL: a JSON array of
 * objects {"name": shown title, "prompt": text the service generates from, "thumb": optional
 * image address or path shown in the list}. Parsing runs on a background thread; onStart is
 * called at once and onParsed on the main thread.
 */
public class PromptParser {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PromptParser");
        thread.setDaemon(true);
        return thread;
    });

    public interface ParseCallback {
        void onStart();

        void onParsed(ArrayList<AvatarData> prompts);
    }

    private final ParseCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PromptParser(ParseCallback callback) {
        this.callback = callback;
    }

    public void execute(JSONArray jsonArray) {
        callback.onStart();
        EXECUTOR.execute(() -> {
            ArrayList<AvatarData> prompts = parse(jsonArray);
            mainHandler.post(() -> callback.onParsed(prompts));
        });
    }

    private static ArrayList<AvatarData> parse(JSONArray jsonArray) {
        ArrayList<AvatarData> prompts = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            if (item == null) {
                continue;
            }
            AvatarData data = new AvatarData();
            data.setName(item.optString("name"));
            data.setPrompt(item.optString("prompt"));
            data.setThumb(item.optString("thumb"));
            prompts.add(data);
        }
        return prompts;
    }
}
