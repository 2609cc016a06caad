// Stand-in for the ad SDK's AdMob native ad options and their builder (the SDK is not served).
package unnamed;

public class bfe {
    public static class a {
        public a a(bew videoOptions) {
            return this;
        }

        public bfe a() {
            return new bfe();
        }
    }
}
