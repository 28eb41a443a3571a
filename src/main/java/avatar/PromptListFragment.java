/*
 * Shows a two-column grid of avatar prompts parsed from a JSON array. The array is fetched once
 * and then read from the preferences cache under KEY_TIME_TUNNEL. Tapping a prompt opens
 * GenderSkinFragment with that prompt's AvatarData, and a bitmap that comes back from that chain
 * is passed to this fragment's callback. initViews builds the adapter before loading starts, so
 * the parse callback has an adapter to notify when it refills promptList.
 */
package avatar;

import a4.PreferenceManager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.avatar.retake.R;
import com.chipo.richads.networking.basesdk.app.api.ApiConstants;
import com.chipo.richads.networking.basesdk.app.api.JsonHelper;

import java.util.ArrayList;

import j2.ApiClient;
import l2.Priority;
import n2.ApiError;
import o2.ResponseListener;
import org.json.JSONArray;
import org.json.JSONException;

import w.PromptAdapter;
import x.PromptParser;
import w8.BaseFragment;
import y.AvatarData;

public class PromptListFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;
    /**
     * Both parse paths refill this list in place with clear and addAll, then notify the adapter it
     * was given to.
     */
    public ArrayList<AvatarData> promptList = new ArrayList<>();
    public PromptAdapter adapter;
    public BitmapCallback callback;

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public PromptListFragment() {
    }

    /**
     * The callback lives only in this field and not in the arguments bundle. An instance built
     * through the no-argument constructor has none, and showGenderSkinDialog then drops results at
     * its null check.
     */
    public PromptListFragment(BitmapCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated once per instance. initViews still runs on each onCreateView, which
        // rebuilds the adapter and loads the prompts again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_prompt, container, false);
        }
        setupWindow();
        initViews();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the callback is gone: the dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    private void initViews() {
        rootView.findViewById(R.id.img_back).setOnClickListener(this::onCloseClicked);

        // setupGrid must run first so adapter is set when onParsed fires. If it is not set,
        // onParsed still fills the list but nothing is refreshed.
        setupGrid();
        loadPrompts();
    }

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    private void setupGrid() {
        RecyclerView rcv = rootView.findViewById(R.id.rcv);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false);
        rcv.setLayoutManager(gridLayoutManager);

        adapter = new PromptAdapter(requireContext(), promptList, new PromptAdapter.Listener() {
            @Override
            public void onItemClick(AvatarData promptResult) {
                showGenderSkinDialog(promptResult);
            }
        });
        rcv.setAdapter(adapter);
    }

    private void loadPrompts() {
        // Use the cached prompt JSON when present, otherwise fetch and cache it
        String jsonTimeTunnel = PreferenceManager.getInstance().getString(JsonHelper.KEY_TIME_TUNNEL, "");
        // A missing key returns the default given above and triggers a network fetch. Once any
        // value is cached, this code parses the cache and makes no further request.
        if (jsonTimeTunnel.isEmpty()) {
            ApiClient.request(ApiConstants.TIME_TUNNEL).priority(Priority.HIGH).build().enqueue(new ResponseListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onResponse(JSONArray jsonArray) {
                    // The raw response is cached before parsing, so later opens use it even if
                    // this parse fails.
                    PreferenceManager.getInstance().putString(JsonHelper.KEY_TIME_TUNNEL, jsonArray.toString());

                    PromptParser promptParser = new PromptParser(new PromptParser.ParseCallback() {
                        @Override
                        public void onStart() {

                        }

                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void onParsed(ArrayList<AvatarData> prompts) {
                            promptList.clear();
                            promptList.addAll(prompts);

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                    try {
                        // The response is turned back into a string and parsed into a new
                        // JSONArray. A JSONException is only printed, and the grid stays empty.
                        promptParser.execute(new JSONArray(jsonArray.toString()));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }

                // On a network error, nothing is cached and no retry is made, so the grid stays
                // empty until the next open.
                @Override
                public void onError(ApiError anError) {
                }
            });
        } else {
            PromptParser promptParser = new PromptParser(new PromptParser.ParseCallback() {
                @Override
                public void onStart() {

                }

                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onParsed(ArrayList<AvatarData> prompts) {
                    promptList.clear();
                    promptList.addAll(prompts);

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            try {
                promptParser.execute(new JSONArray(jsonTimeTunnel));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The tapped AvatarData itself is passed on, so the gender and skin chosen next are written
     * into that entry of promptList.
     */
    public final void showGenderSkinDialog(AvatarData data) {
        GenderSkinFragment genderSkinFragment = new GenderSkinFragment(data, new GenderSkinFragment.ResultCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (callback != null) {
                    callback.onBitmapReady(bitmap);
                }
            }
        });
        genderSkinFragment.show(requireActivity().getSupportFragmentManager(), genderSkinFragment.getTag());
    }

    @Override
    public void onClick(View v) {
    }
}
