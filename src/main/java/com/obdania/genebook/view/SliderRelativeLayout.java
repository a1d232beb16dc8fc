package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdania.genebook.R;

/**
 * 滑动解锁层。
 * <p>
 * 按住箭头图（anchorView，布局中的 getup_arrow）向右拖，图随手指移动；拖到右边缘附近松手即解锁，
 * 向 setHandler 给出的 Handler 发送 what 为 {@link #MSG_UNLOCK} 的消息。没拖到就松手时，
 * BackDragTask 把图一步步滑回原位，之后 onBackDragFinished() 恢复原来的箭头。
 */
public class SliderRelativeLayout extends RelativeLayout {

	static final String TAG = "SliderRelativeLayout";
	/** 回滑每一步的间隔 (ms) */
	static final int STEP_DELAY = 10;
	/**
	 * 回滑速度（像素/毫秒）。每步移动 STEP_DELAY * BACK_SPEED = 15 像素，小于 BackDragTask
	 * 判断到位的 17 像素窗口（±8），所以回滑一定会停在原位。
	 */
	static final float BACK_SPEED = 1.5f;
	/** 解锁消息的 what：运动页的 SportRunMessageHandler 以 2 收起锁屏 */
	public static final int MSG_UNLOCK = 2;

	/** 拖动图右边缘的横坐标 */
	int lastMoveX;
	/** 拖动的箭头图 */
	View anchorView;
	/** 接收解锁消息，也用来驱动回滑 */
	Handler handler;
	final Runnable backDragTask = new BackDragTask(this);

	private boolean dragging = false;
	private boolean sliding = false;
	/** 手指到拖动图右边缘的距离 */
	private int grabOffsetX;

	public SliderRelativeLayout(Context context) {
		super(context);
		init();
	}

	public SliderRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SliderRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Until setHandler is called, messages only go to the log.
		handler = new SliderHandler(this);
		// A RelativeLayout normally skips its own drawing, and onDraw must run to paint the
		// dragged image.
		setWillNotDraw(false);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		anchorView = findViewById(R.id.getup_arrow);
		// Without getup_arrow, the first child becomes the handle. With no children, anchorView
		// stays null and every touch gets default handling.
		if (anchorView == null && getChildCount() > 0) {
			anchorView = getChildAt(0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (anchorView == null) {
			return super.onTouchEvent(event);
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press on the arrow starts the slide; a slide that is still going back is
			// left to finish.
			if (sliding || x < anchorView.getLeft() || x > anchorView.getRight() || y < anchorView.getTop()
					|| y > anchorView.getBottom()) {
				return super.onTouchEvent(event);
			}
			dragging = true;
			// Keeps the finger at the same spot on the image while dragging. For example, a press
			// 20 px left of the right edge gives 20.
			grabOffsetX = anchorView.getRight() - x;
			lastMoveX = anchorView.getRight();
			// The real arrow is hidden while onDraw paints its background at lastMoveX instead.
			anchorView.setVisibility(View.INVISIBLE);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				return super.onTouchEvent(event);
			}
			// The image never goes left of where it started.
			lastMoveX = Math.max(anchorView.getRight(), Math.min(getWidth(), x + grabOffsetX));
			// lastMoveX is also capped at the layout width, so the image's right edge stays inside
			// the layout.
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return super.onTouchEvent(event);
			}
			dragging = false;
			// A cancel never unlocks, even past the threshold; it slides back like a short drag.
			if (event.getActionMasked() == MotionEvent.ACTION_UP && isUnlockReached()) {
				Log.i(TAG, "unlock");
				// Goes to the Handler from setHandler, or to the SliderHandler from init() if none
				// was set.
				handler.obtainMessage(MSG_UNLOCK).sendToTarget();
				onBackDragFinished();
			} else if (lastMoveX - anchorView.getRight() <= 8) {
				// Already within BackDragTask's 8 px window: nothing to slide back.
				onBackDragFinished();
			} else {
				sliding = true;
				handler.postDelayed(backDragTask, STEP_DELAY);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 拖动图的右边缘到了右侧四分之一箭头宽度以内 */
	private boolean isUnlockReached() {
		// For example, with a 480 px wide layout and an 80 px arrow, unlock needs lastMoveX >=
		// 460.
		return lastMoveX >= getWidth() - anchorView.getWidth() / 4;
	}

	/**
	 * 回滑结束（或解锁后）：去掉拖动图，重新显示箭头。
	 */
	void onBackDragFinished() {
		// Drops any queued slide-back step, so none can move the image after this reset.
		handler.removeCallbacks(backDragTask);
		sliding = false;
		lastMoveX = anchorView.getRight();
		anchorView.setVisibility(View.VISIBLE);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if ((dragging || sliding) && anchorView != null) {
			// 拖动图就是箭头的背景图（动画帧），画在 lastMoveX 左侧
			Drawable drawable = anchorView.getBackground();
			if (drawable != null) {
				int left = lastMoveX - anchorView.getWidth();
				canvas.save();
				canvas.translate(left, anchorView.getTop());
				drawable.draw(canvas);
				canvas.restore();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Queued steps are removed first, so none runs after the view has left the window.
		handler.removeCallbacks(backDragTask);
		if (sliding) {
			onBackDragFinished();
		}
		super.onDetachedFromWindow();
	}
}
