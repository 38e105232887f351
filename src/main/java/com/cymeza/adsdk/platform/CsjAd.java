/*
 * Runs rewarded and interstitial ads through ATSDK auto-load placements whose ids are fixed before
 * Init, and loads banners on request. SetAppIdAndName must run before Init, because Init passes
 * those values to ATSDK.init and the placement registrations. Each full-screen show checks
 * isAdReady and forwards the SDK's events to the listener, with the SDK's string error codes
 * parsed to ints. A banner is held only after it has loaded and is cleared once shown.
 */
package com.cymeza.adsdk.platform;

import android.app.Activity;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.cymeza.adsdk.base.AdShowAdListener;
import com.cymeza.adsdk.base.Callback;

/**
 * Backend built on ATSDK auto-load placements. Rewarded and interstitial ads are preloaded from
 * Init, so their Load methods only report success; a banner is loaded on request.
 */
public class CsjAd extends BaseAd {
    Activity content;
    String appId;
    String appKey;

    /**
     * These ids decide which placements load and show; the id arguments to LoadRewardAd and
     * LoadInterstitialAd are not used.
     */
    private String rewardedAdId;
    private String interstitialAdId;
    private ATBannerView bannerView;

    /**
     * AdSdk.Init calls this right after constructing the backend and before Init, using the values
     * stored by SetCsjInfo.
     */
    public void SetAppIdAndName(String appId , String appKey,String rewardedAdId,String interstitialAdId) {
        this.appId = appId;
        this.appKey = appKey;
        this.rewardedAdId = rewardedAdId;
        this.interstitialAdId = interstitialAdId;
    }

    @Override
    public void Init(Activity content, Callback callback) {
        this.content = content;
        ATSDK.setNetworkLogDebug(true);
        // Diagnostic calls; the device-info string passed to the callback is discarded.
        ATSDK.integrationChecking(content);
        ATSDK.testModeDeviceInfo(content, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String s) {

            }
        });
        // SDK init comes before the two auto-load placements are registered below.
        ATSDK.init(content, appId, appKey);

        // Registers the single rewarded placement for automatic loading. Its load success and
        // failure callbacks are empty, so readiness is checked only at show time through
        // isAdReady.
        ATRewardVideoAutoAd.init(content, new String[]{rewardedAdId}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String s) {

            }

            @Override
            public void onRewardVideoAutoLoadFail(String s, AdError adError) {

            }
        });

        ATInterstitialAutoAd.init(content, new String[]{interstitialAdId}, new ATInterstitialAutoLoadListener() {
            @Override
            public void onInterstitialAutoLoaded(String s) {

            }

            @Override
            public void onInterstitialAutoLoadFail(String s, AdError adError) {

            }
        });

        // As in HuaweiAd, OnSuccessful follows the SDK's init at once; the placements' own load
        // results are not waited for.
        callback.OnSuccessful();
    }

    @Override
    public void LoadRewardAd(String id, Callback callback) {
        // Reports success at once without loading anything; a later show can still get OnFail 100
        // if the auto-loaded ad is not ready.
        callback.OnSuccessful();
    }

    @Override
    public void ShowRewardAd(AdShowAdListener callback) {
        // Scenario entry is recorded before the readiness check, so it happens whether or not an
        // ad is shown.
        ATRewardVideoAd.entryAdScenario(rewardedAdId, "f5e5492eca9668");
        // When no ad is ready, the listener gets OnFail 100, as in the other backends.
        if (ATRewardVideoAutoAd.isAdReady(rewardedAdId)) {
            ATRewardVideoAutoAd.show(content, rewardedAdId, new ATRewardVideoAutoEventListener() {
                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    // OnShow is sent when playback ends, not when it starts, unlike the other
                    // backends, which send it when the ad opens.
                    callback.OnShow();
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    // The SDK supplies the error code as a string, which is parsed to an int for
                    // the listener.
                    callback.OnFail(Integer.parseInt(adError.getCode()), adError.getDesc());
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    callback.OnClose();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    callback.OnRewarded();
                }
            });
        } else {
            callback.OnFail(100,"ad is null");
        }
    }

    @Override
    public void LoadBannerAd(String id, Callback callback) {
        // Unlike the full-screen placements, a banner is loaded here for the given id. The view is
        // kept only once it has loaded.
        ATBannerView view = new ATBannerView(content);
        // Unlike the full-screen ads, banners use the id passed in.
        view.setPlacementId(id);
        view.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                bannerView = view;
                callback.OnSuccessful();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // A failed load also drops any earlier banner that loaded but was not shown.
                bannerView = null;
                callback.OnFail(Integer.parseInt(adError.getCode()), adError.getDesc());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });
        view.loadAd();
    }

    @Override
    public void LoadInterstitialAd(String id, Callback callback) {
        // Id ignored, as in LoadRewardAd; the interstitial placement loads automatically after
        // Init.
        callback.OnSuccessful();
    }

    @Override
    public void ShowBannerAd(AdShowAdListener listener) {
        ShowBanner(content, bannerView, listener);
        // Cleared so the same view is not added to the layout twice; the next show needs a new
        // load.
        bannerView = null;
    }

    @Override
    public void ShowInterstitialAd(AdShowAdListener callback) {
        // Scenario entry is recorded before the readiness check, as in ShowRewardAd.
        ATInterstitial.entryAdScenario(interstitialAdId, "f5e54937b0483d");
        // As with rewarded ads, a placement that is not ready reports OnFail 100.
        if (ATInterstitialAutoAd.isAdReady(interstitialAdId)) {
            ATInterstitialAutoAd.show(content, interstitialAdId, new ATInterstitialAutoEventListener() {

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    // Here OnShow follows the show event itself, unlike the rewarded flow above.
                    callback.OnShow();
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    callback.OnClose();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    // Video errors reach the listener as OnFail, with the string code parsed to an
                    // int.
                    callback.OnFail(Integer.parseInt(adError.getCode()), adError.getDesc());
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }
            });
        } else {
            callback.OnFail(100,"ad is null");
        }
    }
}
