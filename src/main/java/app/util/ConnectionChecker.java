/*
 * Answers whether the device is online by asking the system connectivity service on every call, so
 * no state is cached between calls.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChecker {
    public Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    /** Whether the device's active network is connected. */
    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the service returns null, which counts as offline.
        return info != null && info.isConnected();
    }
}
