/** Stand-in for HUAWEI Ads' RewardAdLoadListener: load results, empty by default. */
package com.huawei.hms.ads.reward;

public abstract class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
