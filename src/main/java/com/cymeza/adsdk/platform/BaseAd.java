package com.cymeza.adsdk.platform;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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

    /**
     * Adds a loaded banner to the activity's content, centred along the bottom, and reports OnShow.
     * With none loaded it reports OnFail 100, like the full-screen ads. A banner is added once, so
     * callers drop their reference afterwards and the next show needs a new load.
     */
    protected static void ShowBanner(Activity content, View banner, AdShowAdListener listener) {
        if (banner != null) {
            content.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            listener.OnShow();
        } else {
            listener.OnFail(100,"ad is null");
        }
    }
}
