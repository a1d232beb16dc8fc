package cn.com.dallanor.a;

import android.content.Context;

import cn.com.dallanor.api.GeoLocator;

import org.json.JSONArray;

/**
 * Area lookup for a position, under the SDK's short names: a(latitude, longitude, ...) asks the
 * server (GeoLocator.requestGeo) and a(String) receives its JSON answer on the main thread.
 */
public abstract class t extends GeoLocator {

    public t(Context context) {
        super(context);
    }

    /**
     * The server's answer: JSON with "status" ("SUCCESS") and "data" (areaId, districtZh, ...), or
     * "error".
     */
    protected abstract void a(String data);

    @Override
    protected void onResult(String result) {
        a(result);
    }

    /**
     * 根据经纬度查询所在区域
     *
     * @param bookedCity
     *            area ids the user follows, or null
     * @param pushAdd
     *            push address, or null
     */
    public void a(String latitude, String longitude, JSONArray bookedCity, String pushAdd) {
        requestGeo(longitude, latitude, bookedCity, pushAdd);
    }
}
