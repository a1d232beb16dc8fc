// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.auth.WeiboAuth, written for
// GeneBook. Not the vendor's code: it opens no web page. Sign-in completes at once for the test
// account named by the system property "genebook.weibo.account" (see
// com.sina.weibo.sdk.utils.WeiboTestAccount) and is cancelled when that property is unset.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.utils.WeiboTestAccount;

/** The app's Weibo registration and the sign-in call. */
public class WeiboAuth {

    /** The stand-in needs none of the registration values: no web page is opened. */
    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
    }

    /**
     * Signs in. On the main thread the listener gets onComplete(Bundle) for the test account
     * ("access_token", "expires_in", "uid", all Strings), or onCancel() when no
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
                Bundle values = new Bundle();
                values.putString("access_token", WeiboTestAccount.accessTokenFor(account));
                values.putString("expires_in", String.valueOf(WeiboTestAccount.EXPIRES_IN_SECONDS));
                values.putString("uid", WeiboTestAccount.uidFor(account));
                listener.onComplete(values);
            }
        });
    }
}
