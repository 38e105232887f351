// NOT PART OF THE HMS IAP SDK: stand-in-only state of AppGallery behind the IapClient stand-in
// (account environment, catalog, owned purchases, checkout). Nothing is ever charged: a product
// counts as paid only after setPaid(id), which makes an owned, unconsumed purchase.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.ProductInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppGallery {
    /** Action of the resolution Intent isEnvReady gives when the HUAWEI ID is not signed in. */
    public static final String ACTION_SIGN_IN = "com.huawei.hms.iap.standin.SIGN_IN";
    /** Action of the checkout Intent createPurchaseIntent gives; extras EXTRA_PRODUCT_ID, EXTRA_PRICE_TYPE. */
    public static final String ACTION_CHECKOUT = "com.huawei.hms.iap.standin.CHECKOUT";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_PRICE_TYPE = "priceType";
    /** Extras of the checkout's result Intent, read by parsePurchaseResultInfoFromIntent. */
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    public static final String EXTRA_SIGNATURE = "inAppDataSignature";

    private static final class Product {
        final int priceType;
        final ProductInfo info;

        Product(int priceType, ProductInfo info) {
            this.priceType = priceType;
            this.info = info;
        }
    }

    private static final class Owned {
        final String purchaseToken;
        final String productId;
        final int priceType;

        Owned(String purchaseToken, String productId, int priceType) {
            this.purchaseToken = purchaseToken;
            this.productId = productId;
            this.priceType = priceType;
        }
    }

    private static final Map<String, Product> catalog = new LinkedHashMap<>();
    private static final List<Owned> owned = new ArrayList<>();
    private static int envStatus = OrderStatusCode.ORDER_STATE_SUCCESS;
    private static int nextToken = 1;

    private AppGallery() {
    }

    /** Adds (or replaces) a catalog product; priceType is an IapClient.PriceType value. */
    public static void addProduct(String productId, int priceType, String productName, String productDesc,
            String price, long microsPrice, String currency) {
        catalog.put(productId, new Product(priceType,
                new ProductInfo(productId, productName, productDesc, price, currency, microsPrice)));
    }

    /** The payment for a catalog product went through: it is owned, not yet consumed. */
    public static void setPaid(String productId) {
        Product product = catalog.get(productId);
        if (product == null) {
            throw new IllegalArgumentException("not in the catalog: " + productId);
        }
        if (findOwned(productId) == null) {
            owned.add(new Owned("hw-token-" + nextToken++, productId, product.priceType));
        }
    }

    /**
     * What isEnvReady answers: 0 ready (the default), OrderStatusCode.ORDER_HWID_NOT_LOGIN,
     * OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED (any other code fails the same way).
     */
    public static void setEnvStatus(int orderStatusCode) {
        envStatus = orderStatusCode;
    }

    /** The result Intent the checkout activity returns for the Intent it was started with. */
    public static Intent checkoutAnswer(Intent request) {
        if (request == null || !ACTION_CHECKOUT.equals(request.getAction())) {
            throw new IllegalArgumentException("not a checkout Intent: " + request);
        }
        Owned purchase = findOwned(request.getStringExtra(EXTRA_PRODUCT_ID));
        Intent answer = new Intent();
        if (purchase == null) {
            answer.putExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_CANCEL);
            return answer;
        }
        String json = toJson(purchase);
        answer.putExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_SUCCESS);
        answer.putExtra(EXTRA_PURCHASE_DATA, json);
        answer.putExtra(EXTRA_SIGNATURE, sign(json));
        return answer;
    }

    /** Empties the catalog and the owned purchases, and makes the environment ready again. */
    public static void clear() {
        catalog.clear();
        owned.clear();
        envStatus = OrderStatusCode.ORDER_STATE_SUCCESS;
        nextToken = 1;
    }

    static int envStatus() {
        return envStatus;
    }

    static ProductInfo find(String productId, int priceType) {
        Product product = catalog.get(productId);
        if (product == null || product.priceType != priceType) {
            return null;
        }
        return product.info;
    }

    static List<String> ownedPurchaseData(int priceType) {
        List<String> result = new ArrayList<>();
        for (Owned purchase : owned) {
            if (purchase.priceType == priceType) {
                result.add(toJson(purchase));
            }
        }
        return result;
    }

    static boolean consume(String purchaseToken) {
        for (Owned purchase : owned) {
            if (purchase.purchaseToken.equals(purchaseToken)) {
                owned.remove(purchase);
                return true;
            }
        }
        return false;
    }

    static String sign(String purchaseData) {
        return "stand-in-signature-" + Integer.toHexString(purchaseData.hashCode());
    }

    private static Owned findOwned(String productId) {
        for (Owned purchase : owned) {
            if (purchase.productId.equals(productId)) {
                return purchase;
            }
        }
        return null;
    }

    private static String toJson(Owned purchase) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", purchase.productId);
            json.put("purchaseToken", purchase.purchaseToken);
            json.put("purchaseState", 0);
            json.put("kind", purchase.priceType);
            if (purchase.priceType == IapClient.PriceType.IN_APP_SUBSCRIPTION) {
                json.put("subIsvalid", true);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
