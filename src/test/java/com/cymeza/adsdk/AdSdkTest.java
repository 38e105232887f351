/*
 * Checks AdSdk on the three platform names Admob, Huawei and CSJ, with a real MainActivity started
 * by Robolectric as the host. Each test resets the singleton, starts the platform through init()
 * and lets Recorder append every callback as a string to the shared events list. expect() compares
 * that list with the wanted sequence and then empties it, so each check, and each round of a
 * platform loop, sees only the events since the last check. The calls run in the order the game
 * uses: Init, then Load, then Show.
 */
package com.cymeza.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerView;
import com.cymeza.adsdk.base.AdShowAdListener;
import com.cymeza.adsdk.base.Callback;
import com.cymeza.iap.activity.MainActivity;
import com.google.android.gms.ads.AdView;
import com.huawei.hms.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * The order matters: the banner test pairs PLATFORMS[i] with views[i], so Admob goes with
     * AdView, Huawei with BannerView and CSJ with ATBannerView.
     */
    static final String[] PLATFORMS = {"Admob", "Huawei", "CSJ"};

    MainActivity activity;
    List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Drops the singleton so the platform and loaded ads of an earlier test cannot carry over;
        // within one test, the loops reuse the same instance and switch platforms on it.
        AdSdk._instance = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the platform as the game's scripts do; the CSJ placements are set first. */
    AdSdk init(String platform) {
        // The CSJ placements are set on every init, even for Admob and Huawei;
        // csjShowFailsWhenThePlacementIsNotReady sets empty ones itself instead of calling this.
        AdSdk.getInstance().SetCsjInfo("app", "key", "csj-reward", "csj-interstitial");
        AdSdk.getInstance().Init(platform, activity, new Recorder());
        return AdSdk.getInstance();
    }

    /**
     * The platform is the assertion message, so a failure inside a loop names its platform.
     */
    void expect(String platform, String... expected) {
        assertEquals(platform, Arrays.asList(expected), events);
        events.clear();
    }

    @Test
    public void initReportsSuccessOnceOnEachPlatform() {
        // Admob reaches the ads SDK both from the consent update and directly; it starts once.
        for (String platform : PLATFORMS) {
            init(platform);
            // Exactly one OnSuccessful per Init; a second call from the SDK would show up as an
            // extra entry.
            expect(platform, "OnSuccessful");
        }
    }

    @Test
    public void initRejectsUnknownPlatform() {
        // Names are matched with their case: "admob" is refused, while "Admob" is accepted.
        assertThrows(IllegalArgumentException.class,
                () -> AdSdk.getInstance().Init("admob", activity, new Recorder()));
    }

    @Test
    public void rewardedAdShowsRewardsAndClosesOnEachPlatform() {
        for (String platform : PLATFORMS) {
            AdSdk ads = init(platform);
            // Removes Init's OnSuccessful, so the first expected event is the load's own
            // OnSuccessful.
            events.clear();
            ads.LoadRewardAd("reward", new Recorder());
            ads.ShowRewardAd(new Recorder());
            // Load gives OnSuccessful; show then gives OnShow, OnRewarded and OnClose, all before
            // this line runs.
            expect(platform, "OnSuccessful", "OnShow", "OnRewarded", "OnClose");
        }
    }

    @Test
    public void interstitialAdShowsAndClosesOnEachPlatform() {
        for (String platform : PLATFORMS) {
            AdSdk ads = init(platform);
            events.clear();
            ads.LoadInterstitialAd("interstitial", new Recorder());
            ads.ShowInterstitialAd(new Recorder());
            expect(platform, "OnSuccessful", "OnShow", "OnClose");
        }
    }

    @Test
    public void bannerAdIsAddedToTheContentOnEachPlatform() {
        Class<?>[] views = {AdView.class, BannerView.class, ATBannerView.class};
        // The content frame of the activity, where a shown banner is expected to be added.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < PLATFORMS.length; i++) {
            AdSdk ads = init(PLATFORMS[i]);
            events.clear();
            ads.LoadBannerAd("banner", new Recorder());
            ads.ShowBannerAd(new Recorder());
            expect(PLATFORMS[i], "OnSuccessful", "OnShow");
            // The newest child is taken, so banners added in earlier rounds of the loop do not
            // affect the check.
            View banner = content.getChildAt(content.getChildCount() - 1);
            // assertSame on the class demands that exact view type, not a subclass.
            assertSame(views[i], banner.getClass());
            // A shown banner is used up.
            ads.ShowBannerAd(new Recorder());
            expect(PLATFORMS[i], "OnFail 100 ad is null");
        }
    }

    @Test
    public void loadWithEmptyIdFailsWithTheSdkError() {
        AdSdk ads = init("Admob");
        events.clear();
        ads.LoadRewardAd("", new Recorder());
        ads.LoadInterstitialAd("", new Recorder());
        ads.LoadBannerAd("", new Recorder());
        // The Admob SDK's own error code and message reach OnFail unchanged, once for each of the
        // three loads.
        String error = "OnFail 1 Invalid request: the ad unit id is empty.";
        expect("Admob", error, error, error);

        ads = init("Huawei");
        events.clear();
        ads.LoadRewardAd("", new Recorder());
        ads.LoadInterstitialAd("", new Recorder());
        ads.LoadBannerAd("", new Recorder());
        expect("Huawei", "OnFail 1 ad load fail", "OnFail 1 ad load fail", "OnFail 1 ad load fail");

        // CSJ's full-screen loads ignore the id; only its banner is loaded for it.
        ads = init("CSJ");
        events.clear();
        ads.LoadBannerAd("", new Recorder());
        assertEquals(1, events.size());
        // Only the first 11 characters are compared, "OnFail" plus the space plus "2002"; the rest
        // of the message is not checked.
        assertEquals("OnFail 2002", events.get(0).substring(0, 11));
    }

    @Test
    public void showWithNothingLoadedFails() {
        // CSJ takes part only with its banner here; the failing full-screen show for CSJ is
        // covered by csjShowFailsWhenThePlacementIsNotReady.
        for (String platform : new String[]{"Admob", "Huawei"}) {
            AdSdk ads = init(platform);
            events.clear();
            ads.ShowRewardAd(new Recorder());
            ads.ShowInterstitialAd(new Recorder());
            ads.ShowBannerAd(new Recorder());
            expect(platform, "OnFail 100 ad is null", "OnFail 100 ad is null", "OnFail 100 ad is null");
        }
        AdSdk ads = init("CSJ");
        events.clear();
        ads.ShowBannerAd(new Recorder());
        expect("CSJ", "OnFail 100 ad is null");
    }

    @Test
    public void shownFullScreenAdIsUsedUp() {
        for (String platform : new String[]{"Admob", "Huawei"}) {
            AdSdk ads = init(platform);
            ads.LoadRewardAd("reward", new Recorder());
            ads.ShowRewardAd(new Recorder());
            ads.LoadInterstitialAd("interstitial", new Recorder());
            ads.ShowInterstitialAd(new Recorder());
            // Drops the events of the first load and show, leaving only the second shows.
            events.clear();
            ads.ShowRewardAd(new Recorder());
            ads.ShowInterstitialAd(new Recorder());
            expect(platform, "OnFail 100 ad is null", "OnFail 100 ad is null");
        }
    }

    @Test
    public void csjShowFailsWhenThePlacementIsNotReady() {
        // Both full-screen placements are empty, so neither show has an ad to display.
        AdSdk.getInstance().SetCsjInfo("app", "key", "", "");
        AdSdk.getInstance().Init("CSJ", activity, new Recorder());
        events.clear();
        AdSdk.getInstance().ShowRewardAd(new Recorder());
        AdSdk.getInstance().ShowInterstitialAd(new Recorder());
        expect("CSJ", "OnFail 100 ad is null", "OnFail 100 ad is null");
    }

    @Test
    public void showFailureOfTheSdkReachesTheListener() {
        AdSdk ads = init("Admob");
        ads.LoadRewardAd("reward", new Recorder());
        // Once the activity is finished it is no longer in the foreground, and the SDK's own show
        // error, code 3, must pass through to the listener.
        activity.finish();
        events.clear();
        ads.ShowRewardAd(new Recorder());
        expect("Admob", "OnFail 3 The app is not in the foreground.");
    }

    /**
     * Writes into the enclosing test's events list; it implements both listener types, so one
     * class serves Init, Load and Show.
     */
    class Recorder implements Callback, AdShowAdListener {
        public void OnSuccessful() { events.add("OnSuccessful"); }
        public void OnShow() { events.add("OnShow"); }
        public void OnClose() { events.add("OnClose"); }
        public void OnRewarded() { events.add("OnRewarded"); }
        public void OnFail(int errorCode, String msg) { events.add("OnFail " + errorCode + " " + msg); }
    }
}
