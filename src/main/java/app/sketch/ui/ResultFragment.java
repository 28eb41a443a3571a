/*
 * Shows a dialog that pages through result images, with a horizontal strip of thumbnails kept in
 * step with the pager, and passes the bitmap of the selected image to a DownloadListener.
 * loadImages turns each path into an ImageItem, locking all but the first for non-premium users.
 * When there is at most one image, it pads the list with locked logo copies. Only then are the
 * pager and thumbnail adapters built over the same imageItems list. A loading view is shown while
 * a download is handed over and hidden on resume and when the view is destroyed.
 */
package app.sketch.ui;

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

import com.ai.sketch.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import premium.UpgradeHelper;

import premium.Prefs;

import util.AppUtil;

import java.util.ArrayList;

import adapter.ImagePagerAdapter;
import adapter.ThumbAdapter;
import model.ImageItem;

import base.BaseDialogFragment;

public class ResultFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set only by the two-argument constructor and read by loadImages.
     */
    public ArrayList<String> imagePaths;
    public DownloadListener listener;
    public View rootView;
    public interface DownloadListener {
        void onDownload(Bitmap bitmap);
    }

    public ViewPager2 viewPager;
    public RecyclerView thumbRecycler;
    /**
     * Backs both adapters; loadImages appends to it, and refreshSelection clears its items'
     * selected flags.
     */
    public ArrayList<ImageItem> imageItems = new ArrayList<>();
    public ThumbAdapter thumbAdapter;
    public ImagePagerAdapter pagerAdapter;

    public ResultFragment() {
    }

    public ResultFragment(ArrayList<String> imagePaths, DownloadListener listener) {
        this.imagePaths = imagePaths;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, imagePaths and listener are gone: the dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
    }

    /**
     * For premium users every item is unlocked; otherwise only index 0 is. For example, three
     * paths for a free user give unlocked, locked, locked.
     */
    private void loadImages() {
        // 1. Add existing images
        for (int i = 0; i < imagePaths.size(); i++) {
            if (Prefs.isPremium()) {
                // Premium: All unlocked
                imageItems.add(new ImageItem(AppUtil.decode(imagePaths.get(i)),false));
            } else {
                if (i == 0) {
                    // Free: First image unlocked
                    imageItems.add(new ImageItem(AppUtil.decode(imagePaths.get(i)),false));
                }else {
                    // Free: Others locked
                    imageItems.add(new ImageItem(AppUtil.decode(imagePaths.get(i)), true));
                }

            }
        }

        // 2. With at most one image, add three locked copies of the logo
        if (imageItems.size() <= 1) {
            // The three logo items share one Bitmap. The adapters are built only in this callback,
            // so until the logo arrives thumbAdapter stays null, which onClick checks for. Zero
            // paths give three locked logos; one path gives one unlocked image plus three locked
            // logos.
            Glide.with(requireContext()).asBitmap()
                    .load(R.drawable.logo)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            imageItems.add(new ImageItem(resource, true));

                            imageItems.add(new ImageItem(resource, true));

                            imageItems.add(new ImageItem(resource, true));


                            setupViewPager();
                            setupThumbnails();


                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });

        } else {

            setupViewPager();
            setupThumbnails();


        }
    }

    /**
     * Builds the pager over imageItems. Its page callback reads thumbAdapter, which
     * setupThumbnails assigns right after this method runs.
     */
    private void setupViewPager() {
        viewPager = rootView.findViewById(R.id.vpg_image);
        pagerAdapter = new ImagePagerAdapter(imageItems, getContext());
        viewPager.setAdapter(pagerAdapter);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // An unlocked page moves the thumbnail highlight to it; a locked page opens the
                // upgrade screen and sends the pager back to page 0.
                if (!imageItems.get(position).isLocked()) {
                    thumbAdapter.setSelectedIndex(position);
                } else {

                    UpgradeHelper.openUpgrade(requireActivity());
                    viewPager.setCurrentItem(0);
                }
            }
        });
    }

    /**
     * Tapping a thumbnail only moves the pager; the pager's page callback then decides whether the
     * move stands and updates the highlight.
     */
    private void setupThumbnails() {
        thumbRecycler = rootView.findViewById(R.id.rcv_thumb);
        thumbAdapter = new ThumbAdapter(requireContext(), imageItems, (item, position) -> {
            viewPager.setCurrentItem(position);
        });

        thumbRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        thumbRecycler.setAdapter(thumbAdapter);
    }

    /**
     * The root view is inflated once and reused, but initViews runs on every call and loadImages
     * appends to the existing imageItems.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_result_sketch, container, false);
        }
        initViews();
        return rootView;
    }

    /**
     * Binds the loading views before loadImages, so showLoading can act from here on.
     */
    private void initViews() {


        loadingView = rootView.findViewById(R.id.loadingView);
        animationView = rootView.findViewById(R.id.animation_view);

        rootView.findViewById(R.id.img_close).setOnClickListener(this);
        rootView.findViewById(R.id.ll_download).setOnClickListener(this);
        loadImages();
    }

    /**
     * Acts only for premium users: it clears every item's selected flag and redraws the
     * thumbnails. For free users nothing changes.
     */
    private void refreshSelection() {
        // Check if Premium


        if (Prefs.isPremium()) {
            for (int i = 0; i < imageItems.size(); i++) {
                imageItems.get(i).setSelected(false);
            }
            if (thumbAdapter != null) {
                thumbAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Download is ignored until thumbAdapter exists. Otherwise it shows the loader and passes the
     * bitmap at the thumbnail strip's selected index. The loader stays up until onResume or
     * onDestroyView hides it.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.img_close) {
            dismiss();

        } else if (v.getId() == R.id.ll_download && thumbAdapter != null) {
            showLoading(true);
            // Pass the bitmap of the selected image
            listener.onDownload(imageItems.get(thumbAdapter.getSelectedIndex()).getBitmap());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide the loader when returning
        showLoading(false);
        refreshSelection();
    }

    // Make sure onDestroyView also hides the loader
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showLoading(false);
    }

    /**
     * Returns early until initViews has bound loadingView, and the animation view is optional. Any
     * exception from toggling the views is caught and printed, so callers in lifecycle methods
     * never see it.
     */
    public void showLoading(boolean show) {
        // Nothing to do before the loading view is bound
        if (loadingView == null) return;

        try {
            if (show) {
                loadingView.setVisibility(View.VISIBLE);
                if (animationView != null) animationView.playAnimation();
            } else {
                loadingView.setVisibility(View.GONE);
                if (animationView != null) animationView.cancelAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
