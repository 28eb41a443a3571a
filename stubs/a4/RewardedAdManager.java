/*
 * Stand-in for the app's rewarded ad wrapper. No ad network here: show() shows the ad at once
 * (onAdShown), grants its reward to the given listener and dismisses it (onRewardDismissed), so
 * the free path behind the ad runs.
 */
package a4;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public final class RewardedAdManager {
    private static final RewardedAdManager INSTANCE = new RewardedAdManager();

    private Listener listener;

    public interface Listener {
        void onAdShown();

        void onRewardDismissed();
    }

    private RewardedAdManager() {
    }

    public static RewardedAdManager getInstance() {
        return INSTANCE;
    }

    /** Sets the listener told when an ad shows and when it is dismissed. */
    public void init(Activity activity, Listener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        Listener current = listener;
        if (current != null) {
            current.onAdShown();
        }
        rewardListener.onUserEarnedReward(new RewardItem() {
        });
        if (current != null) {
            current.onRewardDismissed();
        }
    }
}
