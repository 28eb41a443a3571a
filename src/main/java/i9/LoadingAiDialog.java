package i9;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ai.avatar.retake.R;

/**
 * The wait shown while the avatars are prepared and generated. Back closes it, a tap outside does
 * not; otherwise the screen that opened it (its Callback) dismisses it.
 */
public class LoadingAiDialog extends DialogFragment {

    /** The screen that shows and dismisses the dialog. */
    public interface Callback {
    }

    private final Callback callback;

    public LoadingAiDialog(Callback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        requireDialog().setCanceledOnTouchOutside(false);
        return inflater.inflate(R.layout.dialog_loading_ai, container, false);
    }
}
