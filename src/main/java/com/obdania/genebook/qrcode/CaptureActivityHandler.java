package com.obdania.genebook.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.GeneBookScanActvity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

/**
 * 扫描页的消息处理：启动预览和解码线程，把解码结果交给扫描页。
 * <p>
 * Messages: R.id.restart_preview (sent by the scan pages to scan again), and the internal
 * auto-focus, decode-succeeded and decode-failed messages below.
 */
public final class CaptureActivityHandler extends Handler {

	static final int AUTO_FOCUS = 1;
	static final int DECODE = 2;
	static final int DECODE_SUCCEEDED = 3;
	static final int DECODE_FAILED = 4;
	static final int QUIT = 5;

	/** Key of the thumbnail Bitmap in a DECODE_SUCCEEDED message's data. */
	static final String BARCODE_BITMAP = "barcode_bitmap";

	/**
	 * PREVIEW: a frame is requested or being decoded. SUCCESS: a result was handed over and
	 * scanning waits for restart_preview. DONE: quit() has run.
	 */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final GeneBookScanActvity activity;
	private final DecodeThread decodeThread;
	private State state;

	/**
	 * Starts the decode thread and the preview, then asks for the first frame.
	 * 
	 * @param decodeFormats
	 *            formats to look for; null or empty for QR codes, 1D product codes and Data Matrix
	 * @param characterSet
	 *            character set of the code contents, or null
	 */
	public CaptureActivityHandler(GeneBookScanActvity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
				new ViewfinderResultPointCallback(activity.getViewfinderView()));
		decodeThread.start();
		// Starts in SUCCESS because restartPreviewAndDecode below only goes ahead from that state.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == AUTO_FOCUS) {
			// Focus again and again while scanning.
			if (state == State.PREVIEW) {
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == DECODE_SUCCEEDED) {
			// Stays in SUCCESS until restart_preview arrives, so no more frames are requested and
			// auto-focus stops repeating.
			state = State.SUCCESS;
			Bundle bundle = message.getData();
			Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(BARCODE_BITMAP);
			activity.handleDecode((Result) message.obj, barcode);
		} else if (message.what == DECODE_FAILED) {
			// Nothing found in this frame: decode the next one.
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
		}
	}

	/**
	 * 停止预览和解码线程
	 */
	public void quit() {
		state = State.DONE;
		CameraManager.get().stopPreview();
		// QUIT is queued behind any pending DECODE, and join() waits until the decode loop has
		// ended.
		Message quit = Message.obtain(decodeThread.getHandler(), QUIT);
		quit.sendToTarget();
		try {
			decodeThread.join();
		} catch (InterruptedException e) {
			// continue
		}
		// Results that arrive late are dropped.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}

	/**
	 * Does nothing unless the state is SUCCESS, so a repeated restart_preview cannot request
	 * frames twice.
	 */
	private void restartPreviewAndDecode() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DECODE);
			CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}
}
