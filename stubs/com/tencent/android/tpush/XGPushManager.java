// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushManager, written
// for GeneBook. Not the vendor's code: nothing is sent to a push server.
//
// Device token: the SHA-1 (hex) of "<package name>:<id>", where id is the device's ANDROID_ID
// or, when that is unavailable, a random UUID created once and kept in SharedPreferences
// "xg_stub" (key "device_uuid").
//
// The result is reported, on the main thread, by a broadcast to the app's own package with
// action XGPushBaseReceiver.ACTION_FEEDBACK, so a registered XGPushBaseReceiver gets
// onRegisterResult with the token (see the extras documented in XGPushBaseReceiver).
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

/** Registers the device for push. */
public class XGPushManager {
    private static final String PREFS_NAME = "xg_stub";
    private static final String KEY_DEVICE_UUID = "device_uuid";

    private XGPushManager() {
    }

    /** Registers the device; the registered receiver gets onRegisterResult(0, result with the token). */
    public static void registerPush(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        final Context target = app != null ? app : context;
        final String token = tokenFor(target.getPackageName(), deviceId(target));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
                intent.setPackage(target.getPackageName());
                intent.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER);
                // Always 0, since this stub cannot fail; the SDK reports a failed registration
                // with a non-zero code.
                intent.putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, 0);
                intent.putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token);
                target.sendBroadcast(intent);
            }
        });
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
}
