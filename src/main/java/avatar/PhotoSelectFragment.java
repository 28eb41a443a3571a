/*
 * Collects 5 to 10 photos from a picker, keeps a face crop from each, and feeds the crops to an
 * avatar generator. It then shows the generated images in ResultPreviewFragment and forwards the
 * chosen bitmap to the caller. The flow runs in this order: onActivityResult, then, for non-VIP
 * users, consent followed by a rewarded ad that ends in onRewardDismissed. After that comes
 * loadSelectedPhotos, then analyseFace for each loaded photo, then the generator's callbacks, then
 * showResultDialog. The state these asynchronous callbacks share lives in fields: the lists
 * photos, selectedPaths and results, plus the flags loading, pendingShow and rewardEarned.
 */
package avatar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ai.avatar.retake.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.obravia.baseapp.firebase.FirebaseUtils;
import com.obravia.photoeditor.collage.editor.fotoprocess.puzzle.photopicker.activity.PickImageActivity;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.face.MLFace;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting;
import com.safedk.android.utils.Logger;

import a0.AvatarRepository;

import a4.RewardedAdManager;

import f4.Prefs;
import f4.UpgradeHelper;

import ha.ConsentDialog;

import i9.LoadingAiDialog;

import ja.BitmapCodec;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import w8.BaseFragment;

import x.AvatarGenerator;

import y.AvatarData;

import ye.OnFailureListener;
import ye.OnSuccessListener;

