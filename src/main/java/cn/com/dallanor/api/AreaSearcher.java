/*
 * Base class for asynchronous area search. searchAreas starts a new thread running an
 * AreaSearchRequest. That request fills result and posts postResult to the main-looper handler,
 * whose run passes the text to the subclass's onResult.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class AreaSearcher {
    Handler handler;
    Runnable postResult;
    Context context;
    /**
     * Written on the worker thread and read on the main thread. Overlapping searches from one
     * instance share this single field.
     */
    String result;

    public AreaSearcher(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        postResult = new SearchResultNotifier(this);
    }

    protected abstract void onResult(String result);

    public void searchAreas(String nameZh, String nameEn, String areaId,
            String postCode, String telCode, String keyWord, int start,
            int limit) {
        new Thread(new AreaSearchRequest(this, nameZh, nameEn, areaId,
                                         postCode, telCode, keyWord, start, limit)).start();
    }
}
