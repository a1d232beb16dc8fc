/*
 * Handles the outcome of a QQ login. On the data overload it reads the openid, access token and
 * expiry from the JSON response and saves them with SocialTokenStore. It then asks
 * SocialShareManager for the user's profile through a QqUserInfoListener, which ends the flow by
 * calling the callback. The m_2 overload reports cancellation instead.
 */
package cn.com.dallanor.api;

import android.app.Activity;

import cn.com.dallanor.util.SocialTokenStore;

import org.json.JSONObject;

class QqLoginListener implements com.tencent.tauth.b {

    private final AuthCallback callback;
    private final Activity activity;

    QqLoginListener(AuthCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * This no-argument overload does nothing; the callback is not notified here.
     */
    @Override
    public void a() {
    }

    /**
     * Ignores its argument and tells the callback the login was cancelled.
     */
    @Override
    public void a(com.tencent.tauth.m_2 e) {
        callback.onCancel();
    }

    @Override
    public void a(Object data) {
        // The data is assumed to be a JSONObject. optString returns an empty string for any
        // missing key, so absent fields are saved as empty strings.
        JSONObject response = (JSONObject) data;
        String openId = response.optString("openid");
        String accessToken = response.optString("access_token");
        String expiresIn = response.optString("expires_in");
        // 存储QQ的授权数据
        SocialTokenStore.saveQzoneAuth(activity, openId, accessToken, expiresIn);
        // 保存QQ昵称
        QqUserInfoListener infoListener = new QqUserInfoListener(this, activity, callback);
        SocialShareManager.requestQqUserInfo(activity, infoListener);
    }
}
