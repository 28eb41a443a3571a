/*
 * Previews the generated avatars in a ViewPager2 with a horizontal thumbnail strip, and both views
 * are built over the same results list. Only VIP users get every result unlocked, and a short list
 * is padded with locked logo entries. Landing on a locked page opens the upgrade dialog and moves
 * back to page 0. Download sends the bitmap at the thumbnail adapter's selected position to the
 * callback, and a loading overlay stays visible until the fragment resumes or its view is
 * destroyed.
 */
package avatar;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import c9.HomeLauncher;

import com.ai.avatar.retake.R;
import com.bumptech.glide.Glide;

import f4.Prefs;
import f4.UpgradeHelper;

import ja.BitmapCodec;

import java.util.ArrayList;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import w.ResultPagerAdapter;
import w.ThumbAdapter;

import w8.BaseFragment;

import y.AvatarResult;

public class ResultPreviewFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;
    public ViewPager2 pager;
    public RecyclerView thumbList;
    public ThumbAdapter thumbAdapter;
    /**
     * Each entry pairs a bitmap with a locked flag. The pager adapter, the thumbnail adapter and
     * onPageSelected all index into this list.
     */
    public ArrayList<AvatarResult> results = new ArrayList<>();
    /**
     * Only the reference is stored, so this is the caller's own list and not a copy.
     */
    public ArrayList<String> inputPaths;
    public ResultPagerAdapter pagerAdapter;
    public DownloadCallback callback;

    public interface DownloadCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public ResultPreviewFragment() {
    }

    public ResultPreviewFragment(ArrayList<String> resultList,
                                 DownloadCallback callback) {
        String sizeLog = "FragmentResultAvatar: size " + resultList.size();
        inputPaths = resultList;
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, inputPaths and callback are gone: the dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_step_final, container, false);
        }
        initViews();
        return rootView;
    }

    private void initViews() {
        loadingView = rootView.findViewById(R.id.loadingView);
        animationView = rootView.findViewById(R.id.animation_view);

        rootView.findViewById(R.id.img_close).setOnClickListener(this);
        rootView.findViewById(R.id.ll_download).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home).setOnClickListener(this);

        loadResults();
    }

    /**
     * Example for a non-VIP user with 4 paths: entry 0 is unlocked and entries 1 to 3 are locked.
     * With 1 path there is one unlocked entry, followed by three locked logos once the logo loads.
     */
    public final void loadResults() {
        // Non-VIP users only get the first result unlocked
        for (int i = 0; i < inputPaths.size(); i++) {
            // The VIP status is read again for every path.
            if (Prefs.isVip()) {
                results.add(new AvatarResult(BitmapCodec.loadBitmap(inputPaths.get(i)), false));
            } else {
                if (i == 0) {
                    results.add(new AvatarResult(BitmapCodec.loadBitmap(inputPaths.get(i)), false));
                } else {
                    results.add(new AvatarResult(BitmapCodec.loadBitmap(inputPaths.get(i)), true));
                }
            }
        }

        // With zero or one result, the pager and thumbnails are built only inside the Glide
        // callback, after the logo bitmap is ready.
        if (results.size() <= 1) {
            // Pad the list with locked logo entries
            Glide.with(requireContext()).asBitmap().load(R.drawable.logo).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {
                    // The same logo bitmap backs all three padding entries.
                    results.add(new AvatarResult(resource, true));
                    results.add(new AvatarResult(resource, true));
                    results.add(new AvatarResult(resource, true));

                    initPager();
                    initThumbs();
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else {
            initPager();
            initThumbs();
        }
    }

    public final void initPager() {
        pager = rootView.findViewById(R.id.vpg_image);

        pagerAdapter = new ResultPagerAdapter(results, getContext());
        pager.setAdapter(pagerAdapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);
                // Example: swiping to a locked page 2 opens the upgrade dialog and sets page 0.
                // That page is the first result and unlocked whenever at least one path was given.
                if (!results.get(position).isLocked()) {
                    thumbAdapter.selectItem(position);
                } else {
                    UpgradeHelper.showUpgradeDialog(requireActivity());
                    pager.setCurrentItem(0);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void initThumbs() {
        thumbList = rootView.findViewById(R.id.rcv_thumb);
        thumbAdapter = new ThumbAdapter(requireContext(),
                results,
                new ThumbAdapter.Listener() {
                    @Override
                    public void onThumbClick(AvatarResult result,
                                             int position) {
                        // Moving the pager this way also triggers onPageSelected, so tapping a
                        // locked thumbnail opens the upgrade dialog as well.
                        pager.setCurrentItem(position);
                    }
                });
        thumbList.setLayoutManager(new LinearLayoutManager(requireContext(),
                RecyclerView.HORIZONTAL,
                false));
        thumbList.setAdapter(thumbAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the overlay so a Download that never resumed this fragment does not leave the
        // animation running.
        showLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Download overlay is hidden here when the user comes back to the preview.
        showLoading(false);
        markAllUnselected();
    }

    private void markAllUnselected() {
        // Only VIP users have every selection flag cleared and the thumbnails redrawn, which
        // happens on each resume.
        if (Prefs.isVip()) {
            for (int i = 0; i < results.size(); i++) {
                results.get(i).setSelected(false);
            }
            if (thumbAdapter != null) {
                thumbAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            this.dismiss();
        } else if (v.getId() == R.id.ll_download && thumbAdapter != null) {
            // The thumbAdapter check on the Download branch means nothing happens before the
            // thumbnails exist.
            showLoading(true);
            // The bitmap comes from the thumbnail adapter's selected position, which
            // onPageSelected keeps in step for unlocked pages.
            callback.onBitmapReady(results.get(thumbAdapter.getSelectedPosition()).getBitmap());
        } else if (v.getId() == R.id.btn_home) {
            HomeLauncher.launch(requireActivity());
        }
    }

    public void showLoading(boolean isShow) {
        // Does nothing before initViews has found the overlay view.
        if (loadingView == null) return;

        // Any exception while toggling the overlay or animation is printed and swallowed, so the
        // caller continues.
        try {
            if (!isShow) {
                loadingView.setVisibility(View.GONE);
                if (animationView != null) {
                    animationView.cancelAnimation();
                }
            } else {
                loadingView.setVisibility(View.VISIBLE);
                if (animationView != null) {
                    animationView.playAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
