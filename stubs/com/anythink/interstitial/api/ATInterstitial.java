/** Stand-in for ATSDK's ATInterstitial: records which scenario each placement was entered in. */
package com.anythink.interstitial.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ATInterstitial {
    private static final Map<String, String> SCENARIOS = Collections.synchronizedMap(new HashMap<>());

    private ATInterstitial() {
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        SCENARIOS.put(placementId, scenarioId);
    }
}
