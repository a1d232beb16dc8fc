// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushManager, written
// for GeneBook. Not the vendor's code: nothing is sent to a push server.
//
// Device token: the SHA-1 (hex) of "<package name>:<id>", where id is the device's ANDROID_ID
// or, when that is unavailable, a random UUID created once and kept in SharedPreferences
// "xg_stub" (key "device_uuid"). The token is also kept there (key "token").
//
// Each operation reports, on the main thread, to the callback when one is passed
// (onSuccess(data, 0)) and by a broadcast to the app's own package with action
// XGPushBaseReceiver.ACTION_FEEDBACK, so a registered XGPushBaseReceiver gets the matching
// callback (see the extras documented in XGPushBaseReceiver).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/** Registers the device for push and manages tags. */
public class XGPushManager {
    /** SharedPreferences file of the stand-in. */
    public static final String PREFS_NAME = "xg_stub";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_DEVICE_UUID = "device_uuid";

    private XGPushManager() {
    }

    /** Registers the device; the registered receiver gets onRegisterResult(0, result). */
    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    /**
     * Registers the device; the callback, when given, gets onSuccess(token, 0), and the
     * registered receiver gets onRegisterResult(0, result) with the same token.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (context == null) {
            return;
        }
        final Context app = appContext(context);
        final String deviceId = deviceId(app);
        final String token = tokenFor(app.getPackageName(), deviceId);
        app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOKEN, token).commit();
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
                Intent intent = feedback(app, XGPushBaseReceiver.TYPE_REGISTER);
                intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
                intent.putExtra(XGPushBaseReceiver.EXTRA_DEVICE_ID, deviceId);
                app.sendBroadcast(intent);
            }
        });
    }

    /** Forgets the token; the registered receiver gets onUnregisterResult(0). */
    public static void unregisterPush(Context context) {
        if (context == null) {
            return;
        }
        final Context app = appContext(context);
        app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(KEY_TOKEN).commit();
        postToMain(new Runnable() {
            @Override
            public void run() {
                app.sendBroadcast(feedback(app, XGPushBaseReceiver.TYPE_UNREGISTER));
            }
        });
    }

    /** The registered receiver gets onSetTagResult(0, tagName). */
    public static void setTag(Context context, String tagName) {
        sendTagResult(context, XGPushBaseReceiver.TYPE_SET_TAG, tagName);
    }

    /** The registered receiver gets onDeleteTagResult(0, tagName). */
    public static void deleteTag(Context context, String tagName) {
        sendTagResult(context, XGPushBaseReceiver.TYPE_DELETE_TAG, tagName);
    }

    private static void sendTagResult(Context context, final String type, final String tagName) {
        if (context == null) {
            return;
        }
        final Context app = appContext(context);
        postToMain(new Runnable() {
            @Override
            public void run() {
                Intent intent = feedback(app, type);
                intent.putExtra(XGPushBaseReceiver.EXTRA_TAG_NAME, tagName);
                app.sendBroadcast(intent);
            }
        });
    }

    private static Intent feedback(Context app, String type) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(app.getPackageName());
        intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, type);
        intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
        return intent;
    }

    private static Context appContext(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    /** ANDROID_ID, or a random UUID kept in the stand-in's preferences. */
    private static String deviceId(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            androidId = null;
        }
        if (androidId != null && androidId.length() > 0) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_DEVICE_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_UUID, uuid).commit();
        }
        return uuid;
    }

    private static String tokenFor(String packageName, String deviceId) {
        String seed = packageName + ":" + deviceId;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(seed.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString();
        }
    }

    private static void postToMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
