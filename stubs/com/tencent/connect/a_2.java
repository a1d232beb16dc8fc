// Stand-in for the QQ Connect SDK's obfuscated user-info class com.tencent.connect.a_2
// (UserInfo), written for GeneBook. Not the vendor's code: it does not contact QQ; the
// nickname is the test-account name (see com.tencent.connect.auth.QQTestAccount).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQTestAccount;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.b;
import com.tencent.tauth.m_2;

import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the signed-in user's profile. */
public class a_2 {
    private final QQToken token;

    public a_2(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * [getUserInfo] On the main thread, gives the listener's {@code a(Object)} [onComplete] a
     * JSONObject with "ret" (0), "msg", "nickname" and "gender". The account is the one the
     * session's openid was made for, else the one named by "genebook.qq.account". The reply has
     * no avatar keys ("figureurl", "figureurl_qq_2"), so no avatar download is attempted. With no
     * valid session the listener gets {@code a(m_2)} [onError] (code 100030); with no account
     * it gets {@code a()} [onCancel].
     */
    public void a(final b listener) {
        QQTestAccount.postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (token == null || !token.isSessionValid()) {
                    listener.a(new m_2(100030, "not signed in", null));
                    return;
                }
                String account = QQTestAccount.accountOfOpenId(token.d());
                if (account == null) {
                    account = QQTestAccount.account();
                }
                if (account == null) {
                    listener.a();
                    return;
                }
                JSONObject info = new JSONObject();
                try {
                    info.put("ret", 0);
                    info.put("msg", "");
                    info.put("nickname", account);
                    info.put("gender", "");
                } catch (JSONException e) {
                    listener.a(new m_2(-1, "could not build the user info reply", e.toString()));
                    return;
                }
                listener.a(info);
            }
        });
    }
}
