// Stand-in for the ad SDK's StartApp native ad loader (the SDK is not served): it never fills,
// every load reports a failure to the listener and the list of ads stays empty.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {
    public StartAppNativeAd(Context context) {
    }

    public boolean loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        listener.onFailedToReceiveAd(this);
        return false;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<>();
    }
}
