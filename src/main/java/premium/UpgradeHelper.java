/*
 * Starts the premium membership screen from the caller's context with an explicit intent; nothing
 * is passed to it and no result is awaited.
 */
package premium;

import android.content.Context;
import android.content.Intent;

import com.beldarex.photo.ai.beauty.photoeffect.activity.PremiumMemberActivity;

/**
 * Opens the premium screen.
 */
public final class UpgradeHelper {
    private UpgradeHelper() {
    }

    public static void openUpgrade(Context context) {
        context.startActivity(new Intent(context, PremiumMemberActivity.class));
    }
}
