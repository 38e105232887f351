// Stand-in for HMS IAP's ProductInfo.
package com.huawei.hms.iap.entity;

/**
 * Has no price type, unlike the SDK's ProductInfo; here it is kept only in AppGallery's catalog.
 */
public class ProductInfo {
    private final String productId;
    private final String productName;
    private final String productDesc;
    private final String price;
    private final String currency;
    private final long microsPrice;

    public ProductInfo(String productId, String productName, String productDesc, String price,
            String currency, long microsPrice) {
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.price = price;
        this.currency = currency;
        this.microsPrice = microsPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }
}
