// Stand-in for the ad SDK's AdMob interstitial (the SDK is not served): it never fills, every
// load reports AdRequest.ERROR_CODE_NO_FILL to the listener and nothing is ever ready to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /** The stand-in keeps nothing. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null)
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded() {
        return false;
    }

    /** There is nothing to show. */
    public void show() {
    }
}
