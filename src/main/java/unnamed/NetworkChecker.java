/*
 * Reports whether any network the device knows of is in the CONNECTED state, reaching the
 * connectivity service through the context given at construction.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {

    private Context context;
    public  NetworkChecker(Context context){
        this.context = context;
    }


    /**
     * Returns false when the service or its network array is null, or when no entry is CONNECTED.
     * It stops at the first connected entry and logs that network's type name.
     */
    public boolean isOnline() {
        boolean connected = false;
        ConnectivityManager conManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conManager != null) {
            NetworkInfo[] info = conManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        Log.d("Network","NETWORKnAME: "+info[i].getTypeName());
                        break;
                    }
                }
            }
        }

        return connected;

    }


}
