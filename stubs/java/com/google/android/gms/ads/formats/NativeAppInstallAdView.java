// Stand-in for the ad SDK's AdMob app-install ad view (the SDK is not served): a frame that
// remembers which child shows which asset.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.bfd;

public class NativeAppInstallAdView extends FrameLayout {
    private View headline, body, callToAction, icon, price, starRating, store, image;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View v) { headline = v; }
    public View getHeadlineView() { return headline; }
    public void setBodyView(View v) { body = v; }
    public View getBodyView() { return body; }
    public void setCallToActionView(View v) { callToAction = v; }
    public View getCallToActionView() { return callToAction; }
    public void setIconView(View v) { icon = v; }
    public View getIconView() { return icon; }
    public void setPriceView(View v) { price = v; }
    public View getPriceView() { return price; }
    public void setStarRatingView(View v) { starRating = v; }
    public View getStarRatingView() { return starRating; }
    public void setStoreView(View v) { store = v; }
    public View getStoreView() { return store; }
    public void setImageView(View v) { image = v; }
    public void setMediaView(MediaView v) { }
    public void setNativeAd(bfd ad) { }
}
