/*
 * Keeps one shared instance that picks an ad backend from a platform name and forwards every load
 * and show call to it. Init must run before any load or show, because it creates the backend those
 * calls use. For the CSJ backend, SetCsjInfo must run before Init, since Init copies the stored
 * ids into the new CsjAd. Results come back through the Callback and AdShowAdListener objects, not
 * through return values.
 */
package com.cymeza.adsdk;

import android.app.Activity;

import com.cymeza.adsdk.base.AdShowAdListener;
import com.cymeza.adsdk.base.Callback;
import com.cymeza.adsdk.base.PlatformType;
import com.cymeza.adsdk.platform.AdmobAd;
import com.cymeza.adsdk.platform.BaseAd;
import com.cymeza.adsdk.platform.CsjAd;
import com.cymeza.adsdk.platform.HuaweiAd;

public class AdSdk {
    public static AdSdk _instance = null;
    /**
     * The instance is created on the first call, and later calls return the same object, so stored
     * ids and the chosen backend are shared.
     */
    public static AdSdk getInstance() {
        if (_instance == null) {
            _instance = new AdSdk();
        }
        return _instance;
    }

    Activity activity;
    String appId;
    String appKey;

    String rewardAdId;
    String interstitialAdId;

    public void SetCsjInfo(String appId , String appKey ,String rewardAdId , String interstitialAdId) {
        this.appId = appId;
        this.appKey = appKey;
        this.rewardAdId = rewardAdId;
        this.interstitialAdId = interstitialAdId;
    }

    BaseAd ad;

    public void Init(String platformType ,Activity content,Callback callback) {
        activity = content;
        // valueOf is case-sensitive and accepts only Admob, Huawei or CSJ; any other string throws
        // IllegalArgumentException, and null throws NullPointerException.
        switch (PlatformType.valueOf(platformType)) {
            case Huawei:
                ad = new HuaweiAd();
                break;
            case CSJ:
                ad = new CsjAd();
                ((CsjAd)ad).SetAppIdAndName(appId, appKey,rewardAdId,interstitialAdId);
                break;
            case Admob:
                ad = new AdmobAd();
                break;
            default:
                break;
        }
        ad.Init(activity,callback);
    }

    /**
     * Each load and show method below passes straight through to the backend chosen in Init.
     */
    public void LoadRewardAd(String adId ,Callback callback) {
        ad.LoadRewardAd(adId,callback);
    }

    public void ShowRewardAd(AdShowAdListener callback) {
        ad.ShowRewardAd(callback);
    }

    public void LoadInterstitialAd(String adId ,Callback callback) {
        ad.LoadInterstitialAd(adId,callback);
    }

    public void ShowInterstitialAd(AdShowAdListener callback) {
        ad.ShowInterstitialAd(callback);
    }

    public void LoadBannerAd(String adId ,Callback callback) {
        ad.LoadBannerAd(adId,callback);
    }


    public void ShowBannerAd(AdShowAdListener listener) {
        ad.ShowBannerAd(listener);
    }
}
