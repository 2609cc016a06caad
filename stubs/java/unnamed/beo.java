// Stand-in for the ad SDK's AdMob ad request and its builder (the SDK is not served).
package unnamed;

public class beo {
    public static class a {
        /** Adds a test device; the stand-in keeps nothing. */
        public a b(String testDevice) {
            return this;
        }

        public beo a() {
            return new beo();
        }
    }
}
