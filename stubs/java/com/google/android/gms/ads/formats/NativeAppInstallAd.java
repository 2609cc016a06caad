// Stand-in for the ad SDK's AdMob app-install native ad (the SDK is not served); the stand-in
// loader never fills, so none is ever made.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getCallToAction();

    /** Null when the ad has none. */
    public abstract Double getStarRating();

    /** Null when the ad has none. */
    public abstract CharSequence getStore();

    /** Null when the ad has none. */
    public abstract CharSequence getPrice();

    public abstract VideoController getVideoController();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
