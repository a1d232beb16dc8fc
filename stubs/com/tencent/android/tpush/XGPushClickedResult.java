// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushClickedResult,
// written for GeneBook. Not the vendor's code.
package com.tencent.android.tpush;

/** A notification the user acted on: action type 0 when it was clicked, 1 when it was cleared. */
public class XGPushClickedResult {
    private final String customContent;
    private final long actionType;

    public XGPushClickedResult(String customContent, long actionType) {
        this.customContent = customContent;
        this.actionType = actionType;
    }

    /** The custom key-values as a JSON object string, or null. */
    public String getCustomContent() {
        return customContent;
    }

    /** 0 when clicked, 1 when cleared. */
    public long getActionType() {
        return actionType;
    }
}
