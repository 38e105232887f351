/**
 * Stand-in for Google Mobile Ads' AdView: a banner view whose load fails with code 1 (invalid
 * request) for an empty ad unit id and succeeds for any other.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener == null) {
            return;
        }
        LoadAdError error = AdRequest.loadError(adUnitId);
        if (error != null) {
            adListener.onAdFailedToLoad(error);
        } else {
            adListener.onAdLoaded();
        }
    }
}
