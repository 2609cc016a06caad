// Stand-in for the ad SDK's AdMob video options and their builder (the SDK is not served).
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
