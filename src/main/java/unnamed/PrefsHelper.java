package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's string settings, in the default shared preferences; an unset key reads "".
 */
public class PrefsHelper {

    public static String getPref(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static String getStringPref(Context context, String key) {
        return getPref(context, key);
    }

    public static void setPref(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
