package com.cymeza.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStore;
import com.cymeza.adsdk.AdSdk;
import com.cymeza.adsdk.base.AdShowAdListener;
import com.cymeza.adsdk.base.Callback;
import com.cymeza.iap.IAP;
import com.cymeza.iap.activity.MainActivity;
import com.cymeza.iap.base.IAPListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: plays Unity's part and no more. It starts MainActivity as the engine starts its
 * player activity, then calls AdSdk and IAP as the game's scripts do and prints every callback.
 * It is no test: JUnit only hands it Robolectric's Android (README: mvn -q -Pexample test).
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AdSdk ads = AdSdk.getInstance();
        ads.Init("Admob", activity, new Printer("AdSdk.Init"));
        ads.LoadRewardAd("rewarded-unit", new Printer("LoadRewardAd"));
        ads.ShowRewardAd(new Printer("ShowRewardAd"));
        ads.LoadInterstitialAd("interstitial-unit", new Printer("LoadInterstitialAd"));
        ads.ShowInterstitialAd(new Printer("ShowInterstitialAd"));
        ads.LoadBannerAd("banner-unit", new Printer("LoadBannerAd"));
        ads.ShowBannerAd(new Printer("ShowBannerAd"));

        // The store stand-in's catalog; nothing in it is paid.
        PlayStore.addProduct("gems_100", BillingClient.ProductType.INAPP, "100 gems", "A pouch of gems",
                "$0.99", 990000, "USD");
        PlayStore.addProduct("gems_500", BillingClient.ProductType.INAPP, "500 gems", "A chest of gems",
                "$3.99", 3990000, "USD");
        IAP iap = IAP.getInstance();
        iap.Init("Google", activity, new Printer("IAP.Init"), new Printer("purchase"));
        iap.GetProducts(new String[]{"gems_100", "gems_500"}, "Consume", new Printer("GetProducts"));
        iap.BuyProduct("gems_100", "Consume", new Printer("BuyProduct"));
        iap.ShareText("I reached level 3!", new Printer("ShareText"));
        // The chooser answers as it does once the player has shared.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
    }

    /** Prints each callback it receives, with its values, under the name of the call. */
    static class Printer implements Callback, AdShowAdListener, IAPListener {
        final String call;

        Printer(String call) {
            this.call = call;
        }

        void print(String event) {
            System.out.println(call + " -> " + event);
        }

        public void OnSuccessful() { print("OnSuccessful"); }
        public void OnShow() { print("OnShow"); }
        public void OnClose() { print("OnClose"); }
        public void OnRewarded() { print("OnRewarded"); }
        public void OnFail(int errorCode, String msg) { print("OnFail(" + errorCode + ", " + msg + ")"); }
        public void OnSuccess(String data) { print("OnSuccess(" + data + ")"); }
        public void OnSuccess() { print("OnSuccess"); }
        public void OnFail(int code) { print("OnFail(" + code + ")"); }
    }
}
