/**
 * Stand-in for ATSDK's ATSDK: init records, for this process, that the SDK may load ads. Logging
 * and integration checks do nothing.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;

public final class ATSDK {
    private static volatile boolean inited;

    private ATSDK() {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        callback.deviceInfo(Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
    }

    public static void init(Context context, String appId, String appKey) {
        inited = true;
    }

    /**
     * Stand-in only: why a placement can't load ("2002", invalid request), or null when it can. It
     * needs init to have run and a non-empty placement id.
     */
    public static AdError loadError(String placementId) {
        if (!inited) {
            return new AdError("2002", "Invalid request: ATSDK.init has not been called.");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new AdError("2002", "Invalid request: the placement id is empty.");
        }
        return null;
    }
}
