/*
 * Reads and writes one string setting in the app's default shared preferences, under a single
 * fixed key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NotificationPrefs {

	public static String getNotificationSetting(Context context){
		SharedPreferences notifyPref = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns an empty string when nothing has been stored under the key.
		return notifyPref.getString("pref_cricket_notification", "");
	}

	public static void setNotificationSetting(Context context, String value){
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// commit writes to storage synchronously on the calling thread.
		editor.putString("pref_cricket_notification", value).commit();
	}
}
