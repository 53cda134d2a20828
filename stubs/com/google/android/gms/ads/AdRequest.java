// Stand-in for play-services-ads 19.x AdRequest (the ad SDK is not served; no ad is ever loaded).
package com.google.android.gms.ads;

public final class AdRequest {
    /** Error code the stand-in reports for every request: no ad to serve. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
