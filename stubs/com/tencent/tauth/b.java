// Stand-in for the QQ Connect SDK's obfuscated listener interface com.tencent.tauth.b
// (IUiListener), written for GeneBook. Not the vendor's code.
package com.tencent.tauth;

/**
 * Result listener for QQ sign-in and user-info calls. The stand-in SDK calls exactly one of these
 * methods, on the main thread.
 */
public interface b {
    /** The user cancelled (onCancel). Also given when no test account is configured. */
    void a();

    /** The call failed (onError). */
    void a(m_2 error);

    /** The call finished (onComplete). The value is an {@link org.json.JSONObject}. */
    void a(Object response);
}
