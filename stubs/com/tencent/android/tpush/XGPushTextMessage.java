// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushTextMessage,
// written for GeneBook. Not the vendor's code.
package com.tencent.android.tpush;

/** A pushed text message. The app reads nothing of it, so the stand-in carries nothing. */
public class XGPushTextMessage {
}
