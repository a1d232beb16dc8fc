/*
 * Listens for connectivity broadcasts. When the attached network info reports CONNECTED, it logs
 * and calls PushScheduler.schedulePush. A disconnected state is only logged, and a broadcast
 * without network info is ignored.
 */
package cn.com.dallanor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.com.dallanor.api.PushScheduler;

public class PushServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        // Broadcasts lacking the EXTRA_NETWORK_INFO extra produce null here and are skipped
        // without logging.
        if (info != null) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                ApiLogger.logPn(context, "onReceive connected startPushService");
                PushScheduler.schedulePush(context);
            } else {
                ApiLogger.logPn(context, "onReceive disConnected");
            }
        }
    }
}
