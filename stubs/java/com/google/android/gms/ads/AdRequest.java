// Stand-in for the ad SDK's AdMob ad request and its builder (the SDK is not served).
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code a load reports when no ad was available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        /** The stand-in keeps nothing. */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
