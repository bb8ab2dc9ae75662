// Stand-in for the Audience Network SDK's settings (an ad service; there is no ad network here).
package com.facebook.ads;

import java.util.HashSet;

public final class AdSettings {
    public static final HashSet<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
