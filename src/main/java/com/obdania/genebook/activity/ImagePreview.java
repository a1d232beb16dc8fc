/*
 * Shows one drawable, chosen by the "imageId" intent extra, as a bitmap the user can drag and
 * pinch-zoom, with a help text picked for that image. onCreate builds the view and loads the
 * image, then every touch on the image goes to onTouch, which rebuilds imageMatrix from
 * savedMatrix (the snapshot taken when the gesture began) and then calls restrictScale to clamp
 * the zoom and recenter. onWindowFocusChanged computes minScale from the display size, so minScale
 * stays 0 until the first focus change. The gesture detector gets every touch event before the
 * drag and zoom handling runs.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;

import java.io.ByteArrayOutputStream;

public class ImagePreview extends Activity implements View.OnTouchListener {

	ImageView imageView;
	private DisplayMetrics displayMetrics;
	private GestureDetector gestureDetector;
	/**
	 * Upper bound on the matrix scale that restrictScale enforces.
	 */
	private static final float MAX_SCALE = 4f;
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	String tag = "ImagePreview";

	/**
	 * imageMatrix is the live transform; savedMatrix is its copy from gesture start, so each move
	 * sets the transform from the start state plus the total offset rather than adding up small
	 * steps.
	 */
	final Matrix imageMatrix = new Matrix();
	private final Matrix initialMatrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();

	private int mode = MODE_NONE;
	private final PointF startPoint = new PointF();
	final PointF midPoint = new PointF();
	/**
	 * Finger distance at the second finger's down event; zoom factor is newDist / oldDist, e.g.
	 * 100 px growing to 150 px gives 1.5.
	 */
	private float oldDist = 1f;

	Boolean scaleLocked = false;
	/**
	 * Smallest scale that still fits the whole bitmap on the display, written by fitImageToScreen.
	 */
	float minScale;
	private Bitmap bitmap;
	TextView helpText;

	// distance between the first two pointers
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is only valid while at least two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// load image
	private void loadImage() {
		// Defaults to 0 when the extra is absent; each if below compares against one drawable, and
		// a later match would overwrite an earlier one.
		int id = getIntent().getIntExtra("imageId", 0);

		// set help text
		if (id == R.drawable.xueyaji) {
			helpText.setText(getResources().getString(
					R.string.xueyajiNoMonitor));
		}
		if (id == R.drawable.xindianjianceyi) {
			helpText.setText(getResources().getString(
					R.string.xindianjianceyiNoMonitor));
		}
		if (id == R.drawable.xuetangceshiyi) {
			helpText.setText(getResources().getString(
					R.string.xuetangceshiyiNoMonitor));
		}
		if (id == R.drawable.maoboxueyangyi) {
			helpText.setText(getResources().getString(R.string.maiboxueyangyi));
		}
		if (id == R.drawable.shuziyundongyi) {
			helpText.setText(getResources().getString(R.string.shuziyundong));
		}
		if (id == R.drawable.rentizhifangyi) {
			helpText.setText(getResources().getString(R.string.rentizhifang));
		}
		if (id == R.drawable.tizhongcheng) {
			helpText.setText(getResources().getString(R.string.tizhongcheng));
		}

		// convert to bitmap
		Drawable drawable = ImagePreview.this.getResources().getDrawable(id);
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap b = bd.getBitmap();
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, 100, output);
		byte[] bytea = output.toByteArray();

		imageView = (ImageView) findViewById(R.id.mImageView);

		try {
			bitmap = BitmapFactory.decodeByteArray(bytea, 0, bytea.length);
		} catch (Exception e) {
			// On an exception the field keeps its earlier value, null on first load, and
			// setImageBitmap below receives that.
			Toast.makeText(this, "出错了", 1).show();
		}

		imageView.setImageBitmap(bitmap);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		imageView.setImageMatrix(imageMatrix);
		// This second call replaces the first, so the view starts with initialMatrix, which this
		// class never changes; imageMatrix takes effect once onTouch or onWindowFocusChanged
		// installs it.
		imageView.setImageMatrix(initialMatrix);
	}

	// calculate middle point
	private void calcMidPoint(PointF point, MotionEvent event) {
		// Midpoint of the two fingers, e.g. (100,200) and (300,400) give (200,300); used as the
		// pinch pivot.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	void restrictScale(Boolean forced) {
		float v[] = new float[9];
		imageMatrix.getValues(v);

		// setScale replaces the whole matrix, dropping any translation, so centerImage afterwards
		// puts the image back in place; e.g. a scale of 0.3 with minScale 0.5 becomes a pure 0.5
		// scale.
		if (mode == MODE_ZOOM || forced) {
			if (v[Matrix.MSCALE_X] < minScale) {
				imageMatrix.setScale(minScale, minScale);
			}
			scaleLocked = false;

			if (v[Matrix.MSCALE_X] > MAX_SCALE) {
				imageMatrix.setScale(MAX_SCALE, MAX_SCALE);
			}
		}
		// show is false here, so the adjusted matrix appears on the view only at the next
		// setImageMatrix call.
		centerImage(true, true, false);
	}

	/**
	 * Maps the bitmap bounds through a copy of imageMatrix to get the image's on-screen rectangle,
	 * then picks a translation for each axis: centre it when it is smaller than the view,
	 * otherwise close any gap at an edge. Example: view height 800, image height 600, top at 50
	 * gives dH = (800 - 600) / 2 - 50 = 50.
	 */
	private void centerImage(boolean horizontal, boolean vertical,
			boolean show) {
		float dH = 0;
		float dW = 0;
		Matrix m = new Matrix();
		m.set(imageMatrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		float height = rect.height();
		float width = rect.width();

		if (vertical) {
			int screenHeight = imageView.getHeight();

			if (height < screenHeight) {
				dH = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				dH = -rect.top;
			} else if (rect.bottom < screenHeight) {
				dH = imageView.getHeight() - rect.bottom;
			}
		}

		if (horizontal) {
			int screenWidth = imageView.getWidth();
			if (width < screenWidth) {
				dW = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				dW = -rect.left;
			} else if (rect.right < screenWidth) {
				dW = screenWidth - rect.right;
			}
		}
		imageMatrix.postTranslate(dW, dH);
		if (show)
			imageView.setImageMatrix(imageMatrix);
	}

	private void fitImageToScreen() {
		// The smaller of the width and height ratios, so both sides fit; e.g. display 1080x1920
		// and bitmap 2160x1920 give min(0.5, 1.0) = 0.5.
		minScale = Math.min(
				(float) displayMetrics.widthPixels / (float) bitmap.getWidth(),
				(float) displayMetrics.heightPixels
						/ (float) bitmap.getHeight());
		// Only shrinking happens here; for a bitmap smaller than the display minScale exceeds 1,
		// and the forced restrictScale that follows raises the scale to minScale.
		if (minScale < 1.0) {
			imageMatrix.postScale(minScale, minScale);
		}
	}

	/**
	 * Its View parameter matches the form of a layout onClick handler.
	 */
	public void back(View view) {
		finish();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_view);
		helpText = (TextView) findViewById(R.id.helpDetailText);
		// Must follow the helpText lookup because loadImage writes to it, and must precede
		// setOnTouchListener because loadImage assigns imageView.
		loadImage();
		gestureDetector = new GestureDetector(this, new ImagePreviewGestureListener(this));
		imageView.setOnTouchListener(this);
	}

	public boolean onTouch(View view, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// ACTION_MASK removes the pointer index bits, so a second finger going down or up matches
		// the POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture; the remaining finger moves nothing until a new
		// ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			mode = MODE_NONE;
			break;
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());
			mode = MODE_DRAG;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Zoom starts only when the fingers are over 10 px apart; otherwise the mode stays as
			// it was.
			if (spacing(event) > 10f) {
				savedMatrix.set(imageMatrix);
				calcMidPoint(midPoint, event);
				mode = MODE_ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				imageMatrix.set(savedMatrix);
				float[] m = new float[9];
				imageMatrix.getValues(m);
				float scaleX = m[Matrix.MSCALE_X];
				// Vertical drag is allowed only when the scaled image is taller than the view;
				// e.g. view 800, bitmap 1600 gives a threshold of 0.5, and at scale 0.4 only
				// horizontal movement applies.
				if (scaleX > (float) imageView.getHeight()
						/ (float) bitmap.getHeight()) {
					imageMatrix.postTranslate(event.getX() - startPoint.x,
							event.getY() - startPoint.y);
				} else {
					imageMatrix.postTranslate(event.getX() - startPoint.x, 0);
				}
			} else if (mode == MODE_ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					imageMatrix.set(savedMatrix);
					float scale = newDist / oldDist;
					// Scales the snapshot about the midpoint fixed at pointer-down, so the pivot
					// stays still during the pinch.
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}
		imageView.setImageMatrix(imageMatrix);
		this.restrictScale(false);

		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Log.e(tag, "onWindowFocusChanged");
		// Done here rather than in onCreate because centerImage reads the view's width and height,
		// which stay 0 until layout has run.
		fitImageToScreen();
		this.restrictScale(true);
		this.centerImage(true, true, true);
	}

}
