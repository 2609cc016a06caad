// Stand-in for the ad SDK's Facebook AdChoices view (the SDK is not served): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class b extends View {
    public b(Context context, p ad, boolean expandable) {
        super(context);
    }
}
