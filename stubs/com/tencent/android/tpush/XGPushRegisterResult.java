// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushRegisterResult,
// written for GeneBook. Not the vendor's code.
package com.tencent.android.tpush;

/** The outcome of a registration: the device token. */
public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
