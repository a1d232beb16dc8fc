// Stand-in for the Tencent XG push SDK interface com.tencent.android.tpush.XGIOperateCallback,
// written for GeneBook. Not the vendor's code.
package com.tencent.android.tpush;

/** Result of an XGPushManager operation, delivered on the main thread. */
public interface XGIOperateCallback {
    /** The operation succeeded; for registration {@code data} is the device token (a String). */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
