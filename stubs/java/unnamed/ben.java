// Stand-in for the ad SDK's AdMob native ad loader and its builder (the SDK is not served):
// it never fills, every load reports "no fill" (3) to the listener.
package unnamed;

import android.content.Context;

public class ben {
    private final bem listener;

    ben(bem listener) {
        this.listener = listener;
    }

    public void a(beo request) {
        if (listener != null)
            listener.a(3);
    }

    public static class a {
        private bem listener;

        public a(Context context, String adUnitId) {
        }

        public a a(bfh.a appInstallListener) {
            return this;
        }

        public a a(bfi.a contentListener) {
            return this;
        }

        public a a(bfe options) {
            return this;
        }

        public a a(bem listener) {
            this.listener = listener;
            return this;
        }

        public ben a() {
            return new ben(listener);
        }
    }
}
