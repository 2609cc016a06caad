// Stand-in for the ad SDK's AdMob content native ad (the SDK is not served); the stand-in
// loader never fills, so none is ever made.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getBody();

    /** Null when the ad has none. */
    public abstract NativeAd.Image getLogo();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getAdvertiser();

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
