// Stand-in for the ad SDK's Facebook native ad (the SDK is not served): it never fills, every
// load reports an error to the listener, so it never has a title, body or anything to show.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null)
            listener.onError(this, new AdError());
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void unregisterView() {
    }

    public String getAdTitle() { return null; }
    public String getAdBody() { return null; }
    public String getAdCallToAction() { return null; }
    public String getAdSocialContext() { return null; }

    public void registerViewForInteraction(View adView, MediaView media, ImageView icon, List<View> clickableViews) {
    }
}
