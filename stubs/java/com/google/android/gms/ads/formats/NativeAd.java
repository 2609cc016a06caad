// Stand-in for the ad SDK's AdMob native ad and its image (the SDK is not served); only the
// loader makes one, and the stand-in loader never fills.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
