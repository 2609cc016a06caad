// Stand-in for the ad SDK's Facebook interstitial (the SDK is not served): it never fills, every
// load reports an error to the listener and nothing is ever ready to show.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null)
            listener.onError(this, new AdError());
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** There is nothing to show. */
    public void show() {
    }
}
