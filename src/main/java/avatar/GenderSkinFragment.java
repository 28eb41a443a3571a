/*
 * Runs a two-step dialog that fills in gender and then skin on an AvatarData supplied by the
 * caller, and then opens the photo-selection dialog. Both steps live in one inflated view. Whether
 * skinLayout is visible is the only step state, and onContinue and goBack both read and flip it.
 * Taps in either list write straight into that same AvatarData object, which is then handed on to
 * PhotoSelectFragment. A bitmap produced further down that chain comes back through
 * PhotoSelectFragment's callback and is forwarded to this fragment's own callback.
 */
package avatar;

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

import a0.AvatarRepository;

import w.GenderAdapter;
import w.SkinAdapter;

import w8.BaseFragment;

import y.AvatarData;
import y.Gender;
import y.Skin;

public class GenderSkinFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;
    public View genderLayout;
    public View skinLayout;
    /**
     * Receives the finished bitmap. It is set only by the two-argument constructor, and when it is
     * null showPhotoDialog's handler drops the bitmap.
     */
    public ResultCallback callback;
    /**
     * Held by reference, so the gender and skin set here are visible to whoever passed the object
     * in. It is also the object given to PhotoSelectFragment.
     */
    public AvatarData avatarData;

    public interface ResultCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public GenderSkinFragment() {
    }

    public GenderSkinFragment(AvatarData avatarData,
                              ResultCallback callback) {
        this.avatarData = avatarData;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, avatarData and callback are gone: the dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated only once per instance, but initViews runs on every onCreateView. A
        // rebuilt view therefore gets fresh adapters, and its selection is reset to the first
        // gender and skin.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_step_one, container, false);
        }
        setupWindow();
        initViews();
        return rootView;
    }

    private void initViews() {
        rootView.findViewById(R.id.back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_continue).setOnClickListener(this);
        genderLayout = rootView.findViewById(R.id.layout_gender);
        skinLayout = rootView.findViewById(R.id.layout_skin);

        // Preselect the first gender and skin
        if (avatarData != null) {
            // Index 0 is read without a size check, so an empty gender or skin list throws
            // IndexOutOfBoundsException here.
            avatarData.setGender(AvatarRepository.getGenders(requireContext()).get(0).getValue());
            avatarData.setSkin(AvatarRepository.getSkins().get(0).getValue());
        }

        setupGenderList();
        setupSkinList();
    }

    public final void setupGenderList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.rcv_gender);
        // A span count of 1 lays the genders out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(),
                1,
                RecyclerView.VERTICAL,
                false));
        GenderAdapter adapter = new GenderAdapter(requireContext(),
                AvatarRepository.getGenders(requireContext()),
                new GenderAdapter.Listener() {
                    @Override
                    public void onGenderClick(Gender gender) {
                        avatarData.setGender(gender.getValue());
                    }
                });
        recyclerView.setAdapter(adapter);
    }

    public final void setupSkinList() {
        RecyclerView recyclerView = rootView.findViewById(R.id.rcv_skin);
        // A span count of 2 puts the skins in two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(),
                2,
                RecyclerView.VERTICAL,
                false));
        SkinAdapter adapter = new SkinAdapter(requireContext(),
                AvatarRepository.getSkins(),
                new SkinAdapter.Listener() {
                    @Override
                    public void onSkinClick(Skin skin) {
                        avatarData.setSkin(skin.getValue());
                    }
                });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            goBack();
        } else if (v.getId() == R.id.btn_continue) {
            onContinue();
        }
    }

    /**
     * On the gender step, skinLayout is hidden, so the first Continue only swaps the layouts. A
     * second Continue finds skinLayout visible and opens the photo dialog.
     */
    public final void onContinue() {
        if (this.skinLayout.getVisibility() == View.VISIBLE) {
            showPhotoDialog();
        } else {
            this.skinLayout.setVisibility(View.VISIBLE);
            this.genderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * This mirrors onContinue. On the skin step it returns to the gender step without clearing the
     * skin already chosen. On the gender step it closes the dialog.
     */
    public final void goBack() {
        if (this.skinLayout.getVisibility() == View.VISIBLE) {
            this.skinLayout.setVisibility(View.GONE);
            this.genderLayout.setVisibility(View.VISIBLE);
        } else {
            this.dismissAllowingStateLoss();
        }
    }

    private void showPhotoDialog() {
        // Passes the photo step's bitmap up to this fragment's callback, which is how a result
        // reaches the prompt list.
        PhotoSelectFragment photoSelectFragment = new PhotoSelectFragment(avatarData, new PhotoSelectFragment.AvatarCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (callback != null) {
                    callback.onBitmapReady(bitmap);
                }
            }
        });
        photoSelectFragment.show(requireActivity().getSupportFragmentManager(), photoSelectFragment.getTag());
    }
}
