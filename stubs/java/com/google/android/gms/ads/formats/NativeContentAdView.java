// Stand-in for the ad SDK's AdMob content ad view (the SDK is not served): a frame that
// remembers which child shows which asset.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {
    private View advertiser, logo;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdvertiserView(View v) { advertiser = v; }
    public View getAdvertiserView() { return advertiser; }
    public void setLogoView(View v) { logo = v; }
    public View getLogoView() { return logo; }
}
