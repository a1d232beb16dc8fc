// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.net.WeiboParameters, written for
// GeneBook. Not the vendor's code: an ordered String map.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;

/** The parameters of a Weibo open API call, in insertion order. */
public class WeiboParameters {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public WeiboParameters() {
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }
}
