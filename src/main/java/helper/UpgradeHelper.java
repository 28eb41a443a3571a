/*
 * Passes the activity to premium.UpgradeHelper.openUpgrade to open the premium screen.
 */
package helper;

import android.app.Activity;

/**
 * Opens the premium screen.
 */
public final class UpgradeHelper {
    private UpgradeHelper() {
    }

    public static void showUpgrade(Activity activity) {
        premium.UpgradeHelper.openUpgrade(activity);
    }
}
