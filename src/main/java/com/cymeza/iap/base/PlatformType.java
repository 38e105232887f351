/*
 * Platform names parsed by IAP.Init; only Huawei and Google get a store.
 */
package com.cymeza.iap.base;

public enum PlatformType {
    Tap,
    Huawei,
    Google
}
