package cn.com.dallanor.api;

/**
 * Result of a social sign-in (QQ): onSuccess once the token and the nickname are stored.
 */
public interface AuthCallback {

    void onSuccess();

    void onCancel();
}
