package com.cymeza.iap.base;

public class ProductData {
    //产品 ID
    public String id;
    //产品名称
    public String name;
    //产品描述
    public String describe;
    //格式化价格
    public String formatPrice;
    //当前货币中以微为单位的价格
    public Long microPrice;
    //货币代码
    public String currency;
}
