package o2;

import org.json.JSONArray;

import n2.ApiError;

/**
 * The answer of an ApiClient request, called on the main thread.
 */
public interface ResponseListener {
    void onResponse(JSONArray jsonArray);

    void onError(ApiError anError);
}
