// NOT PART OF THE PLAY BILLING SDK: stand-in-only state of the Play Store behind the
// BillingClient stand-in (catalog and owned purchases). Nothing is ever charged: a product
// counts as paid only after setPaid(id), which makes an owned, unconsumed purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class PlayStore {
    private static final Map<String, ProductDetails> catalog = new LinkedHashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static int nextToken = 1;

    private PlayStore() {
    }

    /** Adds (or replaces) a catalog product; productType is BillingClient.ProductType.INAPP or SUBS. */
    public static void addProduct(String productId, String productType, String name, String description,
            String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
        catalog.put(productId, new ProductDetails(productId, productType, name, description,
                new ProductDetails.OneTimePurchaseOfferDetails(formattedPrice, priceAmountMicros, priceCurrencyCode)));
    }

    /** The payment for a catalog product went through: it is owned, not yet consumed. */
    public static void setPaid(String productId) {
        ProductDetails details = catalog.get(productId);
        if (details == null) {
            throw new IllegalArgumentException("not in the catalog: " + productId);
        }
        if (ownedPurchase(productId) == null) {
            owned.add(new Purchase("play-token-" + nextToken++, productId, details.productType));
        }
    }

    /** Empties the catalog and the owned purchases. */
    public static void clear() {
        catalog.clear();
        owned.clear();
        nextToken = 1;
    }

    static ProductDetails find(String productId, String productType) {
        ProductDetails details = catalog.get(productId);
        if (details == null || !Objects.equals(details.productType, productType)) {
            return null;
        }
        return details;
    }

    static Purchase ownedPurchase(String productId) {
        for (Purchase purchase : owned) {
            if (purchase.getProducts().get(0).equals(productId)) {
                return purchase;
            }
        }
        return null;
    }

    static List<Purchase> ownedPurchases(String productType) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (Objects.equals(purchase.productType, productType)) {
                result.add(purchase);
            }
        }
        return result;
    }

    static boolean consume(String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                owned.remove(purchase);
                return true;
            }
        }
        return false;
    }
}
