package qualaria.cricketworldcup.livestream.smile;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server, and waiting for a background load to reach the screen. */
public final class Served {

    private Served() {
    }

    public static void start() {
        try {
            StubServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
