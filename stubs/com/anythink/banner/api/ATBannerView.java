/**
 * Stand-in for ATSDK's ATBannerView: a banner view whose load fails with "2002" (invalid request)
 * for an empty placement id or before ATSDK.init has run, and succeeds otherwise.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        AdError error = ATSDK.loadError(placementId);
        if (error != null) {
            listener.onBannerFailed(error);
        } else {
            listener.onBannerLoaded();
        }
    }
}
