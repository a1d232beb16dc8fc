// Stand-in for the QQ Connect SDK's obfuscated entry class com.tencent.tauth.l (Tencent),
// written for GeneBook. Not the vendor's code: it does not contact QQ. Sign-in completes at once
// for the test account named by the system property "genebook.qq.account"
// (see com.tencent.connect.auth.QQTestAccount) and is cancelled when that property is unset.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQTestAccount;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance per app ID (created by {@link #a(String, Context)} and then reused), holding the
 * QQ session in a {@link QQToken}.
 */
public class l {
    private static final Map<String, l> INSTANCES = new HashMap<String, l>();

    private final QQToken token;

    private l(String appId) {
        this.token = new QQToken(appId);
    }

    /** [createInstance] The instance for this app ID; the same one on every call. */
    public static synchronized l a(String appId, Context context) {
        l instance = INSTANCES.get(appId);
        if (instance == null) {
            instance = new l(appId);
            INSTANCES.put(appId, instance);
        }
        return instance;
    }

    /** [isSessionValid] True while a token is set and not expired. */
    public boolean a() {
        return token.isSessionValid();
    }

    /** [isSupportSSOLogin] Always true: the stand-in signs in without a web page. */
    public boolean a(Activity activity) {
        return true;
    }

    /** [logout] Forgets the session. */
    public void a(Context context) {
        token.clear();
    }

    /** [setAccessToken] Restores a token with its lifetime in seconds. */
    public void a(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    /** [setOpenId] Restores the openid. */
    public void a(String openId) {
        token.setOpenId(openId);
    }

    /** [getQQToken] The session of this instance (live, not a copy). */
    public QQToken g() {
        return token;
    }

    /**
     * Signs in. With a test account configured the session is set and, on the main thread, the
     * listener's {@code a(Object)} [onComplete] gets a JSONObject with "ret" (0), "openid",
     * "access_token", "expires_in" (seconds, a number), "pay_token", "pf" and "msg". Without one,
     * the listener's {@code a()} [onCancel] is called and the session is left as it was.
     *
     * @return 0 (the request was started)
     */
    public int login(Activity activity, String scope, final b listener) {
        final String account = QQTestAccount.account();
        if (account == null) {
            QQTestAccount.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a();
                    }
                }
            });
            return 0;
        }
        final String openId = QQTestAccount.openIdFor(account);
        final String accessToken = QQTestAccount.accessTokenFor(account);
        final long expiresIn = QQTestAccount.EXPIRES_IN_SECONDS;
        token.setAccessToken(accessToken, String.valueOf(expiresIn));
        token.setOpenId(openId);
        QQTestAccount.postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("ret", 0);
                    response.put("openid", openId);
                    response.put("access_token", accessToken);
                    response.put("expires_in", expiresIn);
                    response.put("pay_token", "");
                    response.put("pf", "");
                    response.put("msg", "");
                } catch (JSONException e) {
                    listener.a(new m_2(-1, "could not build the login reply", e.toString()));
                    return;
                }
                listener.a(response);
            }
        });
        return 0;
    }
}
