// Stand-in for play-services-ads 19.x MobileAds (the ad SDK is not served; no ad is ever loaded).
package com.google.android.gms.ads;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        // Only stored here; nothing applies it.
        requestConfiguration = configuration;
    }
}
