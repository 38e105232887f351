/** Stand-in for HUAWEI Ads' HwAds: initialising has nothing to wait for. */
package com.huawei.hms.ads;

import android.content.Context;

public final class HwAds {
    private HwAds() {
    }

    public static void init(Context context) {
    }
}
