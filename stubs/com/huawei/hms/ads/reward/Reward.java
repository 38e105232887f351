/** Stand-in for HUAWEI Ads' Reward: the reward a rewarded ad hands out. */
package com.huawei.hms.ads.reward;

public final class Reward {
    Reward() {
    }
}
