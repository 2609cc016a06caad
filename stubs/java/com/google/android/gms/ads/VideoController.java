// Stand-in for the ad SDK's AdMob video controller (the SDK is not served); only a filled ad
// has one, and the stand-ins never fill.
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract boolean hasVideoContent();

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
