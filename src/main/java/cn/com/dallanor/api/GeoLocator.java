/*
 * Base class for a geo lookup by coordinates. requestGeo first makes sure a user id is being
 * fetched, then starts a GeoRequest thread. That thread stores the response in result and posts
 * GeoResultNotifier, which calls onResult on the main thread.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.util.DataUtils;
import cn.com.dallanor.util.UserIdStore;

import org.json.JSONArray;

public abstract class GeoLocator {
    Handler handler;
    Runnable postResult;
    Context context;
    String result;

    public GeoLocator(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        postResult = new GeoResultNotifier(this);
    }

    protected abstract void onResult(String result);

    public void requestGeo(String longitude, String latitude,
            JSONArray bookedCity, final String pushAdd) {
        // When no user id is stored, a UuidFetcher is started first. The geo thread starts as soon
        // as fetchUuid returns, and GeoRequest reads the user id again at that point.
        if (DataUtils.isBlank(UserIdStore.getUserId(context))) {
            UuidFetcher uuidFetcher = new UuidFetcher(context);
            uuidFetcher.fetchUuid();
        }
        new Thread(new GeoRequest(this, longitude, latitude, bookedCity, pushAdd)).start();
    }
}
