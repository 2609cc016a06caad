// Stand-in for the ad SDK's AdMob ad listener (the SDK is not served): callbacks that do nothing
// until a caller overrides them.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
