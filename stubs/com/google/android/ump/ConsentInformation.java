/**
 * Stand-in for the User Messaging Platform's ConsentInformation: no consent form is ever
 * required, so an info update always succeeds and from then on ads may be requested. That state
 * is kept in the app's SharedPreferences, so it outlives the process like real consent.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentInformation {
    private static final String PREFERENCES = "com.google.android.ump";
    private static final String CAN_REQUEST_ADS = "can_request_ads";

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        Context application = context.getApplicationContext();
        preferences = (application != null ? application : context)
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        preferences.edit().putBoolean(CAN_REQUEST_ADS, true).apply();
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return preferences.getBoolean(CAN_REQUEST_ADS, false);
    }
}
