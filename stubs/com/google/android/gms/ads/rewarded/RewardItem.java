/*
 * Stand-in for the Google Mobile Ads reward item: the reward a rewarded ad grants. Its callers
 * read nothing of it.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
