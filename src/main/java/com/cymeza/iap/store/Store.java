/*
 * The abstract contract that GoogleStore and HuaweiStore implement for IAP. Both keep the activity
 * and purchase callback from Init, so Init must be called before any other method.
 */
package com.cymeza.iap.store;

import android.app.Activity;

import com.cymeza.iap.base.IAPListener;

public abstract class Store {
    public abstract void Init(Activity activity,IAPListener callback, IAPListener purchaseCallback);
    public abstract void GetProducts(String[] ids, String type, IAPListener callback);
    public abstract void BuyProduct(String id, String type, IAPListener callback);
    public abstract void ObtainOwnerPurchases();

}
