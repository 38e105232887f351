/**
 * Stand-in for HUAWEI Ads' InterstitialAd: a load fails with code 1 (invalid request) for an
 * empty ad id. A loaded ad shows once, reporting an impression and then the close to the listener
 * set at that time. Showing an ad that is not loaded (or already shown), or while the Activity is
 * finishing, reports nothing.
 */
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;

public final class InterstitialAd {
    private String adId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        loaded = adId != null && !adId.isEmpty();
        if (adListener == null) {
            return;
        }
        if (loaded) {
            adListener.onAdLoaded();
        } else {
            adListener.onAdFailed(1);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        if (!loaded || activity.isFinishing()) {
            return;
        }
        loaded = false;
        AdListener listener = adListener;
        if (listener != null) {
            listener.onAdImpression();
            listener.onAdClosed();
        }
    }
}
