// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.net.WeiboParameters, written for
// GeneBook. Not the vendor's code: an ordered String map.
package com.sina.weibo.sdk.net;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** The parameters of a Weibo open API call, in insertion order. */
public class WeiboParameters {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public WeiboParameters() {
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        params.put(key, String.valueOf(value));
    }

    public String get(String key) {
        return params.get(key);
    }

    public boolean containsKey(String key) {
        return params.containsKey(key);
    }

    public void remove(String key) {
        params.remove(key);
    }

    public Set<String> keySet() {
        return params.keySet();
    }

    public int size() {
        return params.size();
    }

    /** A copy of the parameters. */
    public Map<String, String> toMap() {
        return new LinkedHashMap<String, String>(params);
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
