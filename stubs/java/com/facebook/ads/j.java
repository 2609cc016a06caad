// Stand-in for the ad SDK's Facebook interstitial (the SDK is not served): it never fills, every
// load reports an error to the listener and nothing is ever ready to show.
package com.facebook.ads;

import android.content.Context;

public class j implements a {
    private m listener;

    public j(Context context, String placementId) {
    }

    public void a(m listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null)
            listener.a(this, new c());
    }

    /** Whether an ad is loaded: never. */
    public boolean b() {
        return false;
    }

    /** There is nothing to show. */
    public void c() {
    }
}
