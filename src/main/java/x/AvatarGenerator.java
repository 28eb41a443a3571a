/*
 * Sends one generation request and turns its answer into cached PNG files. execute calls onStart,
 * builds a JSON body from the prompt, the Gson-serialized AvatarData and the image strings, and
 * posts it with high priority. Each base64 string in the answer array is decoded into the
 * ai_results cache folder. onGenerated gets the paths only when every image was saved; any failure
 * shows a toast instead.
 */
package x;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.beldarex.photo.ai.beauty.photoeffect.R;
import com.chipo.richads.networking.basesdk.app.api.ApiConstants;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import j2.ApiClient;
import l2.Priority;
import n2.ApiError;
import o2.ResponseListener;
import y.AvatarData;

/**
 * Posts the images (base64) and the AvatarData with its prompt to the AI service and writes the
 * result images it answers into the cache, reporting their file paths. A failed request tells the
 * user and reports nothing more after onStart.
 */
public class AvatarGenerator {

    public interface GenerateCallback {
        void onStart();

        void onGenerated(ArrayList<String> output);
    }

    private final Context context;
    private final AvatarData avatarData;
    private final GenerateCallback callback;

    public AvatarGenerator(Context context, AvatarData avatarData, GenerateCallback callback) {
        this.context = context.getApplicationContext();
        this.avatarData = avatarData;
        this.callback = callback;
    }

    public void execute(ArrayList<String> base64Images) {
        // onStart always comes first, even when the body cannot be built and no request is sent.
        callback.onStart();
        JSONObject body = new JSONObject();
        try {
            body.put("prompt", avatarData.getPrompt());
            body.put("avatar", new JSONObject(new Gson().toJson(avatarData)));
            body.put("images", new JSONArray(base64Images));
        } catch (JSONException e) {
            showError();
            return;
        }
        ApiClient.post(ApiConstants.GENERATE, body).priority(Priority.HIGH).build().enqueue(new ResponseListener() {
            @Override
            public void onResponse(JSONArray jsonArray) {
                ArrayList<String> paths = saveResults(jsonArray);
                // An empty list covers both an empty answer array and any save failure, since
                // saveResults returns an empty list in both cases.
                if (paths.isEmpty()) {
                    showError();
                } else {
                    callback.onGenerated(paths);
                }
            }

            @Override
            public void onError(ApiError anError) {
                showError();
            }
        });
    }

    private ArrayList<String> saveResults(JSONArray images) {
        ArrayList<String> paths = new ArrayList<>();
        File dir = new File(context.getCacheDir(), "ai_results");
        // An existing folder is reused; if the folder cannot be created, no file is written and
        // the empty list reads as a failure.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return paths;
        }
        // One timestamp plus the index names each file, for example result_<stamp>_0.png and
        // result_<stamp>_1.png for a two-image answer.
        long stamp = System.currentTimeMillis();
        for (int i = 0; i < images.length(); i++) {
            File file = new File(dir, "result_" + stamp + "_" + i + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(images.getString(i), Base64.DEFAULT));
                paths.add(file.getAbsolutePath());
            } catch (IOException | JSONException | IllegalArgumentException e) {
                // One bad entry discards the whole batch: files already written stay in the cache,
                // but their paths are not reported.
                return new ArrayList<>();
            }
        }
        return paths;
    }

    private void showError() {
        Toast.makeText(context, R.string.ai_generate_failed, Toast.LENGTH_SHORT).show();
    }
}
