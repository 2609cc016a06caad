// Stand-in for the ad SDK's StartApp native ad (the SDK is not served); the stand-in loader never
// fills, so none is ever made.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {
    void sendClick(Context context);

    void sendImpression(Context context);

    Bitmap getImageBitmap();

    String getTitle();
}
