/** Stand-in for Google Mobile Ads' RewardItem: the reward a rewarded ad hands out. */
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
    RewardItem() {
    }
}
