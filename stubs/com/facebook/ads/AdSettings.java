// Stand-in for Facebook Audience Network's AdSettings: not the real library; there are no test
// devices to register.
package com.facebook.ads;

public class AdSettings {

    /**
     * The hash is ignored; the library registers it as a test device.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
