/**
 * Stand-in for ATSDK's ATInterstitialAutoAd: auto-load placements. A placement loads unless its id
 * is empty or ATSDK.init has not run (error "2002", invalid request); once loaded it stays ready,
 * since it is refilled after every show. Showing fails with "2" if the placement is not ready and
 * "3" while the Activity is finishing.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ATInterstitialAutoAd {
    private static final Set<String> READY = Collections.synchronizedSet(new HashSet<>());

    private ATInterstitialAutoAd() {
    }

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        for (String placementId : placementIds) {
            AdError error = ATSDK.loadError(placementId);
            if (error == null) {
                READY.add(placementId);
            }
            if (listener == null) {
                continue;
            }
            if (error != null) {
                listener.onInterstitialAutoLoadFail(placementId, error);
            } else {
                listener.onInterstitialAutoLoaded(placementId);
            }
        }
    }

    public static boolean isAdReady(String placementId) {
        return READY.contains(placementId);
    }

    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        ATAdInfo adInfo = new ATAdInfo();
        if (!isAdReady(placementId)) {
            listener.onInterstitialAdVideoError(new AdError("2", "No ad is ready for this placement."));
        } else if (activity.isFinishing()) {
            listener.onInterstitialAdVideoError(new AdError("3", "The Activity is finishing."));
        } else {
            listener.onInterstitialAdShow(adInfo);
            listener.onInterstitialAdVideoStart(adInfo);
            listener.onInterstitialAdVideoEnd(adInfo);
            listener.onInterstitialAdClose(adInfo);
        }
    }
}
