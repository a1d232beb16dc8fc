/*
 * Forwards one camera auto-focus result to a Handler as a delayed message. setHandler must be
 * called before each focus request: once a callback has been forwarded the handler is cleared, so
 * a later callback with no fresh setHandler is only logged.
 */
package com.obdania.genebook.qrcode;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {
    private static final String TAG = AutoFocusCallbackHandler.class
            .getSimpleName();
    private static final long FOCUS_DELAY_MS = 1500L;

    private Handler handler;
    private int messageId;

    void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        this.handler = autoFocusHandler;
        this.messageId = autoFocusMessage;
    }

    @SuppressWarnings("deprecation")
    @Override
	public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null)
        {
            // The success flag travels as the message object, and the message arrives 1500 ms
            // later.
            Message message = handler.obtainMessage(messageId, success);
            handler.sendMessageDelayed(message, FOCUS_DELAY_MS);
            handler = null;
        }
        else
        {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }
    }
}
