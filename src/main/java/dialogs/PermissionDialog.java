package dialogs;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.beldarex.photo.ai.beauty.photoeffect.R;

/**
 * Asks for permission to read the user's images (request code 3000, answered to the activity).
 * It closes and lets the caller go on once the activity reports the grant, or when the user
 * chooses Not now.
 */
public class PermissionDialog extends DialogFragment {
    public static final int REQUEST_CODE = 3000;

    public enum DialogType {
        TYPE_ONB
    }

    public interface OnPermissionListener {
        void onContinue();
    }

    private final OnPermissionListener listener;

    // TYPE_ONB is the one look the dialog has.
    public PermissionDialog(OnPermissionListener listener, int dialogType) {
        this.listener = listener;
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_permission, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        view.findViewById(R.id.button_allow).setOnClickListener(v ->
                ActivityCompat.requestPermissions(requireActivity(), new String[]{permission}, REQUEST_CODE));
        view.findViewById(R.id.button_later).setOnClickListener(v -> proceed());
    }

    public void setPermissionGranted(boolean granted) {
        if (granted && isAdded()) {
            proceed();
        }
    }

    private void proceed() {
        // The result can arrive while the activity is between pause and resume.
        dismissAllowingStateLoss();
        listener.onContinue();
    }
}
