package qualaria.cricketworldcup.livestream.smile;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubs.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the stand-in server, waiting for a background load to reach the screen, and
 * leaving a screen mid-load.
 */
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

    /**
     * Opens a screen with its background loads held, leaves it and comes back, then lets the held
     * loads run, as when the user leaves before a load ends.
     */
    public static <T extends Activity> ActivityController<T> leaveAndReturnMidLoad(Supplier<ActivityController<T>> open) {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<T> controller;
        try {
            controller = open.get();
            controller.pause().stop().restart().start().resume();
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        for (Runnable load : held) {
            load.run();
        }
        return controller;
    }
}
