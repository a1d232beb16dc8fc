/*
 * Builds the ZXing decode hints from the requested formats, character set and result-point
 * callback, then runs a DecodeHandler on its own looper thread. CaptureActivityHandler starts the
 * thread and sends DECODE and QUIT messages to the handler it gets from getHandler. getHandler
 * blocks until run has created that handler, so callers on other threads wait for it instead of
 * reading an unset field.
 */
package com.obdania.genebook.qrcode;

import android.os.Handler;
import android.os.Looper;

import com.obdania.genebook.activity.GeneBookScanActvity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码线程：在自己的Looper上运行DecodeHandler
 */
final class DecodeThread extends Thread {

	private final GeneBookScanActvity activity;
	private final Map<DecodeHintType, Object> hints;
	/**
	 * Counted down once by run after the handler exists. Waiting on it in getHandler also makes
	 * the handler field written on this thread visible to the waiting thread.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(GeneBookScanActvity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet, ResultPointCallback resultPointCallback) {
		this.activity = activity;
		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// With no formats requested, decoding covers QR codes, the common 1D product and
		// industrial codes, and Data Matrix.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
			decodeFormats.add(BarcodeFormat.EAN_13);
			decodeFormats.add(BarcodeFormat.EAN_8);
			decodeFormats.add(BarcodeFormat.UPC_A);
			decodeFormats.add(BarcodeFormat.UPC_E);
			decodeFormats.add(BarcodeFormat.CODE_39);
			decodeFormats.add(BarcodeFormat.CODE_128);
			decodeFormats.add(BarcodeFormat.ITF);
			decodeFormats.add(BarcodeFormat.DATA_MATRIX);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
	}

	/**
	 * Waits until the thread has made its handler.
	 */
	Handler getHandler() {
		try {
			handlerInitLatch.await();
		} catch (InterruptedException e) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		// Created after Looper.prepare, so the handler is bound to this thread's looper and
		// decoding runs here, not on the UI thread.
		handler = new DecodeHandler(activity, hints);
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
