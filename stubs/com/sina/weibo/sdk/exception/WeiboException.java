// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.exception.WeiboException, written
// for GeneBook. Not the vendor's code.
package com.sina.weibo.sdk.exception;

/** A failed Weibo call (unchecked). */
public class WeiboException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public WeiboException(String message) {
        super(message);
    }
}
