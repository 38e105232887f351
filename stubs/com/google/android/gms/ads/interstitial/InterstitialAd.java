/**
 * Stand-in for Google Mobile Ads' InterstitialAd: a load fails with code 1 (invalid request) for
 * an empty ad unit id; a loaded ad shows once, and fails with code 1 (reused) after that or code 3
 * (app not in the foreground) while the Activity is finishing.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public final class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback loadCallback) {
        LoadAdError error = AdRequest.loadError(adUnitId);
        if (error != null) {
            loadCallback.onAdFailedToLoad(error);
        } else {
            loadCallback.onAdLoaded(new InterstitialAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown) {
            failToShow(1, "The ad has already been shown.");
        } else if (activity.isFinishing()) {
            failToShow(3, "The app is not in the foreground.");
        } else {
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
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
