// Stand-in for the Sina Weibo SDK interface com.sina.weibo.sdk.net.RequestListener, written for
// GeneBook. Not the vendor's code.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/** Listener of an asynchronous Weibo open API call; called on the main thread. */
public interface RequestListener {
    /** The reply body (JSON text). */
    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
