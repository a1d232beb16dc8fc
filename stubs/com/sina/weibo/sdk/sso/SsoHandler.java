// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.sso.SsoHandler, written for
// GeneBook. Not the vendor's code: there is no Weibo client to hand over to; authorize runs the
// stand-in sign-in of WeiboAuth (test account from the system property "genebook.weibo.account").
package com.sina.weibo.sdk.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/** Single sign-on through the Weibo client. */
public class SsoHandler {
    private final WeiboAuth weiboAuth;

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        this.weiboAuth = weiboAuth;
    }

    /** Signs in; see {@link WeiboAuth#authorize(WeiboAuthListener)}. */
    public void authorize(WeiboAuthListener listener) {
        weiboAuth.authorize(listener);
    }

    /**
     * To be called from the activity's onActivityResult. The stand-in starts no activity, so
     * there is nothing to hand on and this does nothing.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
