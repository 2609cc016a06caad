// Stand-in for the ad SDK's AdMob interstitial (the SDK is not served): it never fills, every
// load reports "no fill" (3) to the listener and nothing is ever ready to show.
package unnamed;

import android.content.Context;

public class bet {
    private bem listener;

    public bet(Context context) {
    }

    /** Sets the ad unit id; the stand-in keeps nothing. */
    public void a(String adUnitId) {
    }

    public void a(bem listener) {
        this.listener = listener;
    }

    public void a(beo request) {
        if (listener != null)
            listener.a(3);
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the ad; there is none. */
    public void b() {
    }
}
