// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushRegisterResult,
// written for GeneBook. Not the vendor's code.
package com.tencent.android.tpush;

/** The outcome of a registration: the device token and what it was registered with. */
public class XGPushRegisterResult {
    private final String token;
    private final long accessId;
    private final String deviceId;
    private final String account;
    private final String ticket;

    public XGPushRegisterResult(String token, long accessId, String deviceId, String account,
            String ticket) {
        this.token = token;
        this.accessId = accessId;
        this.deviceId = deviceId;
        this.account = account;
        this.ticket = ticket;
    }

    public String getToken() {
        return token;
    }

    public long getAccessId() {
        return accessId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAccount() {
        return account;
    }

    public String getTicket() {
        return ticket;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + ", accessId=" + accessId + ", deviceId="
                + deviceId + ", account=" + account + ", ticket=" + ticket + "]";
    }
}
