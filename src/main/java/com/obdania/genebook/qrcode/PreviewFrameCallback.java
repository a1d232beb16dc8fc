/*
 * CameraManager sets a handler and message id before each one-shot frame request. onPreviewFrame
 * sends the frame with the camera resolution as arg1 and arg2, then drops the handler, so a frame
 * arriving without a fresh request is only logged.
 */
package com.obdania.genebook.qrcode;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

/**
 * Passes one preview frame on to a Handler.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {
	private static final String TAG = PreviewFrameCallback.class.getSimpleName();

	private final CameraManager cameraManager;
	private Handler handler;
	private int messageId;

	PreviewFrameCallback(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.handler = previewHandler;
		this.messageId = previewMessage;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point resolution = cameraManager.cameraResolution;
		// A frame that arrives before configure has recorded a preview size is also only logged.
		if (handler != null && resolution != null) {
			handler.obtainMessage(messageId, resolution.x, resolution.y, data).sendToTarget();
			// One frame per request.
			handler = null;
		} else {
			Log.d(TAG, "Got preview callback, but no handler for it");
		}
	}
}
