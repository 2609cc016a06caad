// Stand-in for the ad SDK's AdMob native ad and its image (the SDK is not served); only the
// loader makes one, and the stand-in loader never fills.
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class bfd {
    public abstract static class b {
        public abstract Drawable a();
    }
}
