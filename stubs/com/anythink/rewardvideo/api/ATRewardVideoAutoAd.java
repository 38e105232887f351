/**
 * Stand-in for ATSDK's ATRewardVideoAutoAd: auto-load placements. A placement loads unless its id
 * is empty or ATSDK.init has not run (error "2002", invalid request); once loaded it stays ready,
 * since it is refilled after every show. Showing fails with "2" if the placement is not ready and
 * "3" while the Activity is finishing.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ATRewardVideoAutoAd {
    private static final Set<String> READY = Collections.synchronizedSet(new HashSet<>());

    private ATRewardVideoAutoAd() {
    }

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        for (String placementId : placementIds) {
            AdError error = ATSDK.loadError(placementId);
            if (error == null) {
                READY.add(placementId);
            }
            if (listener == null) {
                continue;
            }
            if (error != null) {
                listener.onRewardVideoAutoLoadFail(placementId, error);
            } else {
                listener.onRewardVideoAutoLoaded(placementId);
            }
        }
    }

    public static boolean isAdReady(String placementId) {
        return READY.contains(placementId);
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        ATAdInfo adInfo = new ATAdInfo();
        if (!isAdReady(placementId)) {
            listener.onRewardedVideoAdPlayFailed(new AdError("2", "No ad is ready for this placement."), adInfo);
        } else if (activity.isFinishing()) {
            listener.onRewardedVideoAdPlayFailed(new AdError("3", "The Activity is finishing."), adInfo);
        } else {
            listener.onRewardedVideoAdPlayStart(adInfo);
            listener.onRewardedVideoAdPlayEnd(adInfo);
            listener.onReward(adInfo);
            listener.onRewardedVideoAdClosed(adInfo);
        }
    }
}
