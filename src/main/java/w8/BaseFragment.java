package w8;

import base.BaseDialogFragment;

/**
 * Full-screen dialog base of the avatar retake steps, with their loading overlay (loadingView,
 * animationView). It is the app's one dialog base, under the name these screens import.
 */
public class BaseFragment extends BaseDialogFragment {
    /** Makes the dialog window full-screen, without a title. */
    public void setupWindow() {
        initDialog();
    }
}
