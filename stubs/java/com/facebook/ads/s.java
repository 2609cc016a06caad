// Stand-in for the ad SDK's Facebook native ad listener (the SDK is not served).
package com.facebook.ads;

public interface s {
    /** Loaded. */
    void a(a ad);

    /** Failed. */
    void a(a ad, c error);

    void b(a ad);

    void c(a ad);

    void d(a ad);
}
