// Stand-in for HMS IAP's InAppPurchaseData: reads a purchase's data JSON.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads only five keys; the SDK's class also exposes order id, purchase time, developer payload
 * and more.
 */
public class InAppPurchaseData {
    private final String productId;
    private final String purchaseToken;
    private final int purchaseState;
    private final int kind;
    private final boolean subValid;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        productId = object.optString("productId", null);
        purchaseToken = object.optString("purchaseToken", null);
        purchaseState = object.optInt("purchaseState", -1);
        kind = object.optInt("kind", -1);
        subValid = object.optBoolean("subIsvalid", false);
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public int getKind() {
        return kind;
    }

    public boolean isSubValid() {
        return subValid;
    }
}
