package c9;

import android.app.Activity;
import android.content.Intent;

import com.beldarex.photo.ai.beauty.photoeffect.activity.MainActivity;

/**
 * Goes back to the main screen, closing whatever was opened above it.
 */
public final class HomeLauncher {
    private HomeLauncher() {
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
