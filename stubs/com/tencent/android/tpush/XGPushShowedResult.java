// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushShowedResult,
// written for GeneBook. Not the vendor's code.
package com.tencent.android.tpush;

/** A notification that was shown, by its message ID. */
public class XGPushShowedResult {
    private final long msgId;

    public XGPushShowedResult(long msgId) {
        this.msgId = msgId;
    }

    public long getMsgId() {
        return msgId;
    }
}
