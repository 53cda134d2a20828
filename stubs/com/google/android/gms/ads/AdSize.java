// Stand-in for play-services-ads 19.x AdSize (the ad SDK is not served; no ad is ever loaded).
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no dimensions, unlike the real 320x50 banner.
     */
    public static final AdSize BANNER = new AdSize();
}
