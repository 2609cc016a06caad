// Stand-in for the ad SDK's StartApp native ad request settings (the SDK is not served).
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {
    public NativeAdPreferences setAdsNumber(int count) { return this; }
    public NativeAdPreferences setAutoBitmapDownload(boolean download) { return this; }
    public NativeAdPreferences setPrimaryImageSize(int size) { return this; }
}
