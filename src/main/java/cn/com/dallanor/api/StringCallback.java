package cn.com.dallanor.api;

/**
 * Receives a text result, such as a push message in JSON.
 */
public interface StringCallback {

    void onResult(String result);
}
