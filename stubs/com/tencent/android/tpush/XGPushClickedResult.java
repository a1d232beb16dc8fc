// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushClickedResult,
// written for GeneBook. Not the vendor's code.
package com.tencent.android.tpush;

/**
 * A notification the user acted on: action type 0 ({@link #NOTIFACTION_CLICKED_TYPE}) when it
 * was clicked, 1 ({@link #NOTIFACTION_DELETED_TYPE}) when it was cleared.
 */
public class XGPushClickedResult {
    public static final long NOTIFACTION_CLICKED_TYPE = 0L;
    public static final long NOTIFACTION_DELETED_TYPE = 1L;

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final String activityName;
    private final long actionType;

    public XGPushClickedResult(long msgId, String title, String content, String customContent,
            String activityName, long actionType) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.activityName = activityName;
        this.actionType = actionType;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /** The custom key-values as a JSON object string, or null. */
    public String getCustomContent() {
        return customContent;
    }

    public String getActivityName() {
        return activityName;
    }

    /** 0 when clicked, 1 when cleared. */
    public long getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", activityName=" + activityName
                + ", actionType=" + actionType + "]";
    }
}
