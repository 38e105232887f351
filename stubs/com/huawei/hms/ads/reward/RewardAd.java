/**
 * Stand-in for HUAWEI Ads' RewardAd: a load fails with code 1 (invalid request) for an empty ad
 * id. A loaded ad shows once; showing fails with code 1 (reused) after that, 2 (not loaded) before
 * a load, or 3 (app in the background) while the Activity is finishing.
 */
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;

public final class RewardAd {
    private final String adId;
    private boolean loaded;
    private boolean shown;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        if (adId == null || adId.isEmpty()) {
            loaded = false;
            listener.onRewardAdFailedToLoad(1);
        } else {
            loaded = true;
            shown = false;
            listener.onRewardedLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (shown) {
            listener.onRewardAdFailedToShow(1);
        } else if (!loaded) {
            listener.onRewardAdFailedToShow(2);
        } else if (activity.isFinishing()) {
            listener.onRewardAdFailedToShow(3);
        } else {
            loaded = false;
            shown = true;
            listener.onRewardAdOpened();
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        }
    }
}
