// Stand-in for the ad SDK's AdMob video controller (the SDK is not served); only a filled ad
// has one, and the stand-ins never fill.
package unnamed;

public abstract class bev {
    public abstract void a(a callbacks);

    /** Whether the ad has video. */
    public abstract boolean b();

    public abstract static class a {
        /** Video ended. */
        public void d() {
        }
    }
}
