// Stand-in for the ad SDK's Facebook native ad (the SDK is not served): it never fills, every
// load reports an error to the listener, so it never has a title, body or anything to show.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class p implements a {
    private s listener;

    public p(Context context, String placementId) {
    }

    public void a(s listener) {
        this.listener = listener;
    }

    public void h() {
        if (listener != null)
            listener.a(this, new c());
    }

    /** Whether an ad is loaded: never. */
    public boolean i() {
        return false;
    }

    public void r() {
    }

    public String k() { return null; }
    public String l() { return null; }
    public String m() { return null; }
    public String n() { return null; }

    public void a(View adView, MediaView media, ImageView icon, List<View> clickableViews) {
    }
}
