package base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Full-screen dialog base of the editors and result screens, with their loading overlay.
 */
public class BaseDialogFragment extends DialogFragment {
    protected android.view.View loadingView;
    protected LottieAnimationView animationView;
    private boolean fullScreen;

    public void initDialog() {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        fullScreen = true;
    }

    /**
     * A floating dialog window goes back to wrapping its content when its content view is set,
     * after onCreateView, so the full-screen size is applied once it shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (fullScreen && dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
