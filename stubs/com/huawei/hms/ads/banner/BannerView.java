/**
 * Stand-in for HUAWEI Ads' BannerView: a banner view whose load fails with code 1 (invalid
 * request) for an empty ad id and succeeds for any other.
 */
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private String adId;
    private BannerAdSize bannerAdSize;
    private AdListener adListener;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        if (adListener == null) {
            return;
        }
        if (adId == null || adId.isEmpty()) {
            adListener.onAdFailed(1);
        } else {
            adListener.onAdLoaded();
        }
    }
}
