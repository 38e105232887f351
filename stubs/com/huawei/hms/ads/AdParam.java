/** Stand-in for HUAWEI Ads' AdParam: an empty request made by its Builder. */
package com.huawei.hms.ads;

public final class AdParam {
    private AdParam() {
    }

    public static final class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
