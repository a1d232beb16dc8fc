/*
 * Receives the reply to the QQ user info request started by QqLoginListener. A JSON reply has its
 * nickname saved via SocialTokenStore. Every overload, including each exception overload, calls
 * the callback's onSuccess. So the login is reported as successful once the token is stored,
 * whether or not the nickname could be fetched.
 */
package cn.com.dallanor.api;

import android.app.Activity;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import cn.com.dallanor.util.SocialTokenStore;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements com.tencent.tauth.a {
    final QqLoginListener loginListener;
    private final Activity activity;
    private final AuthCallback callback;

    QqUserInfoListener(QqLoginListener loginListener, Activity activity, AuthCallback callback) {
        this.loginListener = loginListener;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Each exception overload ignores the exception and the state. It only calls onSuccess,
     * because the auth token was already saved before this request.
     */
    public void a(HttpStatusException e, Object state) {
        callback.onSuccess();
    }

    public void a(NetworkUnavailableException e, Object state) {
        callback.onSuccess();
    }

    public void a(IOException e, Object state) {
        callback.onSuccess();

    }

    public void a(Exception e, Object state) {
        callback.onSuccess();

    }

    public void a(MalformedURLException e, Object state) {
        callback.onSuccess();

    }

    public void a(SocketTimeoutException e, Object state) {
        callback.onSuccess();

    }

    public void a(ConnectTimeoutException e, Object state) {
        callback.onSuccess();

    }

    public void a(JSONException e, Object state) {
        callback.onSuccess();

    }

    /**
     * optString yields an empty string when nickname is absent, and that empty name is what gets
     * saved.
     */
    public void a(JSONObject data, Object state) {
        String nickName = data.optString("nickname");
        SocialTokenStore.saveQzoneUserName(activity, nickName);
        callback.onSuccess();
    }

}
