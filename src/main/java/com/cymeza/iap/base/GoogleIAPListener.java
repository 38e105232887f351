/*
 * Adds a callback that receives the raw Play Billing product details objects.
 */
package com.cymeza.iap.base;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface GoogleIAPListener extends IAPListener{
    public abstract void OnGetProductsSuccessful(List<ProductDetails> productDetails);
}
