/*
 * A ScrollView that also detects horizontal swipes. Each touch event goes first to the
 * SlideListener's onTouch, then to a GestureDetector, then to normal ScrollView handling.
 * Horizontal scroll distances from the detector set the shared direction and call onSlide for
 * leftward or onFling for rightward movement. setListener must be called before the first touch,
 * because the listener is used without a null check.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/*左右手势滑动控件*/
public class HomeMenuScrollView extends ScrollView implements GestureDetector.OnGestureListener{
	//手势右
	public static final char DIRECTION_RIGHT = 1;
	//手势左
	public static final char DIRECTION_LEFT = 2;
	//手势无
	public static final char DIRECTION_NONE = 0;
	//设前手势的方向，默认为无
	public static char direction = DIRECTION_NONE;

	private Context context;
	//触屏滑动监听类
	private GestureDetector gestureDetector ;
	//滑动距离
	private float scrollOffset;
	//滑动时监听
	private SlideListener listener; 
	//按下后尚未移动
	public static boolean touching=false;
	
	public HomeMenuScrollView(Context context ) {
		super(context);
		this.context=context;
		gestureDetector  = new GestureDetector(this);
	}

	public float getScrollOffset() {
		return scrollOffset;
	}
	
	/* 设置滑动监听 */
	public void setListener(SlideListener listener){
		this.listener=listener;
	}
	
	public HomeMenuScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		// Both constructors create the detector and keep the context.
		gestureDetector  = new GestureDetector(this);
	}
	
	/**
	 * Reads a static field, so it returns the last direction set by any instance, and the value
	 * stays after the finger lifts.
	 */
	public char getDirection(){
		return direction;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		listener.onTouch(ev);
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
		// GestureDetector reports distanceX as previous x minus current x, so a finger moving from
		// x=300 to x=280 gives 20 and counts as left.
		if(distanceX>0) {
			direction=DIRECTION_LEFT;
			Log.v("jj", "左distanceX="+distanceX);
			listener.onSlide(distanceX);
		}else if(distanceX<0){
			direction=DIRECTION_RIGHT;
			Log.v("jj", "右distanceX="+distanceX);
			listener.onFling(distanceX);
		}
		// dispatchTouchEvent ignores the detector's result, so this return value does not affect
		// scrolling.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * touching is static and shared: it becomes true on ACTION_DOWN, false once an ACTION_MOVE
	 * arrives here, and other actions such as ACTION_UP leave it unchanged.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_DOWN) {
			touching=true;
		}
		if(ev.getAction()==MotionEvent.ACTION_MOVE) {
			touching=false;
		}
		return super.onTouchEvent(ev);
	}
}
