/*
 * Extends Unity's player activity so every activity result is forwarded to the IAP singleton, and
 * each resume re-checks owned purchases once IAP.Init has stored an activity.
 */
package com.cymeza.iap.activity;

import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;
import com.cymeza.iap.IAP;

public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IAP.getInstance().OnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (IAP.getInstance().activity == null) {
            return;
        }
        IAP.getInstance().ObtainOwnerPurchases();
    }
}
