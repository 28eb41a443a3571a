package exit;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.beldarex.photo.ai.beauty.photoeffect.R;

/**
 * The dialog that asks before the app is left.
 */
public final class ExitHelper {
    private ExitHelper() {
    }

    /**
     * Shows the exit question; confirming runs onExit, cancelling only closes the dialog.
     */
    public static AlertDialog showExitDialog(Activity activity, Runnable onExit) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.exit_title)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit_confirm, (d, which) -> onExit.run())
                .setNegativeButton(R.string.exit_cancel, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }
}
