// Stand-in for the Tencent XG push SDK class com.tencent.android.tpush.XGPushTextMessage,
// written for GeneBook. Not the vendor's code.
package com.tencent.android.tpush;

/** A pushed text message: title, content and the custom key-values as a JSON string. */
public class XGPushTextMessage {
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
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

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
