/*
 * Runs ads through the HMS Ads SDK on whatever thread calls it; nothing here posts to the UI
 * thread. Each load creates a new SDK object, stores it in a field right away and reports through
 * the callback. Each show requires that object to be non-null and loaded, forwards the SDK's
 * events to the listener, and clears the field on close or failure, so one load backs one show.
 */
package com.cymeza.adsdk.platform;

import android.app.Activity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.cymeza.adsdk.base.AdShowAdListener;
import com.cymeza.adsdk.base.Callback;

public class HuaweiAd extends  BaseAd {
    Activity content;

    /**
     * Set as soon as a load starts, not when it finishes, so show methods also call isLoaded to
     * tell a pending load from a ready one.
     */
    RewardAd rewardAd;
    InterstitialAd interstitialAd;
    BannerView bannerView;

    @Override
    public void Init(Activity content, Callback callback) {
        this.content = content;
        HwAds.init(content);

        callback.OnSuccessful();
    }


    @Override
    public void LoadBannerAd(String adId, Callback callback) {
        // The view is kept only once it has loaded, so a pending load counts as not ready.
        BannerView view = new BannerView(content);
        view.setAdId(adId);
        // The banner size is fixed at 320x50 for every id.
        view.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50);
        view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerView = view;
                callback.OnSuccessful();
            }

            @Override
            public void onAdFailed(int errorCode) {
                super.onAdFailed(errorCode);
                bannerView = null;
                // The SDK gives only an int code here, so it is paired with a fixed message.
                callback.OnFail(errorCode, "ad load fail");
            }
        });
        AdParam adParam = new AdParam.Builder().build();
        view.loadAd(adParam);
    }

    @Override
    public void ShowBannerAd(AdShowAdListener listener) {
        ShowBanner(content, bannerView, listener);
        bannerView = null;
    }



    @Override
    public void LoadRewardAd(String adId, Callback callback) {
        AdParam adParam = new AdParam.Builder().build();
        // Replaces any held reward ad, even a loaded one that has not been shown.
        rewardAd = new RewardAd(content, adId);
        RewardAdLoadListener listener = new RewardAdLoadListener() {
            @Override
            public void onRewardedLoaded() {
                // Called when an ad is loaded successfully.
                callback.OnSuccessful();
            }
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                // Called when an ad fails to be loaded.

                rewardAd = null;
                callback.OnFail(errorCode ,"ad load fail");
            }
        };

        rewardAd.loadAd(adParam, listener);
    }

    @Override
    public void ShowRewardAd(AdShowAdListener callback) {
        // Both conditions are needed: null means no load or a failed one, and isLoaded is false
        // while a load is still pending. In either case the listener gets OnFail 100.
        if ((rewardAd != null) && (rewardAd.isLoaded())) {
            RewardAdStatusListener rewardAdStatusListener = new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    // The ad is opened.
                    super.onRewardAdOpened();
                    callback.OnShow();
                }
                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    rewardAd = null;
                    // The ad fails to be displayed.
                    callback.OnFail(errorCode , "ad show fail");
                }

                @Override
                public void onRewardAdClosed() {
                    // The ad is closed.
                    rewardAd = null;
                    callback.OnClose();
                }
                @Override
                public void onRewarded(Reward reward) {
                    // The reward logic is executed.
                    callback.OnRewarded();
                }
            };

            rewardAd.show(content , rewardAdStatusListener);
        } else {
            callback.OnFail(100,"ad is null");
        }
    }

    @Override
    public void LoadInterstitialAd(String adId, Callback callback) {
        // Replaces any held interstitial; the load listener set below stays attached until a show
        // swaps it.
        interstitialAd = new InterstitialAd(content);
        interstitialAd.setAdId(adId);
        AdListener adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                // Called when an ad is loaded successfully.
                super.onAdLoaded();
                callback.OnSuccessful();
            }

            @Override
            public void onAdFailed(int errorCode) {
                //Called when an ad fails to be loaded.
                super.onAdFailed(errorCode);
                interstitialAd = null;
                callback.OnFail(errorCode, "ad load fail");
            }
        };
        interstitialAd.setAdListener(adListener);
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
    }

    @Override
    public void ShowInterstitialAd(AdShowAdListener callback) {
        if ((interstitialAd != null) && (interstitialAd.isLoaded())) {
            // This replaces the load listener. Close, impression and a failed display are forwarded.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Called when an ad is closed.
                    super.onAdClosed();
                    // Cleared on close, so the next ShowInterstitialAd needs a fresh load or it
                    // reports OnFail 100.
                    interstitialAd = null;
                    callback.OnClose();
                }

                @Override
                public void onAdImpression() {
                    // Called when an ad is displayed.
                    super.onAdImpression();
                    callback.OnShow();
                }

                @Override
                public void onAdFailed(int errorCode) {
                    // Called when the ad fails to be displayed.
                    super.onAdFailed(errorCode);
                    interstitialAd = null;
                    callback.OnFail(errorCode, "ad show fail");
                }
            });
            // Impression, close and display failure now reach the listener through the listener
            // set just above.
            interstitialAd.show(content);
        } else {
            callback.OnFail(100,"ad is null");
        }
    }
}
