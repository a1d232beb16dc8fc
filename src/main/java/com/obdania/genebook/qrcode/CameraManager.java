package com.obdania.genebook.qrcode;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 相机管理：打开/关闭相机、预览、自动对焦，并给出扫描框位置。
 * <p>
 * One instance per process, created by init(Context) and reached through get(). The scan pages
 * run in the orientation of the screen; in portrait the preview is shown turned by 90 degrees and
 * DecodeHandler turns each frame the same way before decoding.
 */
public final class CameraManager {

	private static final String TAG = CameraManager.class.getSimpleName();

	/**
	 * Limits in screen pixels for the side of the framing square. The lower limit is still capped
	 * at the screen's short side.
	 */
	private static final int MIN_FRAME_SIZE = 240;
	private static final int MAX_FRAME_SIZE = 675;

	private static CameraManager cameraManager;

	private final Context context;
	private final PreviewFrameCallback previewCallback;
	private final AutoFocusCallbackHandler autoFocusCallback;

	private Camera camera;
	private boolean previewing;
	/** Screen size in pixels (x = width, y = height). */
	private Point screenResolution;
	/** Preview size as the camera delivers it (x = width, y = height). */
	Point cameraResolution;
	private Rect framingRect;
	private Rect framingRectInPreview;

	/**
	 * Only the first call creates the instance, and later calls keep the first Context. get()
	 * returns null until this has run.
	 */
	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
		previewCallback = new PreviewFrameCallback(this);
		autoFocusCallback = new AutoFocusCallbackHandler();
	}

	/**
	 * 打开相机并把预览显示到surfaceHolder上
	 * 
	 * @throws IOException
	 *             when the device has no back-facing camera or the preview surface cannot be set
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		// While the camera is open a second call does nothing, and the holder passed in then is
		// ignored.
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("No back-facing camera");
			}
			// On either kind of failure the camera is released and the field is cleared, so the
			// next openDriver call opens the camera again.
			try {
				camera.setPreviewDisplay(holder);
				configure(camera);
			} catch (IOException e) {
				camera.release();
				camera = null;
				throw e;
			} catch (RuntimeException e) {
				camera.release();
				camera = null;
				throw e;
			}
		}
	}

	/**
	 * 关闭相机
	 */
	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
			// Cleared so that both rectangles are worked out again from the screen and preview
			// sizes of the next open.
			framingRect = null;
			framingRectInPreview = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// The frame callback is removed before the preview stops. Both callbacks then lose
			// their handler, so a frame still on its way is logged and dropped.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			previewCallback.setHandler(null, 0);
			autoFocusCallback.setHandler(null, 0);
			previewing = false;
		}
	}

	/**
	 * Asks for one preview frame; it is sent to handler as message what, with the frame as obj and
	 * its width and height as arg1 and arg2.
	 */
	public void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/**
	 * Asks for an auto-focus; the result reaches handler as message what.
	 */
	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusCallback.setHandler(handler, what);
			try {
				camera.autoFocus(autoFocusCallback);
			} catch (RuntimeException e) {
				// Cameras without auto-focus refuse the call; scanning goes on without it.
				Log.w(TAG, "auto-focus failed", e);
			}
		}
	}

	/**
	 * 扫描框在屏幕上的位置：居中的正方形，边长为屏幕短边的3/4
	 * 
	 * @return null while no camera is open
	 */
	public Rect getFramingRect() {
		if (camera == null || screenResolution == null) {
			return null;
		}
		if (framingRect == null) {
			// Example: a 1080x1920 screen gives 1080*3/4 = 810, which is capped at 675, so left =
			// (1080-675)/2 = 202 and top = (1920-675)/2 = 622.
			int size = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
			if (size < MIN_FRAME_SIZE) {
				size = Math.min(MIN_FRAME_SIZE, Math.min(screenResolution.x, screenResolution.y));
			} else if (size > MAX_FRAME_SIZE) {
				size = MAX_FRAME_SIZE;
			}
			int left = (screenResolution.x - size) / 2;
			int top = (screenResolution.y - size) / 2;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	/**
	 * The framing rectangle in the coordinates of a frame as DecodeHandler passes it to
	 * buildLuminanceSource (turned upright in portrait).
	 */
	Rect getFramingRectInPreview() {
		if (framingRectInPreview == null) {
			Rect frame = getFramingRect();
			if (frame == null || cameraResolution == null) {
				return null;
			}
			Rect rect = new Rect(frame);
			// In portrait the frame is turned before decoding, so the preview's width and height
			// swap. Example: a 1280x720 preview on a 1080x1920 screen maps left 202 to
			// 202*720/1080 = 134.
			int previewWidth = isPortrait() ? cameraResolution.y : cameraResolution.x;
			int previewHeight = isPortrait() ? cameraResolution.x : cameraResolution.y;
			rect.left = rect.left * previewWidth / screenResolution.x;
			rect.right = rect.right * previewWidth / screenResolution.x;
			rect.top = rect.top * previewHeight / screenResolution.y;
			rect.bottom = rect.bottom * previewHeight / screenResolution.y;
			framingRectInPreview = rect;
		}
		return framingRectInPreview;
	}

	/**
	 * Whether the screen is taller than wide; the preview is then turned by 90 degrees.
	 */
	boolean isPortrait() {
		// Returns false before configure has run, because screenResolution is still null then. A
		// square screen counts as landscape.
		return screenResolution != null && screenResolution.y > screenResolution.x;
	}

	/**
	 * The part of the frame inside the framing rectangle, as luminance data for ZXing.
	 * 
	 * @return null while no camera is open
	 */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRectInPreview();
		if (rect == null) {
			return null;
		}
		// Clamps the crop into the frame and keeps its width and height at least 1, because
		// PlanarYUVLuminanceSource rejects a crop that reaches outside the data.
		int left = Math.max(0, Math.min(rect.left, width - 1));
		int top = Math.max(0, Math.min(rect.top, height - 1));
		int right = Math.max(left + 1, Math.min(rect.right, width));
		int bottom = Math.max(top + 1, Math.min(rect.bottom, height));
		// false: the crop is not mirrored horizontally.
		return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left,
				bottom - top, false);
	}

	/**
	 * Chooses the supported preview size closest to the screen and turns the preview in portrait.
	 */
	private void configure(Camera camera) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
		// The camera delivers landscape frames, so in portrait the screen is compared turned.
		Point screenForCamera = isPortrait() ? new Point(screenResolution.y, screenResolution.x)
				: screenResolution;

		Camera.Parameters parameters = camera.getParameters();
		// The closest size is the one with the smallest sum of width and height differences; on a
		// tie the first listed wins. Example: a turned screen of 1920x1080 against 1280x720 gives
		// 640+360 = 1000.
		Camera.Size best = null;
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			int bestDiff = Integer.MAX_VALUE;
			for (Camera.Size size : sizes) {
				int diff = Math.abs(size.width - screenForCamera.x) + Math.abs(size.height - screenForCamera.y);
				if (diff < bestDiff) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		if (best != null) {
			parameters.setPreviewSize(best.width, best.height);
			try {
				// A refused size is only logged; the size actually in use is read back below.
				camera.setParameters(parameters);
			} catch (RuntimeException e) {
				Log.w(TAG, "camera refused the preview size", e);
			}
		}
		Camera.Size previewSize = camera.getParameters().getPreviewSize();
		if (previewSize != null) {
			cameraResolution = new Point(previewSize.width, previewSize.height);
		} else {
			// Without a reported preview size, frame coordinates are taken as the screen size in
			// the camera's landscape order.
			cameraResolution = screenForCamera;
		}
		if (isPortrait()) {
			// This turns only the display. Frames still arrive in landscape, so DecodeHandler
			// turns them itself.
			camera.setDisplayOrientation(90);
		}
		Log.d(TAG, "screen " + screenResolution + ", preview " + cameraResolution);
	}
}
