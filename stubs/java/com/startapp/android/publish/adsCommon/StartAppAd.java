// Stand-in for the ad SDK's StartApp interstitial (the SDK is not served): there is never an ad
// to show.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
