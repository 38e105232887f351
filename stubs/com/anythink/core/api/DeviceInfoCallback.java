/** Stand-in for ATSDK's DeviceInfoCallback: receives the test-mode device description. */
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
