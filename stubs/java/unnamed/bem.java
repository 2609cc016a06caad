// Stand-in for the ad SDK's AdMob ad listener (the SDK is not served): callbacks that do nothing
// until a caller overrides them.
package unnamed;

public class bem {
    /** Loaded. */
    public void a() {
    }

    /** Failed to load. */
    public void a(int errorCode) {
    }

    /** Closed. */
    public void c() {
    }
}
