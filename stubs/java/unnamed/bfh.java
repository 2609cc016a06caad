// Stand-in for the ad SDK's AdMob app-install native ad (the SDK is not served); the stand-in
// loader never fills, so none is ever made.
package unnamed;

import java.util.List;

public abstract class bfh extends bfd {
    /** Headline. */
    public abstract CharSequence b();

    /** Images. */
    public abstract List<bfd.b> c();

    /** Body. */
    public abstract CharSequence d();

    /** Icon. */
    public abstract bfd.b e();

    /** Call to action. */
    public abstract CharSequence f();

    /** Star rating, or null. */
    public abstract Double g();

    /** Store, or null. */
    public abstract CharSequence h();

    /** Price, or null. */
    public abstract CharSequence i();

    public abstract bev j();

    public interface a {
        void a(bfh ad);
    }
}
