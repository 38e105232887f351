/*
 * Acts as the single entry point a Unity activity calls into. Init builds a Store from the
 * platform name and gives it the activity and callbacks, and product, purchase and owned-purchase
 * calls are then forwarded to that store. It also opens system share choosers for an image file or
 * for text, and keeps one pending callback that OnActivityResult completes when request code 101
 * returns. Init must run first, because later calls use the store and activity it sets.
 */
package com.cymeza.iap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.cymeza.iap.base.IAPListener;
import com.cymeza.iap.base.PlatformType;
import com.cymeza.iap.store.GoogleStore;
import com.cymeza.iap.store.HuaweiStore;
import com.cymeza.iap.store.Store;

import java.io.File;

public class IAP {
    public static IAP _instance;

    public static IAP getInstance() {

        if (_instance == null) {
            _instance = new IAP();
        }
        return _instance;
    }

    Store store;
    IAPListener shareCallback;
    public Activity activity;

    public void Init(String platformType, Activity activity, IAPListener callback, IAPListener purchaseCallback) {
        // valueOf throws IllegalArgumentException for any name that doesn't exactly match a
        // constant, such as "google".
        switch (PlatformType.valueOf(platformType)) {
            case Huawei:
                store = new HuaweiStore();
                break;
            case Google:
                store = new GoogleStore();
                break;
        }
        this.activity = activity;
        store.Init(activity, callback, purchaseCallback);
    }

    public void GetProducts(String[] ids, String type, IAPListener callback) {
        store.GetProducts(ids, type, callback);
    }

    public void BuyProduct(String id, String type, IAPListener callback) {
        store.BuyProduct(id, type, callback);
    }

    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        // The callback is cleared after it fires, so a later 101 result with no pending share goes
        // on to the store check.
        if (requestCode == 101 && shareCallback != null) {
            if (resultCode == Activity.RESULT_OK) {
                shareCallback.OnSuccess();
            } else {
                shareCallback.OnFail(resultCode);
            }
            shareCallback = null;
            return;
        }

        // Only the Huawei store takes results here; GoogleStore gets purchase results from its
        // billing listener.
        if (store instanceof HuaweiStore) {
            ((HuaweiStore) store).OnActivityResult(requestCode, resultCode, data);
        }
    }

    public void ShareImg(String path, IAPListener callback) {
        File fileToShare = new File(path);
        // The manifest must declare a FileProvider with the authority packageName +
        // ".fileprovider" that covers this path, or getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", fileToShare);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        Intent chooserIntent = Intent.createChooser(intent, "Share via");

        // A second share started before the first returns replaces this callback.
        shareCallback = callback;
        activity.startActivityForResult(chooserIntent, 101);
    }

    public void ShareText(String text, IAPListener callback) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooserIntent = Intent.createChooser(shareIntent, "Share:");

        shareCallback = callback;
        activity.startActivityForResult(chooserIntent, 101);
    }

    public void ObtainOwnerPurchases() {
        store.ObtainOwnerPurchases();
    }
}
