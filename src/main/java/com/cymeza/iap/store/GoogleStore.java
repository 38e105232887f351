/*
 * Wraps the Google Play Billing client. Init builds the client with a purchase listener and
 * connects, reports the connection result on the init callback, and then checks owned purchases.
 * GetProducts returns product details as a JSON list of ProductData. BuyProduct reuses that query
 * through a GoogleIAPListener to get the details object it needs to launch the billing flow.
 * Completed purchases, whether from the listener or from the owned-purchase query, are consumed
 * and then reported by product id on the purchase callback that Init stores.
 */
package com.cymeza.iap.store;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.gson.Gson;
import com.cymeza.iap.base.GoogleIAPListener;
import com.cymeza.iap.base.IAPListener;
import com.cymeza.iap.base.ProductData;
import com.cymeza.iap.base.StatusCode;

import java.util.ArrayList;
import java.util.List;

public class GoogleStore extends Store{
    /**
     * Created in Init; every other method calls it, so Init must have run before any of them.
     */
    private BillingClient billingClient;
    Activity activity;
    IAPListener purchaseCallback;

    @Override
    public void Init(final Activity activity, IAPListener callback, IAPListener purchaseCallback){
        this.activity = activity;
        this.purchaseCallback = purchaseCallback;

        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                // An OK response with a null list takes the else branch and reports code OK (0)
                // through HandleFailPurchase.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && purchases != null) {
                    // No state check is made here, so each purchase in an OK update goes to
                    // HandlePurchase.
                    for (Purchase purchase : purchases) {
                        HandlePurchase(purchase);
                    }
                } else {
                    HandleFailPurchase(billingResult.getResponseCode());
                }
            }
        };

        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A non-OK setup result calls no callback method; only a disconnect reports
                // failure.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    callback.OnSuccess();
                    ObtainOwnerPurchases();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Reports Unlogin's ordinal, 2, from the enum order Success, Unsupport, Unlogin,
                // Unknown.
                callback.OnFail(StatusCode.Unlogin.ordinal());
            }
        });
    }

    @Override
    public void GetProducts(String[] ids, String type, IAPListener callback){
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        // Every id gets the same product type, so one call can't query one-time and subscription
        // ids together.
        for (String id: ids) {
            productList.add(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(id)
                        .setProductType(GetProductType(type))
                        .build());
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                (billingResult, productDetailsList) -> {

                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (callback != null){
                            List<ProductData> list = new ArrayList<>();
                            for (ProductDetails productDetail: productDetailsList) {
                                ProductData productData = new ProductData();
                                productData.id = productDetail.getProductId();
                                productData.name = productDetail.getName();
                                productData.describe = productDetail.getDescription();
                                // Prices come from the one-time purchase offer; microPrice is in
                                // millionths of the currency unit, e.g. 990000 for 0.99.
                                productData.formatPrice = productDetail.getOneTimePurchaseOfferDetails().getFormattedPrice();
                                productData.microPrice = productDetail.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                                productData.currency = productDetail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                                list.add(productData);
                            }

                            // The JSON string is sent first, then the raw details for
                            // GoogleIAPListener callers, such as BuyProduct's inner listener.
                            callback.OnSuccess(new Gson().toJson(list));
                            if (callback instanceof GoogleIAPListener) {
                                ((GoogleIAPListener) callback).OnGetProductsSuccessful(productDetailsList);
                            }
                        }
                    } else {
                        Log.e("TAG", "code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                        if (callback != null){
                            callback.OnFail(billingResult.getResponseCode());
                        }
                    }

                }
        );

    }

    @Override
    public void BuyProduct(String id, String type, IAPListener callback){
        // Queries details first because launchBillingFlow needs a ProductDetails object, not only
        // an id; the inner listener ignores the JSON result.
        GetProducts(new String[]{id}, type, new GoogleIAPListener() {
            @Override
            public void OnGetProductsSuccessful(List<ProductDetails> productDetails) {
                // An unknown id gives an empty list, and the method returns without calling the
                // caller's callback.
                if(productDetails == null || productDetails.isEmpty()) {
                    return;
                }
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails.get(0))
                                .build()
                );

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

                BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);

                int responseCode = billingResult.getResponseCode();

                // Only a failed launch is reported to this callback; the purchase outcome arrives
                // later through the Init listener and purchaseCallback.
                if (responseCode != BillingClient.BillingResponseCode.OK){
                    callback.OnFail(responseCode);
                }
            }

            @Override
            public void OnSuccess(String data) {
                return;
            }

            @Override
            public void OnSuccess() {
                return;
            }

            @Override
            public void OnFail(int code) {
                callback.OnFail(code);
            }
        });
    }

    @Override
    public void ObtainOwnerPurchases(){
        // Only one-time (INAPP) purchases are queried, so owned subscriptions are not found here.
        QueryPurchasesParams queryPurchasesParams =
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();

        billingClient.queryPurchasesAsync(queryPurchasesParams,
                (billingResult, purchases) -> {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            // Only purchases in PURCHASED state are consumed; pending ones are
                            // left for a later query.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                HandlePurchase(purchase);
                            }
                        }
                    }
                }
        );
    }


    /**
     * Consumes every purchase it receives, so each product is handled as consumable. Success is
     * reported only after the consume call returns OK, and it carries the purchase's first product
     * id.
     */
    void HandlePurchase(Purchase purchase){
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // A failed consume reports nothing and leaves the purchase owned, so a later
                    // ObtainOwnerPurchases call tries it again.
                    purchaseCallback.OnSuccess(purchase.getProducts().get(0));
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    void HandleFailPurchase(int code) {
        purchaseCallback.OnFail(code);
    }

    /**
     * Only the exact string Consume maps to INAPP, and any other value, such as Subscribe, is
     * queried as SUBS; a null type makes the switch throw NullPointerException.
     */
    String GetProductType(String type){
        switch (type)
        {
            case "Consume":
                return BillingClient.ProductType.INAPP;
            default:
                return BillingClient.ProductType.SUBS;
        }
    }
}
