/*
 * Second stage of an activity-mode request. After QQOpenIdFetcher saves the openid, this loads the
 * saved token, expiry and openid, passes them to the tencent object, then runs fetchUserInfo with
 * the caller's handler carried in message.obj.
 */
package com.obdania.genebook.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

class QQLoginResultHandler extends Handler {
    final QQLoginManager manager;

    QQLoginResultHandler(QQLoginManager qqLoginManager) {
        manager = qqLoginManager;
    }

    @Override
    public void handleMessage(Message message) {
        SharedPreferences prefs = manager.activity.getSharedPreferences("com_QQ_sdk_android", Context.MODE_APPEND);
        String accessToken = prefs.getString("access_token", "");
        // The openId key matches what QQOpenIdFetcher writes. Missing values fall back to empty
        // strings and an expiry of "0".
        String openId = prefs.getString("openId", "");
        String expiresIn = prefs.getString("expires_in", "0");

        if (manager.tencent != null) {
            manager.tencent.a(accessToken, expiresIn);
            manager.tencent.a(openId);
            manager.fetchUserInfo((Handler) message.obj);
        }
    }
}
