/*
 * Implements the store contract on Huawei's in-app purchase service, where each call returns a
 * Task answered by success and failure listeners. Init checks that the purchase environment is
 * ready, reports the result on the init callback, and on success consumes owned purchases.
 * GetProducts turns product info into a JSON list of ProductData. BuyProduct only opens the
 * payment screen, and its outcome comes back through OnActivityResult under request code 6666,
 * which IAP forwards from the activity. Final purchase results go to the purchase callback stored
 * by Init.
 */
package com.cymeza.iap.store;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;
import com.cymeza.iap.base.IAPListener;
import com.cymeza.iap.base.ProductData;
import com.cymeza.iap.base.StatusCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

public class HuaweiStore extends Store {
    /**
     * Kept from Init; every Huawei client call is built from it, so Init must come first.
     */
    Activity activity;
    IAPListener purchaseCallback;

    @Override
    public void Init(Activity activity,IAPListener callback, IAPListener purchaseCallback){
        this.activity = activity;
        this.purchaseCallback = purchaseCallback;
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(result ->
        {
            String carrierId = result.getCarrierId();
            callback.OnSuccess();
            ObtainOwnerPurchases();
        })
        .addOnFailureListener(e ->
        {
            if(e instanceof IapApiException){
                IapApiException apiException = (IapApiException) e;
                Status status = apiException.getStatus();
                // With a resolution, a not-logged-in account opens the sign-in screen under 6666
                // and reports Unlogin (2) at once, before the user signs in. Other status codes,
                // and a not-logged-in status without a resolution, reach no callback.
                if (status.getStatusCode() == OrderStatusCode.ORDER_HWID_NOT_LOGIN) {
                    if (status.hasResolution()) {
                        try {
                            status.startResolutionForResult(activity, 6666);
                            callback.OnFail(StatusCode.Unlogin.ordinal());
                        } catch (IntentSender.SendIntentException exp) {

                        }
                    }
                } else if (status.getStatusCode() == OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED) {
                     // An unsupported region maps to Unsupport, ordinal 1.
                     callback.OnFail(StatusCode.Unsupport.ordinal());
                }
            }else{
                // Exceptions that are not API errors report Unknown, ordinal 3.
                callback.OnFail(StatusCode.Unknown.ordinal());
            }
        });
    }

