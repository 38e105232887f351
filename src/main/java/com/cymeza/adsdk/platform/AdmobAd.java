/*
 * Runs ads through the Google Mobile Ads SDK, starting that SDK only after the User Messaging
 * Platform consent check allows ads. Each load posts its request to the activity's UI thread and
 * stores the loaded ad in a field. Each show reads that field on the UI thread, forwards the SDK's
 * events to the listener, and clears the field on dismissal or failure, so one load backs one
 * show. Init sets the activity that every later call depends on, so it has to come first.
 */
package com.cymeza.adsdk.platform;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.cymeza.adsdk.base.AdShowAdListener;
import com.cymeza.adsdk.base.Callback;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdmobAd extends  BaseAd {
    /**
     * Activity passed to Init; every load and show posts its work to this activity's UI thread.
     */
    Activity content;
    private ConsentInformation consentInformation;

    @Override
    public void Init(Activity content, Callback callback) {
        // Tags the consent request as not being for a user under the age of consent.
        ConsentRequestParameters params =
                new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
        this.content = content;
        consentInformation = UserMessagingPlatform.getConsentInformation(content);
        // Refreshes consent state asynchronously. If the refresh succeeds, a consent form is shown
        // when one is required, and the SDK starts afterwards if ads may be requested. If the
        // refresh fails, the error goes to OnFail and this path does not start the SDK.
        consentInformation.requestConsentInfoUpdate(
                content,
                params,
                () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            content,
                            loadAndShowError -> {
                                // A form error is reported without returning. The check below
                                // still runs, so the callback can receive OnFail and then
                                // OnSuccessful when the stored consent allows ads.
                                if (loadAndShowError != null) {
                                    callback.OnFail(loadAndShowError.getErrorCode(), loadAndShowError.getMessage());
                                }

                                if (consentInformation.canRequestAds()) {
                                    initializeMobileAdsSdk(callback);
                                }
                            });
                },
                requestConsentError -> callback.OnFail(requestConsentError.getErrorCode(), requestConsentError.getMessage()));
        // Uses the consent stored from earlier sessions, so a returning user can start the SDK
        // without waiting for the refresh above. The guard in initializeMobileAdsSdk turns the
        // later second call into a no-op.
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk(callback);
        }
    }

    /**
     * Becomes true once an SDK start has been requested, because both consent paths in Init can
     * reach initializeMobileAdsSdk.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    private void initializeMobileAdsSdk(Callback callback) {
        // getAndSet returns the old value and sets true in one atomic step. The first caller sees
        // false and continues; any later caller sees true and returns.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(content, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus status) {
                // Because of the guard above, OnSuccessful reaches at most one callback per
                // instance, once the SDK reports that it has started.
                callback.OnSuccessful();
            }
        });
    }

    /**
     * Latest loaded rewarded ad that has not been shown yet; null means none is ready.
     */
    private RewardedAd rewardedAd;



    @Override
    public void LoadRewardAd(String id, Callback callback) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load runs on the UI thread and reports through the load callback, so this method
        // returns before the ad is ready.
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedAd.load(content, id,
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error.
                                rewardedAd = null;
                                callback.OnFail(loadAdError.getCode(), loadAdError.getMessage());
                            }

                            @Override
                            public void onAdLoaded(RewardedAd loadedAd) {
                                // A newer load replaces any loaded rewarded ad that has not been
                                // shown.
                                rewardedAd = loadedAd;
                                callback.OnSuccessful();
                            }
                        });

            }
        });
    }

    @Override
    public void ShowRewardAd(AdShowAdListener callback) {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check runs on the UI thread when the posted task executes. A load still in
                // progress therefore counts as not ready and yields OnFail 100.
                if (rewardedAd != null) {
                    // The content callback is attached before show so that the shown, dismissed
                    // and failed events reach the listener.
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Set the ad reference to null so you don't show the ad a second time.
                            rewardedAd = null;
                            callback.OnClose();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError error) {
                            super.onAdFailedToShowFullScreenContent(error);
                            // Called when ad fails to show.
                            rewardedAd = null;
                            callback.OnFail(error.getCode(), error.getMessage());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            callback.OnShow();
                        }
                    });

                    // Reward events arrive through this listener, separately from the full-screen
                    // callback set above.
                    rewardedAd.show(content, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            callback.OnRewarded();
                        }
                    });

                } else {
                    callback.OnFail(100,"ad is null");
                }
            }
        });
    }

    private ConsentForm consentForm = null;


    InterstitialAd interstitialAd;
    /**
     * Holds a banner view only after it has finished loading; ShowBannerAd hands it to
     * BaseAd.ShowBanner and then clears it.
     */
    AdView bannerAd;
    @Override
    public void LoadBannerAd(String id, Callback callback) {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Posted to the UI thread, as in LoadRewardAd. The view is kept only once it has loaded.
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new view is made for each load. If that load fails, bannerAd becomes null,
                // which also drops any earlier banner that loaded but was not shown.
                AdView adView = new AdView(content);
                adView.setAdUnitId(id);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        bannerAd = adView;
                        callback.OnSuccessful();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        bannerAd = null;
                        callback.OnFail(loadAdError.getCode(), loadAdError.getMessage());
                    }
                });
                adView.loadAd(adRequest);
            }
        });
    }

    @Override
    public void LoadInterstitialAd(String id, Callback callback) {
        AdRequest adRequest = new AdRequest.Builder().build();

        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Follows the same pattern as the rewarded load: the result is stored in
                // interstitialAd and reported through the callback, and a failure clears the
                // field.
                InterstitialAd.load(content,id, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd loadedAd) {
                                interstitialAd = loadedAd;
                                callback.OnSuccessful();
                            }


                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                                callback.OnFail(loadAdError.getCode(),loadAdError.getMessage());
                            }
                        });
            }
        });
    }

    @Override
    public void ShowBannerAd(AdShowAdListener listener) {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowBanner(content, bannerAd, listener);
                // Cleared after being added to the layout so the same view is not added twice; a
                // later show without a new load gets OnFail 100.
                bannerAd = null;
            }
        });
    }

    @Override
    public void ShowInterstitialAd(AdShowAdListener callback) {
        content.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // As with rewarded ads, an interstitial load that has not finished counts as not
                // ready here and yields OnFail 100.
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            interstitialAd = null;
                            callback.OnClose();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError error) {
                            super.onAdFailedToShowFullScreenContent(error);
                            interstitialAd = null;
                            callback.OnFail(error.getCode(),error.getMessage());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            callback.OnShow();
                        }
                    });

                    interstitialAd.show(content);
                } else {
                    callback.OnFail(100,"ad is null");
                }
            }
        });
    }
}
