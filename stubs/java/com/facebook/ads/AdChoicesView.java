// Stand-in for the ad SDK's Facebook AdChoices view (the SDK is not served): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
    }
}
