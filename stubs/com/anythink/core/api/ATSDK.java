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

    /** Whether init has run; placements load only after it. */
    public static boolean isInited() {
        return inited;
    }
}