    @Override
    public void GetProducts(String[] ids, String type, IAPListener callback){
        List<String> productIdList = new ArrayList<>(Arrays.asList(ids));
        ProductInfoReq req = new ProductInfoReq();
        // All ids share one price type, so one call can't mix consumables, non-consumables and
        // subscriptions.
        req.setPriceType(GetProductType(type));
        req.setProductIds(productIdList);
        Task<ProductInfoResult> task = Iap.getIapClient(activity).obtainProductInfo(req);
        task.addOnSuccessListener(result ->
        {
            List<ProductData> productList = new ArrayList<>();
            List<ProductInfo> productInfoList = result.getProductInfoList();
            for (ProductInfo productInfo : productInfoList) {
                ProductData productData = new ProductData();
                productData.id = productInfo.getProductId();
                productData.name = productInfo.getProductName();
                productData.describe = productInfo.getProductDesc();
                productData.formatPrice = productInfo.getPrice();
                productData.currency = productInfo.getCurrency();
                // microPrice is in millionths of the currency unit, e.g. 6000000 for 6.00.
                productData.microPrice = productInfo.getMicrosPrice();

                productList.add(productData);
            }
            callback.OnSuccess(new Gson().toJson(productList));
        })
        .addOnFailureListener(e -> {
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                // API errors pass Huawei's own status code through, so callers can get either
                // those codes or a StatusCode ordinal.
                callback.OnFail(apiException.getStatusCode());
            } else {
                callback.OnFail(StatusCode.Unknown.ordinal());
            }
        });
    }

    @Override
    public void BuyProduct(String id, String type, IAPListener callback){
        final PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(id);
        req.setPriceType(GetProductType(type));
        req.setDeveloperPayload("test");

        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task
        .addOnSuccessListener(result -> {
            Status status = result.getStatus();
            // Success only means a payment intent was created; its resolution opens the payment
            // screen, and no callback fires until OnActivityResult.
            if (status.hasResolution()) {
                try {
                    // 6666 marks the result handled in OnActivityResult.
                    status.startResolutionForResult(activity, 6666);
                } catch (IntentSender.SendIntentException exp) {
                    // Reports Unknown (3) when the payment screen can't be started.
                    callback.OnFail(StatusCode.Unknown.ordinal());
                }
            }
        })
        .addOnFailureListener(e -> {
            if (e instanceof IapApiException) {
                IapApiException apiException = (IapApiException) e;
                Status status = apiException.getStatus();
                callback.OnFail(apiException.getStatusCode());
            } else {
                callback.OnFail(StatusCode.Unknown.ordinal());
            }
        });
    }

    /**
     * Handles only request code 6666. It parses the returned intent into a purchase result and
     * reports on purchaseCallback, not on the callback given to BuyProduct.
     */
    public void OnActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == 6666) {
            // A null intent is logged, and no callback fires.
            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }
            Log.e("onActivityResult", "active");
            PurchaseResultInfo purchaseIntentResult = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseIntentResult.getReturnCode()) {
                // Cancel, failure and already-owned results pass the service's return code as the
                // failure code.
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    purchaseCallback.OnFail(purchaseIntentResult.getReturnCode());
                    break;
                case OrderStatusCode.ORDER_STATE_FAILED:
                case 1:
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    Log.e("Check", "检查是否存在未发货商品");
                    purchaseCallback.OnFail(purchaseIntentResult.getReturnCode());
                    break;
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    String inAppPurchaseData2 = purchaseIntentResult.getInAppPurchaseData();
                    String inAppPurchaseDataSignature = purchaseIntentResult.getInAppDataSignature();
                    try {
                        // A JSONException while parsing the purchase JSON skips all reporting for
                        // this result.
                        InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData2);
                        int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                        int kind = inAppPurchaseDataBean.getKind();
                        // Consumables are reported only after ConsumePurchase succeeds.
                        // Non-consumables and subscriptions are reported at once when
                        // purchaseState is 0, and with Unknown (3) otherwise.
                        if(kind == 0)//消耗品
                        {
                            ConsumePurchase(inAppPurchaseDataBean);
                        }else if(kind == 1)//非消耗品
                        {
                            if(purchaseState == 0)
                            {
                                purchaseCallback.OnSuccess(inAppPurchaseDataBean.getProductId());
                            }else
                            {
                                purchaseCallback.OnFail(StatusCode.Unknown.ordinal());
                            }
                        }else if(kind == 2)//订阅
                        {
                            // Subscriptions also need isSubValid to be true.
                            boolean subValid = inAppPurchaseDataBean.isSubValid();
                            if(purchaseState == 0 && subValid)
                            {
                                purchaseCallback.OnSuccess(inAppPurchaseDataBean.getProductId());
                            }else
                            {
                                purchaseCallback.OnFail(StatusCode.Unknown.ordinal());
                            }
                        }
                    }catch (JSONException e){

                    }

                // The success case has no break and falls into this default, which only breaks.
                default:
                    break;
            }
        }
    }

    @Override
    public void ObtainOwnerPurchases(){
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        // Queries a single price type, 0; every returned entry whose purchase state is 0 is
        // consumed.
        req.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(req);
        task
        .addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                // Obtain the order information.
                if (result != null && result.getInAppPurchaseDataList() != null) {
                    int sz = result.getInAppPurchaseDataList().size();
                    for (int i = 0; i < sz; i++) {
                        String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        String inAppSignature = result.getInAppSignature().get(i);
                        // A parse error skips only this entry; the loop goes on to the rest.
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            if (inAppPurchaseDataBean.getPurchaseState() == 0) {
                                ConsumePurchase(inAppPurchaseDataBean);
                            }
                        } catch (JSONException e) {

                        }
                    }
                }
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                }
            }
        });
    }

    /**
     * Consumes by purchase token and reports the product id on success. Failures report Huawei's
     * status code for API errors and Unknown (3) otherwise. Consumables from OnActivityResult and
     * ObtainOwnerPurchases are reported only through here.
     */
    void ConsumePurchase(InAppPurchaseData inAppPurchaseDataBean){
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(inAppPurchaseDataBean.getPurchaseToken());
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        task
        .addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                purchaseCallback.OnSuccess(inAppPurchaseDataBean.getProductId());
            }
        })
        .addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    purchaseCallback.OnFail(returnCode);
                } else {
                    purchaseCallback.OnFail(StatusCode.Unknown.ordinal());
                }
            }
        });
    }

    /**
     * Consume and Unconsumed map to the two in-app price types, and every other value, such as
     * Subscribe, becomes a subscription; a null type makes the switch throw.
     */
    int GetProductType(String type){
        switch (type)
        {
            case "Consume":
                return IapClient.PriceType.IN_APP_CONSUMABLE;
            case "Unconsumed":
                return IapClient.PriceType.IN_APP_NONCONSUMABLE;
            default:
                return IapClient.PriceType.IN_APP_SUBSCRIPTION;
        }
    }
}