public class PhotoSelectFragment extends BaseFragment implements View.OnClickListener,
        LoadingAiDialog.Callback, RewardedAdManager.Listener {
    public View rootView;
    /**
     * Holds face crops added by analyseFace. Generation starts when its size equals the number of
     * selected paths.
     */
    public ArrayList<Bitmap> photos = new ArrayList<>();
    /**
     * Replaced on each successful pick. It is the list whose size analyseFace compares against.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Keeps the last generator output so onResume can show it after it was held back.
     */
    public ArrayList<String> results = new ArrayList<>();
    public AvatarData avatarData;
    public AvatarCallback callback;
    public LoadingAiDialog loadingDialog;
    /**
     * True between showLoading(true) and showLoading(false). While it is true, onResume does not
     * show held-back results.
     */
    public boolean loading = false;
    /**
     * Set by onAdShown. While it is true, showResultDialog builds the preview but does not show
     * it, and onResume later clears the flag and shows the stored results.
     */
    public boolean pendingShow = false;
    /**
     * Set only by rewardListener and cleared by onRewardDismissed. A dismissal without an earned
     * reward therefore starts no loading.
     */
    public boolean rewardEarned = false;

    public OnUserEarnedRewardListener rewardListener = this::markRewardEarned;

    public interface AvatarCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public PhotoSelectFragment() {
    }

    public PhotoSelectFragment(AvatarData avatarData,
                               AvatarCallback callback) {
        this.callback = callback;
        this.avatarData = avatarData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, avatarData and callback are gone: the dialog closes.
        if (savedInstanceState != null) dismissAllowingStateLoss();
        // Passes this fragment as the RewardedAdManager.Listener, so the ad manager can reach its
        // onAdShown and onRewardDismissed.
        RewardedAdManager.getInstance().init(requireActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_step_two, container, false);
        }
        setupWindow();
        initViews();
        return rootView;
    }

    private void initViews() {
        loadingView = rootView.findViewById(R.id.loadingView);
        animationView = rootView.findViewById(R.id.animation_view);

        rootView.findViewById(R.id.back).setOnClickListener(this);
        rootView.findViewById(R.id.select_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.select_photo) {
            openPhotoPicker();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: an ad set pendingShow, and loading is now false. The flag is cleared first, and
        // then showResultDialog shows the stored results because pendingShow is already false. In
        // every other branch the flag is simply cleared.
        if (!loading) {
            if (pendingShow) {
                pendingShow = false;
                showResultDialog(results);
            } else {
                pendingShow = false;
            }
        } else {
            pendingShow = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1055 is the request code that openPhotoPicker passes. The intent is read only after a
        // RESULT_OK, and an empty or missing path list leaves the previous selection untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == 1055) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("KEY_DATA_RESULT");
            if (imagePaths != null && !imagePaths.isEmpty()) {
                selectedPaths.clear();
                selectedPaths.addAll(imagePaths);

                // VIP users go straight to loading. Other users reach loading only through consent
                // and a rewarded ad, and only when canRequestApi returns true. Otherwise the pick
                // is stored but nothing else happens.
                if (Prefs.isVip()) {
                    loadSelectedPhotos();
                } else {
                    if (FirebaseUtils.canRequestApi(requireContext())) {
                        ConsentDialog consentDialog = new ConsentDialog(requireActivity());
                        consentDialog.setOnConfirmListener(new ConsentDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(boolean agree) {
                                // The ad is requested whatever agree value the consent dialog
                                // reports.
                                RewardedAdManager.getInstance().show(requireActivity(), rewardListener);
                            }
                        });
                        consentDialog.show(requireActivity().getSupportFragmentManager(), consentDialog.getTag());
                    }
                }
            }
        }
    }

    @Override
    public void onAdShown() {
        // Marks results as held back while the ad is on screen, then opens the upgrade dialog on
        // top.
        pendingShow = true;
        UpgradeHelper.showUpgradeDialog(requireActivity());
    }

    @Override
    public void onRewardDismissed() {
        if (rewardEarned) {
            // This returns before rewardEarned is cleared, so the flag stays set.
            if (requireActivity().isFinishing()) {
                return;
            }
            rewardEarned = false;
            loadSelectedPhotos();
        }
    }
    private void markRewardEarned(RewardItem item) {
        rewardEarned = true;
    }
    public final void openPhotoPicker() {
        Intent intent = new Intent(requireContext(),
                PickImageActivity.class);
        // The picker is told to accept between 5 and 10 images.
        intent.putExtra("KEY_LIMIT_MAX_IMAGE", 10);
        intent.putExtra("KEY_LIMIT_MIN_IMAGE", 5);
        intent.putExtra("KEY_INTENT_FROM", PickImageActivity.Source.AVATAR_RETAKE.ordinal());
        startFragmentForResult(this, intent, 1055);
    }

    public final void loadSelectedPhotos() {
        // The loading dialog is dismissed when generation starts, or on a photo that fails to load,
        // has no face or fails in the analyzer.
        showLoading(true);
        // The crops from a previous run are dropped, so the size check in analyseFace counts only
        // this pick.
        photos.clear();
        for (int i = 0; i < selectedPaths.size(); i++) {
            // Each path loads asynchronously and finishes in any order, so photos, emptied for
            // each pick, fills in completion order, not pick order.
            Glide.with(requireContext()).asBitmap().load(selectedPaths.get(i)).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource,
                                            @Nullable Transition<? super Bitmap> transition) {
                    // Hands over selectedPaths so that analyseFace can tell when the last crop has
                    // arrived.
                    analyseFace(resource, selectedPaths);
                }

                // A photo that cannot be loaded is never analysed either, so the wait closes.
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    showLoading(false);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Each show creates a new LoadingAiDialog and replaces the reference, so a hide dismisses only
     * the most recent one. Hide is reached from several failure and success paths, so it can run
     * more than once per pick.
     */
    public void showLoading(boolean isShow) {
        if (isShow) {
            loading = true;
            loadingDialog = new LoadingAiDialog(this);
            loadingDialog.show(requireActivity().getSupportFragmentManager(), loadingDialog.getTag());
        } else {
            loading = false;
            if (loadingDialog != null) {
                loadingDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * A new analyzer is built for every photo, and its result arrives through the success or
     * failure listener rather than as a return value.
     */
    public final void analyseFace(Bitmap bitmap, ArrayList<String> photoPaths) {
        //Initializing MLFaceAnalyzer
        MLFaceAnalyzerSetting setting = new MLFaceAnalyzerSetting.Factory()
                .setFeatureType(2)
                .setKeyPointType(1).setShapeType(2)
                //Checking whether the face tilts.
                .setPoseDisabled(false).create();
        MLFaceAnalyzer analyzer = MLAnalyzerFactory.getInstance().getFaceAnalyzer(setting);

        //Create an MLFrame object using the bitmap which contains the image.
        MLFrame frame = MLFrame.fromBitmap(bitmap);

        //Result processing
        analyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new OnSuccessListener<List<MLFace>>() {
            @Override
            public void onSuccess(List<MLFace> faces) {
                // A photo with no face adds nothing to photos, so the count never reaches
                // photoPaths.size(): generation does not start for this pick and the wait closes.
                if (faces.isEmpty()) {
                    showLoading(false);
                    Toast.makeText(requireContext(),
                            requireContext().getResources().getString(com.ai.time.tunnel.R.string.txt_choose_image_have_face),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Only the first detected face in a photo is cropped and kept.
                    Bitmap faceBitmap = AvatarRepository.cropFace(bitmap,
                            AvatarRepository.extractFace(faces.get(0)));
                    // Example: with 6 selected paths, the sixth crop to arrive makes both sizes 6
                    // and starts the generator once. If any photo has no face, the count stays at
                    // 5 or below and no generation happens.
                    photos.add(faceBitmap);
                    // Generate once every selected photo has been analysed
                    if (photos.size() == photoPaths.size()) {
                        AvatarGenerator generator = new AvatarGenerator(requireContext(), PhotoSelectFragment.this.avatarData, new AvatarGenerator.GenerateCallback() {
                            @Override
                            public void onStart() {
                                // The loading dialog is closed as soon as generation starts.
                                // onGenerated calls hide again on completion.
                                showLoading(false);
                            }

                            @Override
                            public void onGenerated(ArrayList<String> output) {
                                // The output replaces the stored results before they are shown, so
                                // onResume uses the latest list.
                                showLoading(false);
                                results.clear();
                                results.addAll(output);
                                showResultDialog(results);
                            }
                        });
                        // Crops are encoded in the order they sit in photos, which is
                        // analysis-completion order.
                        ArrayList<String> base64 = new ArrayList<>();
                        for (int i = 0; i < photos.size(); i++) {
                            base64.add(BitmapCodec.toBase64(photos.get(i)));
                        }
                        generator.execute(base64);
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Any analyzer error ends the wait for the whole pick, even when other photos were
                // analysed successfully.
                showLoading(false);
                Toast.makeText(requireContext(),
                        requireContext().getResources().getString(com.ai.time.tunnel.R.string.error_connect),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The preview fragment is always built, and the bitmap the user downloads from it travels up
     * through this fragment's callback.
     */
    public final void showResultDialog(ArrayList<String> avatars) {
        ResultPreviewFragment resultFragment = new ResultPreviewFragment(avatars, new ResultPreviewFragment.DownloadCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (callback != null) {
                    callback.onBitmapReady(bitmap);
                }
            }
        });
        // While an ad has set pendingShow, this preview is discarded, and onResume later calls
        // this method again with results.
        if (!pendingShow) {
            resultFragment.show(requireActivity().getSupportFragmentManager(), resultFragment.getTag());
        }
    }

    // Starts the activity through the SafeDK wrapper, skipping a null intent
    public static void startFragmentForResult(Fragment fragment, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
