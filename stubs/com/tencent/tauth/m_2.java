// Stand-in for the QQ Connect SDK's obfuscated error type com.tencent.tauth.m_2 (UiError),
// written for GeneBook. Not the vendor's code.
package com.tencent.tauth;

/** Error value handed to {@link b#a(m_2)}: a code, a message and an optional detail. */
public class m_2 {
    private final int errorCode;
    private final String errorMessage;
    private final String errorDetail;

    public m_2(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}
