/** Stand-in for Google Mobile Ads' AdRequest: an empty request made by its Builder. */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    /**
     * Stand-in only: why an ad unit can't load (code 1, invalid request), or null when it can. It
     * needs a non-empty ad unit id.
     */
    public static LoadAdError loadError(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(1, "Invalid request: the ad unit id is empty.", "com.google.android.gms.ads");
        }
        return null;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
