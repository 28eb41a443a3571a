package c9;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.beldarex.photo.ai.beauty.photoeffect.activity.MainActivity;

/**
 * Goes back to the main screen, closing whatever was opened above it: the activities and the
 * dialog screens shown over the calling activity.
 */
public final class HomeLauncher {
    private HomeLauncher() {
    }

    public static void launch(FragmentActivity activity) {
        for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DialogFragment) {
                ((DialogFragment) shown).dismissAllowingStateLoss();
            }
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
