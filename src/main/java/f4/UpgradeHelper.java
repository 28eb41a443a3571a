/*
 * Sends callers of this package to premium.UpgradeHelper, which opens the premium screen.
 */
package f4;

import android.app.Activity;

/**
 * Opens the premium screen.
 */
public final class UpgradeHelper {
    private UpgradeHelper() {
    }

    public static void showUpgradeDialog(Activity activity) {
        premium.UpgradeHelper.openUpgrade(activity);
    }
}
