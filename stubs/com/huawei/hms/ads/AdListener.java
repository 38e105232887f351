/** Stand-in for HUAWEI Ads' AdListener: interstitial and banner events, empty by default. */
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }
}
