// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.auth.WeiboAuth, written for
// GeneBook. Not the vendor's code: it opens no web page. Sign-in completes at once for the test
// account named by the system property "genebook.weibo.account" (see
// com.sina.weibo.sdk.utils.WeiboTestAccount) and is cancelled when that property is unset.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.utils.WeiboTestAccount;

/** The app's Weibo registration (app key, redirect URL, scope) and the sign-in call. */
public class WeiboAuth {
    private final Context context;
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }

    /**
     * Signs in. On the main thread the listener gets onComplete(Bundle) for the test account
     * ("access_token", "expires_in", "uid", "remind_in", all Strings), or onCancel() when no
     * account is configured.
     */
    public void authorize(final WeiboAuthListener listener) {
        final String account = WeiboTestAccount.account();
        WeiboTestAccount.postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (account == null) {
                    listener.onCancel();
                    return;
                }
                String expiresIn = String.valueOf(WeiboTestAccount.EXPIRES_IN_SECONDS);
                Bundle values = new Bundle();
                values.putString("access_token", WeiboTestAccount.accessTokenFor(account));
                values.putString("expires_in", expiresIn);
                values.putString("remind_in", expiresIn);
                values.putString("uid", WeiboTestAccount.uidFor(account));
                listener.onComplete(values);
            }
        });
    }
}
