/*
 * Drives one run of the app under Robolectric with native graphics. It starts StubServer and
 * launches the chosen activity with string extras taken from system properties. It then polls the
 * main looper, granting every permission the current activity asks for and switching to any
 * activity it starts. Polling stops after three seconds with no new prompt or started activity, or
 * after thirty seconds in all. Finally it prints the last activity's visible texts and draws its
 * window into a 480x800 PNG.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubs.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start, run under Robolectric: starts the stand-in server (which sets the
 * setting), starts SplashActivity or the activity named by -Dactivity (a class name under the
 * app's activity package, or a full name) with the string extras of -Dextras="key=value;...",
 * allows what the app asks at a permission prompt, follows each activity that the app starts,
 * lets background loads finish, then prints the visible texts and writes target/screen.png.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static final String ACTIVITY_PACKAGE = "qualaria.cricketworldcup.livestream.smile.activity.";

    @Test
    public void start() throws Exception {
        StubServer.start();
        // A name with no dot is prefixed with ACTIVITY_PACKAGE, so the default becomes that
        // package plus "SplashActivity". Any dot makes the name count as a full class name.
        String name = System.getProperty("activity", "SplashActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(name.contains(".") ? name : ACTIVITY_PACKAGE + name));
        String extras = System.getProperty("extras", "");
        // Only the first '=' splits a pair, so "a=1;b=x=y" gives a→"1" and b→"x=y". Pieces without
        // '=' are skipped, including the empty default, which splits into a single empty piece.
        for (String pair : extras.split(";")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity shown = run(intent);
        // quietUntil moves three seconds ahead after each answered prompt or followed activity.
        // end is a fixed thirty-second cap, so a run that keeps prompting still ends.
        long quietUntil = System.currentTimeMillis() + 3000;
        long end = System.currentTimeMillis() + 30000;
        ShadowActivity.PermissionsRequest answered = null;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() < quietUntil) {
            // idleFor moves the looper's clock 100 ms and runs what falls due. The real sleep
            // gives background threads wall time to deliver their results.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
            ShadowActivity shadow = shadowOf(shown);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            // The last request stays reported on later passes, so comparing by reference with the
            // one already answered keeps it from being answered again on every pass.
            if (asked != null && asked != answered) {
                answered = asked;
                Application app = RuntimeEnvironment.getApplication();
                // The grant is recorded on the application before the callback, so a permission
                // check made inside onRequestPermissionsResult already sees it as granted.
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] results = new int[asked.requestedPermissions.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                shown.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
                quietUntil = System.currentTimeMillis() + 3000;
            }
            Intent next = shadow.getNextStartedActivity();
            // Only intents with an explicit component are followed, because run needs a class name
            // to build the activity.
            if (next != null && next.getComponent() != null) {
                System.out.println("started " + next.getComponent().getShortClassName());
                // The new activity replaces shown, so later prompts, starts and the final
                // screenshot all come from it.
                shown = run(next);
                quietUntil = System.currentTimeMillis() + 3000;
            }
        }
        System.out.println("screen " + shown.getClass().getSimpleName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // Measuring and laying out at exactly 480x800 gives the view tree the bitmap's size, so
        // draw fills the whole image.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + png.getAbsolutePath());
    }

    private static Activity run(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component and runs it through setup with that
        // intent. asSubclass throws ClassCastException if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not shown ends the walk for its whole subtree, so texts inside hidden
        // containers are never printed.
        if (!view.isShown()) {
            return;
        }
        // Every TextView subclass, such as a button, counts here. Empty texts are skipped, and the
        // others print indented two spaces, depth first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
