/**
 * Stand-in for the User Messaging Platform's UserMessagingPlatform: hands out the app's
 * ConsentInformation, and never needs to show a consent form.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    /** Every instance reads and writes the same SharedPreferences, so they all share one state. */
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
