/**
 * Stand-in for Google Mobile Ads' RewardedAd: a load fails with code 1 (invalid request) for an
 * empty ad unit id; a loaded ad shows once, and fails with code 1 (reused) after that or code 3
 * (app not in the foreground) while the Activity is finishing.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback loadCallback) {
        LoadAdError error = AdRequest.loadError(adUnitId);
        if (error != null) {
            loadCallback.onAdFailedToLoad(error);
        } else {
            loadCallback.onAdLoaded(new RewardedAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown) {
            failToShow(1, "The ad has already been shown.");
        } else if (activity.isFinishing()) {
            failToShow(3, "The app is not in the foreground.");
        } else {
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            rewardListener.onUserEarnedReward(new RewardItem());
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        }
    }

    private void failToShow(int code, String message) {
        if (callback != null) {
            callback.onAdFailedToShowFullScreenContent(
                    new AdError(code, message, "com.google.android.gms.ads"));
        }
    }
}
