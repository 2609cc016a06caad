package unnamed;

import android.content.BroadcastReceiver;

/**
 * The base of the app's alarm receiver: a plain BroadcastReceiver.
 */
public abstract class BaseReceiver extends BroadcastReceiver {
}
