// Stand-in for the ad SDK's AdMob content native ad (the SDK is not served); the stand-in
// loader never fills, so none is ever made.
package unnamed;

import java.util.List;

public abstract class bfi extends bfd {
    /** Headline. */
    public abstract CharSequence b();

    /** Images. */
    public abstract List<bfd.b> c();

    /** Body. */
    public abstract CharSequence d();

    /** Logo, or null. */
    public abstract bfd.b e();

    /** Call to action. */
    public abstract CharSequence f();

    /** Advertiser. */
    public abstract CharSequence g();

    public interface a {
        void a(bfi ad);
    }
}
