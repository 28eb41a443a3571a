// Stand-in for the ad SDK's onboarding banner (com.chipo.richads): no ad network here, so the
// banner shows nothing.
package com.chipo.richads.networking.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlexibleBannerOnboard2 extends FrameLayout {
    public FlexibleBannerOnboard2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
