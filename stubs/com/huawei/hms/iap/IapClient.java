// Stand-in for HMS IAP's IapClient: answers from AppGallery with finished tasks.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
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

import java.util.ArrayList;
import java.util.List;

/**
 * An interface in the SDK; here a class only Iap can construct.
 */
public class IapClient {
    public static final class PriceType {
        public static final int IN_APP_CONSUMABLE = 0;
        public static final int IN_APP_NONCONSUMABLE = 1;
        public static final int IN_APP_SUBSCRIPTION = 2;

        private PriceType() {
        }
    }

    IapClient() {
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        int envStatus = AppGallery.envStatus();
        if (envStatus == OrderStatusCode.ORDER_STATE_SUCCESS) {
            return Task.forResult(new IsEnvReadyResult(""));
        }
        Intent resolution = envStatus == OrderStatusCode.ORDER_HWID_NOT_LOGIN
                ? new Intent(AppGallery.ACTION_SIGN_IN) : null;
        return Task.forException(new IapApiException(new Status(envStatus, resolution)));
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> found = new ArrayList<>();
        if (req.getProductIds() != null) {
            for (String productId : req.getProductIds()) {
                ProductInfo info = AppGallery.find(productId, req.getPriceType());
                if (info != null) {
                    found.add(info);
                }
            }
        }
        return Task.forResult(new ProductInfoResult(found));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        if (AppGallery.find(req.getProductId(), req.getPriceType()) == null) {
            return Task.forException(new IapApiException(new Status(OrderStatusCode.ORDER_STATE_PRODUCT_INVALID)));
        }
        Intent checkout = new Intent(AppGallery.ACTION_CHECKOUT)
                .putExtra(AppGallery.EXTRA_PRODUCT_ID, req.getProductId())
                .putExtra(AppGallery.EXTRA_PRICE_TYPE, req.getPriceType());
        return Task.forResult(new PurchaseIntentResult(new Status(OrderStatusCode.ORDER_STATE_SUCCESS, checkout)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null) {
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_FAILED, null, null);
        }
        return new PurchaseResultInfo(
                data.getIntExtra(AppGallery.EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_FAILED),
                data.getStringExtra(AppGallery.EXTRA_PURCHASE_DATA),
                data.getStringExtra(AppGallery.EXTRA_SIGNATURE));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = AppGallery.ownedPurchaseData(req.getPriceType());
        List<String> signatures = new ArrayList<>();
        for (String json : data) {
            // These hash strings are not the SDK's RSA signatures, so verifying them with the
            // app's public key fails.
            signatures.add(AppGallery.sign(json));
        }
        return Task.forResult(new OwnedPurchasesResult(data, signatures));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        if (!AppGallery.consume(req.getPurchaseToken())) {
            return Task.forException(new IapApiException(new Status(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED)));
        }
        return Task.forResult(new ConsumeOwnedPurchaseResult());
    }
}
