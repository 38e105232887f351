/*
 * Backend names; AdSdk.Init matches its string argument against these with valueOf.
 */
package com.cymeza.adsdk.base;

public enum PlatformType {
    Admob,
    Huawei,
    CSJ,
}
