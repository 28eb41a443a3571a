package ads;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the app's ad wrapper. No ad network here: an interstitial closes at once and the
 * app goes on.
 */
public final class AdManager {
    private AdManager() {
    }

    public interface AdCallback {
        void onAdClosed();

        void onAdShowed();
    }

    public static void showInterstitial(Activity activity, AdCallback callback) {
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    public static void showInterstitialThenStart(Activity activity, Intent intent, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    public static void launchActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
