package ha;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ai.avatar.retake.R;

/**
 * Asks a free user to agree that the chosen photos are sent to the AI service, behind a rewarded
 * ad. Agree tells the listener; Cancel only closes the dialog.
 */
public class ConsentDialog extends DialogFragment {

    public interface OnConfirmListener {
        void onConfirm(boolean agree);
    }

    private final Activity activity;
    private OnConfirmListener onConfirmListener;

    public ConsentDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.avatar_consent_title)
                .setMessage(R.string.avatar_consent_message)
                .setPositiveButton(R.string.avatar_consent_agree, (dialog, which) -> {
                    if (onConfirmListener != null) {
                        onConfirmListener.onConfirm(true);
                    }
                })
                .setNegativeButton(R.string.avatar_cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }
}
