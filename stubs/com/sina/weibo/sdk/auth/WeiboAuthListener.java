// Stand-in for the Sina Weibo SDK interface com.sina.weibo.sdk.auth.WeiboAuthListener, written
// for GeneBook. Not the vendor's code.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Sign-in listener. {@link #onComplete(Bundle)} gets the String values "access_token",
 * "expires_in" (seconds) and "uid"; {@link Oauth2AccessToken#parseAccessToken(Bundle)} reads them.
 */
public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
