// Stand-in for the ad SDK's Facebook native ad listener (the SDK is not served).
package com.facebook.ads;

public interface NativeAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
