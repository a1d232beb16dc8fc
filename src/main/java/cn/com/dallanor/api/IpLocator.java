/*
 * Base class for IP-based location. locate ensures a user id fetch has started, then runs an
 * IpLocateRequest on a new thread. The request's result reaches onResult on the main thread
 * through IpResultNotifier.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.DataUtils;
import cn.com.dallanor.util.UserIdStore;

public abstract class IpLocator {
    Handler handler;
    Runnable postResult;
    /**
     * Used only to check for a stored user id and to create the UuidFetcher. The request itself
     * never reads it.
     */
    private Context context;
    String result;

    public IpLocator(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.postResult = new IpResultNotifier(this);
    }

    protected abstract void onResult(String result);

    public void locate() {
        // When the stored user id is blank, fetchUuid is called before the location thread starts.
        // The location request itself sends no user id.
        if (DataUtils.isBlank(UserIdStore.getUserId(context))) {
            UuidFetcher uuidFetcher = new UuidFetcher(context);
            uuidFetcher.fetchUuid();
        }
        new Thread(new IpLocateRequest(this)).start();
    }
}
