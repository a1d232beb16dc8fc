package com.obdania.genebook.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.activity.GeneBookScanActvity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes preview frames on the decode thread and reports the result to the scan page's handler.
 */
final class DecodeHandler extends Handler {
	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final GeneBookScanActvity activity;
	private final MultiFormatReader multiFormatReader;

	/**
	 * Created on the decode thread inside DecodeThread.run, so its messages are handled on that
	 * thread's Looper.
	 */
	DecodeHandler(GeneBookScanActvity activity, Map<DecodeHintType, Object> hints) {
		this.activity = activity;
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == CaptureActivityHandler.DECODE) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == CaptureActivityHandler.QUIT) {
			// Ends Looper.loop() in DecodeThread.run, which lets the thread finish for the join in
			// quit().
			Looper.myLooper().quit();
		}
	}

	/**
	 * 解码一帧预览数据
	 * 
	 * @param data
	 *            YUV preview frame
	 * @param width
	 *            frame width as the camera delivers it
	 * @param height
	 *            frame height as the camera delivers it
	 */
	private void decode(byte[] data, int width, int height) {
		CameraManager cameraManager = CameraManager.get();
		if (cameraManager.isPortrait()) {
			// Turn the luminance plane by 90 degrees, like the preview on the screen.
			byte[] rotatedData = new byte[data.length];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Pixel (x, y) goes to row x, column height-1-y of the turned image, which is
					// height pixels wide. Example: with width 4 and height 2, (0, 0) moves to
					// index 1 and (3, 1) to index 6.
					rotatedData[x * height + height - y - 1] = data[x + y * width];
				}
			}
			int tmp = width;
			width = height;
			height = tmp;
			data = rotatedData;
		}

		Result rawResult = null;
		PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
		if (source != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				rawResult = multiFormatReader.decodeWithState(bitmap);
			} catch (ReaderException re) {
				// nothing found in this frame
			} finally {
				// Resetting in finally means a frame that throws leaves no state behind for the
				// next decode.
				multiFormatReader.reset();
			}
		}

		Handler handler = activity.getHandler();
		if (handler == null) {
			// The page has stopped scanning.
			return;
		}
		if (rawResult != null) {
			Log.d(TAG, "Found barcode: " + rawResult.getText());
			Message message = Message.obtain(handler, CaptureActivityHandler.DECODE_SUCCEEDED, rawResult);
			Bundle bundle = new Bundle();
			// The thumbnail shows the cropped area, turned the same way as it was decoded.
			bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, toBitmap(source));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message.obtain(handler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
		}
	}

	private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
		int[] pixels = source.renderThumbnail();
		int width = source.getThumbnailWidth();
		int height = source.getThumbnailHeight();
		return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
	}
}
