// Stand-in for the house-ads banner of the ad SDK: no ad network here, so it shows nothing.
package com.chipo.richads.networking.houseads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class PowerAdsHouseRV {
    public PowerAdsHouseRV(Context context) {
    }

    /** No house ad can be had: the container is emptied and hidden. */
    public void showAds(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }
}
