package com.cymeza.adsdk.platform;

import android.app.Activity;

import com.cymeza.adsdk.base.AdShowAdListener;
import com.cymeza.adsdk.base.Callback;

/**
 * One subclass per ad platform. Init must run before any load or show, because subclasses keep the
 * Activity it receives.
 */
public abstract class BaseAd {
    public abstract void  Init(Activity content , Callback callback);

    public abstract  void LoadRewardAd(String id , Callback callback);
    public abstract void ShowRewardAd(AdShowAdListener callback);

    public abstract  void LoadInterstitialAd(String id, Callback callback);
    public abstract  void ShowInterstitialAd(AdShowAdListener callback);

    public abstract  void LoadBannerAd(String adId, Callback callback);
    public abstract  void ShowBannerAd(AdShowAdListener listener);
}
