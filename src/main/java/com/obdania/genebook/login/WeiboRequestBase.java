/*
 * Base for Weibo Open API calls. Subclasses pass a URL, parameters and HTTP method, and this class
 * adds the stored access token as the access_token parameter before handing the request to
 * AsyncWeiboRunner. Invalid arguments are logged and end the call early instead of throwing.
 */
package com.obdania.genebook.login;

import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 访问微博Open API的抽象基类
 */
public abstract class WeiboRequestBase {
    protected static final String baseUrl = "https://api.weibo.com/2";
    protected static final String accessTokenParam = "access_token";
    protected static final String httpGet = "GET";
    protected static final String httpPost = "POST";

    private static final String logTag = WeiboRequestBase.class.getName();

    /**
     * Checked on every call rather than in the constructor, so a null token only fails once a
     * request is made.
     */
    protected Oauth2AccessToken accessToken;

    public WeiboRequestBase(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 发送同步请求到微博Open API。
     *
     * @param url       要访问的接口的URL，如"https://api.weibo.com/oauth2/revokeoauth2"
     * @param params    发送请求的参数
     * @param httpMethod 发送请求的方法，POST或者GET
     * @return 返回的字符串
     */
    protected String request(String url, WeiboParameters params, String httpMethod) {
        // Bad input returns an empty string, so a caller cannot tell it from an empty reply by the
        // result alone.
        if (this.accessToken == null || TextUtils.isEmpty(url)
                || params == null || TextUtils.isEmpty(httpMethod)) {
            LogUtil.e(logTag, "Argument error!");
            return "";
        }
        // The token is put into the caller's params object itself, so a WeiboParameters reused for
        // another call already carries it.
        params.put(accessTokenParam, this.accessToken.getToken());
        String result = AsyncWeiboRunner.request(url, params, httpMethod);
        return result;
    }

    /**
     * 发送异步请求到微博Open API。
     *
     * @param url        要访问的接口的URL，如"https://api.weibo.com/oauth2/revokeoauth2"
     * @param params     发送请求的参数
     * @param httpMethod 发送请求的方法，POST或者GET
     * @param listener   请求的回调对象
     */
    protected void requestAsync(String url, WeiboParameters params, String httpMethod,
                                RequestListener listener) {
        // On bad input the listener is never called, so a caller waiting on it gets no reply; a
        // null listener counts as bad input too.
        if (this.accessToken == null || TextUtils.isEmpty(url)
                || params == null || listener == null || TextUtils.isEmpty(httpMethod)) {
            LogUtil.e(logTag, "Argument error!");
            return;
        }
        params.put(accessTokenParam, this.accessToken.getToken());
        AsyncWeiboRunner.requestAsync(url, params, httpMethod, listener);
    }

}
