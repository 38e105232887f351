/** Stand-in for ATSDK's ATRewardVideoAd: records which scenario each placement was entered in. */
package com.anythink.rewardvideo.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ATRewardVideoAd {
    private static final Map<String, String> SCENARIOS = Collections.synchronizedMap(new HashMap<>());

    private ATRewardVideoAd() {
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        SCENARIOS.put(placementId, scenarioId);
    }
}
