/*
 * Turns touch gestures on one ImageView into changes of a gesture matrix that is applied after the
 * base placement. onTouch passes each event to a tap detector and a scale/drag detector; their
 * callbacks post-scale or post-translate suppMatrix, and checkMatrixBounds pulls the result back
 * into view and records in scrollEdge which horizontal limits were hit. Every matrix pushed to the
 * view is base followed by supp, built by getDisplayMatrix. Zoom and fling animations are
 * Runnables posted to the view that repost themselves until done. Once the view is collected or
 * cleanup() has run, getImageView returns null and view work stops.
 */
package com.obdania.genebook.phoneview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 给一个 ImageView 加上图片的拖动、双指缩放、双击缩放和甩动。
 * <p>
 * 图片按 setScaleType 给出的方式摆好（基础矩阵），手势只改变附加矩阵；ImageView 本身被设为
 * MATRIX 模式。放大后拖到图片边缘时让出触摸事件，外层的 ViewPager 就能翻页。
 * 不再使用时调用 cleanup()。
 */
public class ImageZoomAttacher implements View.OnTouchListener, OnGestureListener,
		GestureDetector.OnDoubleTapListener, ViewTreeObserver.OnGlobalLayoutListener {

	/**
	 * Scale factors of suppMatrix alone, so 1.0 means the base placement; ZOOM_DURATION is in
	 * milliseconds.
	 */
	static final float MIN_SCALE = 1.0f;
	static final float MID_SCALE = 1.75f;
	static final float MAX_SCALE = 3.0f;
	static final int ZOOM_DURATION = 200;

	/** 图片横向能否继续拖动：两边都到头、左边到头、右边到头、都没到头 */
	private static final int EDGE_BOTH = 2;
	private static final int EDGE_LEFT = 0;
	private static final int EDGE_RIGHT = 1;
	private static final int EDGE_NONE = -1;

	/**
	 * Held weakly, so this object does not keep the view reachable; every method reaches it
	 * through getImageView.
	 */
	private WeakReference<ImageView> imageViewRef;
	private ViewTreeObserver viewTreeObserver;
	private GestureDetector tapDetector;
	private GestureDetectorCompat scaleDragDetector;

	/**
	 * baseMatrix comes from the scale type and sizes, suppMatrix gathers the gestures, and
	 * drawMatrix, displayRect and matrixValues are scratch objects reused and overwritten on every
	 * call.
	 */
	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final RectF displayRect = new RectF();
	private final float[] matrixValues = new float[9];

	private PhotoTapListener photoTapListener;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
	private FlingRunnable currentFlingRunnable;
	/**
	 * Set only by checkMatrixBounds and read by onDrag to decide whether the parent may take the
	 * drag.
	 */
	private int scrollEdge = EDGE_BOTH;
	/**
	 * Last bounds seen by onGlobalLayout; they start at zero, so the first layout with a real size
	 * recomputes the base matrix.
	 */
	private int ivTop, ivRight, ivBottom, ivLeft;

	/**
	 * Replaces any touch listener already on the view; if the view has no size yet, onGlobalLayout
	 * redoes the placement once its bounds change.
	 */
	public ImageZoomAttacher(ImageView imageView) {
		imageViewRef = new WeakReference<ImageView>(imageView);
		imageView.setOnTouchListener(this);
		viewTreeObserver = imageView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(this);

		Context context = imageView.getContext();
		scaleDragDetector = GestureDetectorCompat.newInstance(context, this);
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
		tapDetector.setOnDoubleTapListener(this);

		update();
	}

	/**
	 * 单击图片时的回调，给出点击处在图片中的相对位置。
	 */
	public void setOnPhotoTapListener(PhotoTapListener listener) {
		photoTapListener = listener;
	}

	/**
	 * 图片在视图中的基础摆放方式（不支持 MATRIX）。改变后缩放复位。
	 */
	public void setScaleType(ImageView.ScaleType scaleType) {
		// Null, MATRIX and an unchanged type are ignored; any other type resets the zoom through
		// update().
		if (scaleType != null && scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
			this.scaleType = scaleType;
			update();
		}
	}

	/**
	 * 图片换过以后调用：按新图片重算摆放，缩放复位。
	 */
	public void update() {
		// updateBaseMatrix also resets suppMatrix, and does nothing while there is no drawable.
		ImageView imageView = getImageView();
		if (imageView != null) {
			if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
				imageView.setScaleType(ImageView.ScaleType.MATRIX);
			}
			updateBaseMatrix(imageView.getDrawable());
		}
	}

	/**
	 * 解除与 ImageView 的关联：移除监听、停止甩动。
	 */
	public void cleanup() {
		// Removes the layout listener from the view's current observer as well as the one captured
		// at construction, which may no longer be the same object.
		ImageView imageView = getImageView();
		if (imageView != null) {
			ViewTreeObserver observer = imageView.getViewTreeObserver();
			if (observer != null && observer.isAlive()) {
				observer.removeGlobalOnLayoutListener(this);
			}
			imageView.setOnTouchListener(null);
		}
		if (viewTreeObserver != null && viewTreeObserver.isAlive()) {
			viewTreeObserver.removeGlobalOnLayoutListener(this);
		}
		cancelFling();
		viewTreeObserver = null;
		photoTapListener = null;
		tapDetector = null;
		scaleDragDetector = null;
		imageViewRef = null;
	}

	private ImageView getImageView() {
		return imageViewRef == null ? null : imageViewRef.get();
	}

	/**
	 * Only uniform scales and translations are ever applied to suppMatrix, so its X scale is the
	 * zoom; after a pinch to double size this returns 2.0.
	 */
	private float getScale() {
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	// ----------------------------------------------------------------- touch

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		ImageView imageView = getImageView();
		// Without a drawable the event is not consumed, so the view or its parent can handle it.
		if (imageView == null || imageView.getDrawable() == null) {
			return false;
		}
		boolean handled = false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The image gets the gesture first; onDrag hands it back to the parent at an edge.
			ViewParent parent = v.getParent();
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			// A finger landing on the image stops a running fling.
			cancelFling();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Pinched below the minimum: spring back to it.
			if (getScale() < MIN_SCALE) {
				RectF rect = getDisplayRect();
				if (rect != null) {
					v.post(new AnimatedZoomRunnable(getScale(), MIN_SCALE, rect.centerX(), rect.centerY()));
					handled = true;
				}
			}
			break;
		}
		// Both detectors see every event, tap detector first; the event counts as handled if
		// either consumed it.
		if (tapDetector != null && tapDetector.onTouchEvent(ev)) {
			handled = true;
		}
		if (scaleDragDetector != null && scaleDragDetector.onTouchEvent(ev)) {
			handled = true;
		}
		return handled;
	}

	@Override
	public void onDrag(float dx, float dy) {
		ImageView imageView = getImageView();
		// Drags are ignored while a pinch is in progress.
		if (imageView == null || (scaleDragDetector != null && scaleDragDetector.isInProgress())) {
			return;
		}
		suppMatrix.postTranslate(dx, dy);
		checkAndDisplayMatrix();

		// At an edge, a drag further in that direction belongs to the parent (the pager).
		ViewParent parent = imageView.getParent();
		// At EDGE_LEFT only a rightward pull (dx at least 1) releases the gesture to the parent,
		// at EDGE_RIGHT only a leftward one; for example EDGE_LEFT with dx 3 releases, dx -3 keeps
		// it, and EDGE_NONE never releases.
		if (parent != null && (scrollEdge == EDGE_BOTH || (scrollEdge == EDGE_LEFT && dx >= 1f)
				|| (scrollEdge == EDGE_RIGHT && dx <= -1f))) {
			parent.requestDisallowInterceptTouchEvent(false);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return;
		}
		cancelFling();
		currentFlingRunnable = new FlingRunnable(imageView.getContext());
		// Velocities are truncated to whole pixels per second.
		currentFlingRunnable.fling(imageView.getWidth(), imageView.getHeight(), (int) velocityX, (int) velocityY);
		imageView.post(currentFlingRunnable);
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		// Once the scale reaches MAX only shrinking passes, but one step may overshoot: at 2.9 a
		// factor of 1.2 gives 3.48. There is no lower limit here; ACTION_UP springs back to MIN.
		if (getScale() < MAX_SCALE || scaleFactor < 1f) {
			suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			checkAndDisplayMatrix();
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		ImageView imageView = getImageView();
		if (photoTapListener != null && imageView != null) {
			RectF rect = getDisplayRect();
			if (rect != null && rect.contains(e.getX(), e.getY())) {
				// Position relative to the shown image, from 0 to 1: with rect.left 100 and width
				// 400, a tap at x 300 gives 0.5. Taps outside the image return false.
				float x = (e.getX() - rect.left) / rect.width();
				float y = (e.getY() - rect.top) / rect.height();
				photoTapListener.onPhotoTap(imageView, x, y);
				return true;
			}
		}
		return false;
	}

	/**
	 * 双击依次放大到中等、最大，再回到原大。
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		float scale = getScale();
		float x = e.getX();
		float y = e.getY();
		// For example a scale of 1.2 goes to 1.75, 2.0 goes to 3.0, and 3.0 or more goes back to
		// 1.0.
		if (scale < MID_SCALE) {
			zoomTo(MID_SCALE, x, y);
		} else if (scale < MAX_SCALE) {
			zoomTo(MAX_SCALE, x, y);
		} else {
			zoomTo(MIN_SCALE, x, y);
		}
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public void onGlobalLayout() {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return;
		}
		// The base placement depends on the view's size, so it is redone whenever the bounds change.
		int top = imageView.getTop();
		int right = imageView.getRight();
		int bottom = imageView.getBottom();
		int left = imageView.getLeft();
		// Recomputing resets suppMatrix, so a bounds change also drops the user's zoom.
		if (top != ivTop || bottom != ivBottom || left != ivLeft || right != ivRight) {
			updateBaseMatrix(imageView.getDrawable());
			ivTop = top;
			ivRight = right;
			ivBottom = bottom;
			ivLeft = left;
		}
	}

	// ----------------------------------------------------------------- matrix

	private void zoomTo(float scale, float focalX, float focalY) {
		ImageView imageView = getImageView();
		if (imageView != null) {
			imageView.post(new AnimatedZoomRunnable(getScale(), scale, focalX, focalY));
		}
	}

	private void cancelFling() {
		if (currentFlingRunnable != null) {
			currentFlingRunnable.cancel();
			currentFlingRunnable = null;
		}
	}

	/**
	 * Supp is applied after base, so gesture offsets and focal points are in view coordinates. The
	 * returned object is shared.
	 */
	private Matrix getDisplayMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		return drawMatrix;
	}

	/** 图片当前在视图中所占的矩形；没有图片时为null */
	private RectF getDisplayRect() {
		// This variant first clamps suppMatrix, so the rect reflects the clamped position even
		// though the view is not updated here.
		checkMatrixBounds();
		return getDisplayRect(getDisplayMatrix());
	}

	private RectF getDisplayRect(Matrix matrix) {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return null;
		}
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		// Maps the drawable's intrinsic bounds through the matrix into the shared displayRect.
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(displayRect);
		return displayRect;
	}

	private void checkAndDisplayMatrix() {
		checkMatrixBounds();
		setImageViewMatrix(getDisplayMatrix());
	}

	/**
	 * 不让图片离开视图：比视图小的一边按摆放方式居中（或靠边），比视图大的一边不留空白。
	 */
	private void checkMatrixBounds() {
		ImageView imageView = getImageView();
		if (imageView == null) {
			return;
		}
		RectF rect = getDisplayRect(getDisplayMatrix());
		if (rect == null) {
			return;
		}
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0;
		float deltaY = 0;

		int viewHeight = imageView.getHeight();
		// A side that fits is placed by scale type: with viewHeight 800, height 600 and rect.top
		// 30, the default gives deltaY = 100 - 30 = 70. A side larger than the view only closes a
		// gap at top or bottom.
		if (height <= viewHeight) {
			switch (scaleType) {
			case FIT_START:
				deltaY = -rect.top;
				break;
			case FIT_END:
				deltaY = viewHeight - height - rect.top;
				break;
			default:
				deltaY = (viewHeight - height) / 2 - rect.top;
				break;
			}
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}

		int viewWidth = imageView.getWidth();
		// scrollEdge turns LEFT or RIGHT only when a gap had to be closed on that side; an image
		// exactly flush with both edges gets EDGE_NONE.
		if (width <= viewWidth) {
			switch (scaleType) {
			case FIT_START:
				deltaX = -rect.left;
				break;
			case FIT_END:
				deltaX = viewWidth - width - rect.left;
				break;
			default:
				deltaX = (viewWidth - width) / 2 - rect.left;
				break;
			}
			scrollEdge = EDGE_BOTH;
		} else if (rect.left > 0) {
			scrollEdge = EDGE_LEFT;
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) {
			deltaX = viewWidth - rect.right;
			scrollEdge = EDGE_RIGHT;
		} else {
			scrollEdge = EDGE_NONE;
		}

		// Both corrections go into suppMatrix in one translate; the base placement is never
		// changed.
		suppMatrix.postTranslate(deltaX, deltaY);
	}

	private void setImageViewMatrix(Matrix matrix) {
		ImageView imageView = getImageView();
		if (imageView != null) {
			if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
				imageView.setScaleType(ImageView.ScaleType.MATRIX);
			}
			imageView.setImageMatrix(matrix);
		}
	}

	/**
	 * 按摆放方式计算基础矩阵，并把附加矩阵复位。
	 */
	private void updateBaseMatrix(Drawable d) {
		ImageView imageView = getImageView();
		if (imageView == null || d == null) {
			return;
		}
		float viewWidth = imageView.getWidth();
		float viewHeight = imageView.getHeight();
		int drawableWidth = d.getIntrinsicWidth();
		int drawableHeight = d.getIntrinsicHeight();
		// Drawables without a positive intrinsic size leave both matrices untouched.
		if (drawableWidth <= 0 || drawableHeight <= 0) {
			return;
		}

		baseMatrix.reset();
		float widthScale = viewWidth / drawableWidth;
		float heightScale = viewHeight / drawableHeight;

		// CENTER does not scale; CENTER_CROP fills the view and crops; CENTER_INSIDE never
		// enlarges. With a 1080x1920 view and a 540x960 image, CENTER_CROP scales by 2, while
		// CENTER_INSIDE keeps scale 1 and offsets by (270, 480).
		if (scaleType == ImageView.ScaleType.CENTER) {
			baseMatrix.postTranslate((viewWidth - drawableWidth) / 2f, (viewHeight - drawableHeight) / 2f);
		} else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
			float scale = Math.max(widthScale, heightScale);
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
					(viewHeight - drawableHeight * scale) / 2f);
		} else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
			float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
					(viewHeight - drawableHeight * scale) / 2f);
		} else {
			RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
			RectF dst = new RectF(0, 0, viewWidth, viewHeight);
			switch (scaleType) {
			case FIT_START:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
				break;
			case FIT_END:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
				break;
			case FIT_XY:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
				break;
			default:
				baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
				break;
			}
		}

		// Resetting supp returns the zoom to 1; the bounds check afterwards sets scrollEdge for
		// the new placement.
		suppMatrix.reset();
		setImageViewMatrix(getDisplayMatrix());
		checkMatrixBounds();
	}

	private static void postOnAnimation(View view, Runnable runnable) {
		if (Build.VERSION.SDK_INT >= 16) {
			ViewPostCompat.postOnAnimation(view, runnable);
		} else {
			// Below API 16 the next step runs after a fixed 16 ms delay.
			view.postDelayed(runnable, 16);
		}
	}

	/**
	 * 以动画缩放到目标倍数，焦点保持不动。
	 */
	private class AnimatedZoomRunnable implements Runnable {
		private final float focalX;
		private final float focalY;
		private final long startTime;
		private final float zoomStart;
		private final float zoomEnd;
		private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

		AnimatedZoomRunnable(float currentZoom, float targetZoom, float focalX, float focalY) {
			this.focalX = focalX;
			this.focalY = focalY;
			this.startTime = System.currentTimeMillis();
			this.zoomStart = currentZoom;
			this.zoomEnd = targetZoom;
		}

		@Override
		public void run() {
			ImageView imageView = getImageView();
			if (imageView == null) {
				return;
			}
			// Progress is taken from wall-clock time, so a late frame skips ahead and the last
			// step lands on zoomEnd. From 1.0 to 1.75, at 100 ms t is 0.5 before and after
			// interpolation, so the scale is 1.375.
			float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
			t = interpolator.getInterpolation(t);
			float scale = zoomStart + t * (zoomEnd - zoomStart);
			// Scaling by target over current keeps frames from compounding: at a current 1.2 and
			// target 1.375 the step is about 1.146.
			float deltaScale = scale / getScale();
			suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
			checkAndDisplayMatrix();
			if (t < 1f) {
				postOnAnimation(imageView, this);
			}
		}
	}

	/**
	 * 甩动：在图片可移动的范围内按速度滑行。速度按 OnGestureListener 的约定是取反的。
	 */
	private class FlingRunnable implements Runnable {
		private final ScrollerCompat scroller;
		private int currentX;
		private int currentY;

		FlingRunnable(Context context) {
			scroller = ScrollerCompat.create(context);
		}

		void cancel() {
			scroller.forceFinished(true);
		}

		void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
			RectF rect = getDisplayRect();
			if (rect == null) {
				return;
			}
			// Scroller positions are the view's offset into the image, so with rect.left -200,
			// width 1600 and a 1080 view x starts at 200 and may range 0 to 520; an axis that fits
			// gets a zero-width range.
			int startX = Math.round(-rect.left);
			int startY = Math.round(-rect.top);
			int minX, maxX, minY, maxY;
			if (viewWidth < rect.width()) {
				minX = 0;
				maxX = Math.round(rect.width() - viewWidth);
			} else {
				minX = maxX = startX;
			}
			if (viewHeight < rect.height()) {
				minY = 0;
				maxY = Math.round(rect.height() - viewHeight);
			} else {
				minY = maxY = startY;
			}
			currentX = startX;
			currentY = startY;
			// Skipped only when both start values already equal their maxima.
			if (startX != maxX || startY != maxY) {
				scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
			}
		}

		@Override
		public void run() {
			ImageView imageView = getImageView();
			if (imageView == null || !scroller.computeScrollOffset()) {
				return;
			}
			int newX = scroller.getCurrX();
			int newY = scroller.getCurrY();
			// A growing scroller offset moves the image the other way; the matrix is shown without
			// a bounds check, as the scroller's limits keep it in range. The loop ends when the
			// scroller finishes, is cancelled or the view is gone.
			suppMatrix.postTranslate(currentX - newX, currentY - newY);
			setImageViewMatrix(getDisplayMatrix());
			currentX = newX;
			currentY = newY;
			postOnAnimation(imageView, this);
		}
	}
}
