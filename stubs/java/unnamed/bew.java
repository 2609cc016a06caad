// Stand-in for the ad SDK's AdMob video options and their builder (the SDK is not served).
package unnamed;

public class bew {
    public static class a {
        public bew a() {
            return new bew();
        }
    }
}
