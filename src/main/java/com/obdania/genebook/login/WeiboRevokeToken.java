/*
 * Revokes a Weibo access token by posting to the revoke endpoint through the base class's
 * asynchronous request.
 */
package com.obdania.genebook.login;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 取消当前access_token的授权，注销access_token。
 */
public class WeiboRevokeToken extends WeiboRequestBase {
    private static final String REVOKE_URL = "https://api.weibo.com/oauth2/revokeoauth2";

    public WeiboRevokeToken(Oauth2AccessToken accessToken) {
        super(accessToken);
    }

    /**
     * 取消当前access_token的授权，异步方式。
     *
     * @param listener 请求回调的对象。更多相关的信息请参考{@link RequestListener}
     */
    public void revoke(RequestListener listener) {
        // The parameters start empty and requestAsync adds the access token, which is the only
        // value sent. A null token or listener means no request and no callback.
        requestAsync(REVOKE_URL, new WeiboParameters(), httpPost, listener);
    }

}
