package com.cymeza.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStore;
import com.cymeza.iap.activity.MainActivity;
import com.cymeza.iap.base.IAPListener;
import com.cymeza.iap.base.ProductData;
import com.cymeza.iap.base.StatusCode;
import com.google.gson.Gson;
import com.huawei.hms.iap.AppGallery;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.OrderStatusCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class IAPTest {
    /**
     * Kept, not only the activity, so resumeAfterInitConsumesPurchasePaidMeanwhile can drive pause
     * and resume.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    List<String> events = new ArrayList<>();
    Recorder init = new Recorder("init ");
    Recorder purchase = new Recorder("purchase ");
    /**
     * An empty prefix, so this listener's events read "OnSuccess ..." and assertGemAndCoin can
     * strip exactly that.
     */
    Recorder other = new Recorder("");

    @Before
    public void setUp() {
        IAP._instance = null;
        // Both stores keep their catalog and owned purchases in static state, so each test starts
        // them empty.
        PlayStore.clear();
        AppGallery.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    void addGoogleProducts() {
        // Prices are in micros: 990000 micros is 0.99 of the currency unit, matching "$0.99".
        PlayStore.addProduct("gem", BillingClient.ProductType.INAPP, "Gem", "A gem", "$0.99", 990000L, "USD");
        PlayStore.addProduct("coin", BillingClient.ProductType.INAPP, "Coin", "A coin", "$1.99", 1990000L, "USD");
    }

    void addHuaweiProducts() {
        int consumable = IapClient.PriceType.IN_APP_CONSUMABLE;
        AppGallery.addProduct("gem", consumable, "Gem", "A gem", "$0.99", 990000L, "USD");
        AppGallery.addProduct("coin", consumable, "Coin", "A coin", "$1.99", 1990000L, "USD");
    }

    void initStore(String platform) {
        IAP.getInstance().Init(platform, activity, init, purchase);
    }

    /**
     * Takes the next activity started for result from Robolectric's record and removes it, so a
     * later call sees the next one.
     */
    IntentForResult nextStarted() {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void googleInitSucceedsAndConsumesOwnedPurchase() {
        addGoogleProducts();
        // Paid before Init, so the setup itself must find and consume the owned purchase.
        PlayStore.setPaid("gem");
        initStore("Google");
        // The setup success comes first, then the owned purchase as its product id.
        assertEquals(Arrays.asList("init OnSuccess", "purchase OnSuccess gem"), events);

        events.clear();
        IAP.getInstance().ObtainOwnerPurchases();
        // Nothing is reported after consumption, which shows the purchase is no longer owned.
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void huaweiInitSucceedsAndConsumesOwnedPurchase() {
        addHuaweiProducts();
        AppGallery.setPaid("gem");
        initStore("Huawei");
        assertEquals(Arrays.asList("init OnSuccess", "purchase OnSuccess gem"), events);

        events.clear();
        IAP.getInstance().ObtainOwnerPurchases();
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void huaweiInitFailsWithSignInForUnloggedAndUnsupportedForArea() {
        // A store environment that is not logged in: Init starts the sign-in for result and fails
        // with the ordinal of StatusCode.Unlogin.
        AppGallery.setEnvStatus(OrderStatusCode.ORDER_HWID_NOT_LOGIN);
        initStore("Huawei");
        IntentForResult signIn = nextStarted();
        assertEquals(6666, signIn.requestCode);
        assertEquals(AppGallery.ACTION_SIGN_IN, signIn.intent.getAction());
        assertEquals(Arrays.asList("init OnFail " + StatusCode.Unlogin.ordinal()), events);
        // The sign-in answers on the checkout's request code; HuaweiStore must not fall over it.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());

        events.clear();
        // An area that is not supported must fail with the ordinal of StatusCode.Unsupport
        // instead.
        AppGallery.setEnvStatus(OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED);
        initStore("Huawei");
        assertEquals(Arrays.asList("init OnFail " + StatusCode.Unsupport.ordinal()), events);
    }

    @Test
    public void googleGetProductsReturnsKnownProductsAsJson() {
        addGoogleProducts();
        initStore("Google");
        events.clear();
        // "nope" is not in the catalog and must be left out, not fail the whole call.
        IAP.getInstance().GetProducts(new String[]{"gem", "coin", "nope"}, "Consume", other);
        assertGemAndCoin();
    }

    @Test
    public void huaweiGetProductsReturnsKnownProductsAsJson() {
        addHuaweiProducts();
        initStore("Huawei");
        events.clear();
        IAP.getInstance().GetProducts(new String[]{"gem", "coin", "nope"}, "Consume", other);
        assertGemAndCoin();
    }

    void assertGemAndCoin() {
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("OnSuccess "));
        // The payload is a JSON array that Gson reads back into ProductData, in the order gem,
        // coin.
        ProductData[] products = new Gson().fromJson(events.get(0).substring("OnSuccess ".length()), ProductData[].class);
        assertEquals(2, products.length);
        assertProduct(products[0], "gem", "Gem", "A gem", "$0.99", 990000L);
        assertProduct(products[1], "coin", "Coin", "A coin", "$1.99", 1990000L);
    }

    void assertProduct(ProductData p, String id, String name, String describe, String price, long micros) {
        assertEquals(id, p.id);
        assertEquals(name, p.name);
        assertEquals(describe, p.describe);
        assertEquals(price, p.formatPrice);
        // microPrice is compared as a Long object, so the wanted value is boxed to match.
        assertEquals(Long.valueOf(micros), p.microPrice);
        assertEquals("USD", p.currency);
    }

    @Test
    public void googleBuyFailsWithUserCanceledWhenUnpaidAndConsumesWhenPaid() {
        addGoogleProducts();
        initStore("Google");
        events.clear();
        IAP.getInstance().BuyProduct("gem", "Consume", other);
        // Nothing is paid, so the store answers USER_CANCELED and that code goes to the purchase
        // listener.
        assertEquals(Arrays.asList("purchase OnFail " + BillingClient.BillingResponseCode.USER_CANCELED), events);

        events.clear();
        PlayStore.setPaid("gem");
        IAP.getInstance().BuyProduct("gem", "Consume", other);
        assertEquals(Arrays.asList("purchase OnSuccess gem"), events);

        events.clear();
        IAP.getInstance().BuyProduct("no_such", "Consume", other);
        // An unknown product gives no callback at all, on either listener.
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void huaweiBuyStartsCheckoutThenFailsWithCancelWhenUnpaidAndConsumesWhenPaid() {
        addHuaweiProducts();
        initStore("Huawei");
        events.clear();
        IAP.getInstance().BuyProduct("gem", "Consume", other);
        IntentForResult checkout = nextStarted();
        assertEquals(6666, checkout.requestCode);
        // checkoutAnswer builds the data the checkout would return for this intent; with nothing
        // paid it must give ORDER_STATE_CANCEL.
        shadowOf(activity).receiveResult(checkout.intent, Activity.RESULT_CANCELED, AppGallery.checkoutAnswer(checkout.intent));
        assertEquals(Arrays.asList("purchase OnFail " + OrderStatusCode.ORDER_STATE_CANCEL), events);

        events.clear();
        AppGallery.setPaid("gem");
        IAP.getInstance().BuyProduct("gem", "Consume", other);
        checkout = nextStarted();
        assertEquals(6666, checkout.requestCode);
        // After setPaid the same checkout answers RESULT_OK, and the purchase is reported and
        // consumed.
        shadowOf(activity).receiveResult(checkout.intent, Activity.RESULT_OK, AppGallery.checkoutAnswer(checkout.intent));
        assertEquals(Arrays.asList("purchase OnSuccess gem"), events);

        events.clear();
        IAP.getInstance().ObtainOwnerPurchases();
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void resumeAfterInitConsumesPurchasePaidMeanwhile() {
        addGoogleProducts();
        initStore("Google");
        events.clear();
        // Paid after Init, so only the resume can pick it up.
        PlayStore.setPaid("gem");
        // The activity's resume must make IAP look for owned purchases again and consume the one
        // paid in the meantime.
        controller.pause().resume();
        assertEquals(Arrays.asList("purchase OnSuccess gem"), events);
    }

    @Test
    public void shareStartsChooserAndReportsOkAsSuccessAndCancelAsFail() {
        initStore("Google");
        events.clear();
        IAP.getInstance().ShareImg(activity.getFilesDir() + "/shot.png", other);
        IntentForResult chooser = nextStarted();
        // Sharing uses request code 101, apart from the 6666 of the Huawei sign-in and checkout.
        assertEquals(101, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent inner = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        // A content URI that the receiving app may read, not a file URI, which Android 7 refuses.
        assertEquals(Uri.parse("content://com.cymeza.iap.fileprovider/files/shot.png"),
                inner.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
        // Without the read grant, the chosen app could not open the content URI.
        assertTrue((inner.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("OnSuccess"), events);

        events.clear();
        IAP.getInstance().ShareText("hello", other);
        chooser = nextStarted();
        assertEquals(101, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        inner = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("hello", inner.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // A canceled chooser is reported as OnFail with code 0.
        assertEquals(Arrays.asList("OnFail 0"), events);
    }

    /**
     * Writes into the enclosing test's events list, each entry led by this recorder's prefix.
     */
    class Recorder implements IAPListener {
        final String prefix;

        Recorder(String prefix) { this.prefix = prefix; }

        public void OnSuccess(String data) { events.add(prefix + "OnSuccess " + data); }
        public void OnSuccess() { events.add(prefix + "OnSuccess"); }
        public void OnFail(int code) { events.add(prefix + "OnFail " + code); }
    }
}
