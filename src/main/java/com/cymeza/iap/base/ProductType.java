package com.cymeza.iap.base;

public enum ProductType
{
    /// 消耗型
    Comsume,
    /// 非消耗型
    Uncomsume,
    /// 订阅
    Subscribe
}
