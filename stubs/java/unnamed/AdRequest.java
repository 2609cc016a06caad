// Stand-in for the ad SDK's AdMob ad request under its plain name (the SDK is not served).
package unnamed;

public class AdRequest {
    public static class Builder {
        /** The stand-in keeps nothing. */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
