/*
 * Tracks app authorization in a private preferences file holding an expiration timestamp and an
 * upload string. needsAuthorization returns false while the cached expiration lies in the future.
 * Otherwise it calls the app management endpoint with the app key read from manifest metadata. A
 * SUCCESS reply saves the new expiration and upload values. getEncodedUpload returns the cached
 * upload string in Base64 form.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AuthorizeHelper {

    private static final String EXPIRATION_KEY = "expiration";
    private static final String UPLOAD_KEY = "upload";

    /**
     * The values are written with commit, so the preferences write is synchronous and finishes
     * before authorizeOnline returns.
     */
    private static void saveAuthorization(Context context, String expiration, String upload) {
        SharedPreferences pref = context.getSharedPreferences("chinaweather.authorize.cache",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(EXPIRATION_KEY, expiration);
        editor.putString(UPLOAD_KEY, upload);
        editor.commit();
    }

    /**
     * Returns false when no online call is needed or when authorization succeeds online. It
     * returns true when the cache is missing or stale and the online call fails.
     */
    public static boolean needsAuthorization(Context context) {
        try {
            String expiration = getExpiration(context);
            // An empty expiration, the default when nothing is cached, skips the date check and
            // goes straight to the online call.
            if (!DataUtils.isBlank(expiration)) {
                // The format must match what the server stores, for example 2030-01-01 00:00:00.
                // An unparseable value throws, is caught below, and also falls through to the
                // online call.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(expiration);
                // An expiration exactly equal to now is not after it, so it counts as expired.
                if (date.after(new Date())) {
                    return false;
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        return !authorizeOnline(context);
    }

    /**
     * Reads WEATHER_APPKEY from the application's manifest metadata. It returns an empty string if
     * lookup throws, such as when there is no metadata bundle. Bundle.getString returns null when
     * the key is absent, so the result can also be null.
     */
    public static String getAppKey(Context context) {
        String appKey = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                                          context.getPackageName(), PackageManager.GET_META_DATA);
            appKey = appInfo.metaData.getString("WEATHER_APPKEY");
        } catch (Exception e) {
            // do nothing
        }
        return appKey;
    }

    public static String getEncodedUpload(Context context)
    throws UnsupportedEncodingException {
        // Falls back to an empty string when nothing is cached, so the bytes encoded are then
        // empty.
        String upload = getUpload(context);
        return Base64Encoder.encode(upload.getBytes("UTF-8"));
    }

    private static boolean authorizeOnline(Context context) {
        String appKey = getAppKey(context);
        // Without an app key no request is made and authorization counts as failed.
        if (DataUtils.isBlank(appKey)) {
            return false;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("method", "authorize");
            JSONObject param = new JSONObject();
            param.put("appKey", appKey);
            json.put("param", param);
            String url = "http://app.provider.example/appManage";
            NetworkClient client = new NetworkClient();
            String response = client.postText(url, json.toString(), false, true, true, false);
            // The literal equals ErrorConstants.ERROR, the marker request failures produce. Any
            // other reply must parse as JSON, or the exception is caught and the method returns
            // false.
            if (!"error".equals(response)) {
                JSONObject obj = new JSONObject(response);
                if ("SUCCESS".equals(obj.optString("status"))) {
                    // If the reply has no data object, optJSONObject returns null, the call
                    // throws, and the method returns false without saving.
                    saveAuthorization(context,
                            obj.optJSONObject("data").optString("expiration"),
                            obj.optJSONObject("data").optString("upload"));
                    return true;
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        return false;
    }

    private static String getExpiration(Context context) {
        SharedPreferences pref = context.getSharedPreferences("chinaweather.authorize.cache",
                Context.MODE_PRIVATE);
        return pref.getString(EXPIRATION_KEY, "");
    }

    private static String getUpload(Context context) {
        SharedPreferences pref = context.getSharedPreferences("chinaweather.authorize.cache",
                Context.MODE_PRIVATE);
        return pref.getString(UPLOAD_KEY, "");
    }

}
