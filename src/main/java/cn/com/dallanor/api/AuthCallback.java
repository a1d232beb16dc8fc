package cn.com.dallanor.api;

/**
 * Result of a social sign-in (QQ): onSuccess once the token is stored and the nickname asked for,
 * whether or not the nickname came.
 */
public interface AuthCallback {

    void onSuccess();

    void onCancel();
}
