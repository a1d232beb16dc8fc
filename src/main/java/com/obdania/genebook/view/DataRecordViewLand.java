/*
 * A landscape chart panel that inflates its layout into itself and turns horizontal flings into
 * page changes. Only the GeneBookAbstrackActivity constructor inflates the layout, loads the four
 * slide animations and creates the gesture detector; the other constructors leave those fields
 * null. onTouchEvent hands every event to the detector, which calls onFling. A fling sets the
 * flipper's slide animations for its direction and then asks the ChartPageListener for the next or
 * previous page.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.GeneBookAbstrackActivity;

public class DataRecordViewLand extends LinearLayout implements
		GestureDetector.OnGestureListener {
	private GeneBookAbstrackActivity activity;
	GestureDetector mygesturedetector = null;
	private TextView chartNameView;
	private ViewFlipper flipper;
	private TextView dateText;
	private ImageView dateIcon;
	private TextView chartYUnitView;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;

	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * Gates only left-to-right swipes to the previous page; right-to-left swipes work whatever its
	 * value.
	 */
	private boolean swipeEnabled = true;

	private ChartPageListener swipeListener;

	public DataRecordViewLand(Context context) {
		super(context);
	}

	public DataRecordViewLand(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DataRecordViewLand(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DataRecordViewLand(GeneBookAbstrackActivity context) {
		super(context);
		activity = context;
		this.inflateLayout();

		slideLeftIn = AnimationUtils.loadAnimation(activity,
				R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(activity,
				R.anim.slide_left_out);
		slideLeftOut.setFillBefore(true);
		slideRightIn = AnimationUtils.loadAnimation(activity,
				R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(activity,
				R.anim.slide_right_out);

		// The detector reports back to this view's onDown and onFling.
		mygesturedetector = new GestureDetector(this);
	}

	public void inflateLayout() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflates with this view as parent and attaches the result, so the ids looked up below
		// are found among this view's children.
		inflater.inflate(R.layout.genebook_baseinfo_datashow_record_land, this, true);
		chartNameView = (TextView) this.findViewById(R.id.chartName);
		flipper = (ViewFlipper) this.findViewById(R.id.chartContent);
		dateText = (TextView) this.findViewById(R.id.dateSelectTxt);
		dateIcon = (ImageView) this.findViewById(R.id.dateSelectIcon);
		chartYUnitView = (TextView) this.findViewById(R.id.chartYUnit);

		
	}

	public void setChartName(int stringId) {
		chartNameView.setText(stringId);
	}

	public void setSwipeListener(ChartPageListener listener) {
		swipeListener = listener;
	}

	public void setDateText(String text) {
		dateText.setText(text);
	}

	public void setSwipeEnabled(boolean enable) {
		swipeEnabled = enable;
	}

	public ViewFlipper getFlipper() {
		return flipper;
	}

	public void setDateIconVisibility(int visibility) {
		dateIcon.setVisibility(visibility);
	}

	public void setChartYUnit(String yUnit) {
		chartYUnitView.setText(yUnit);
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// Returning true makes onTouchEvent claim the down event, so this view receives the rest
		// of the gesture and the detector can report a fling.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		
		System.out.println("onfling.........................");
		try {

			// A fling that drifts more than 250 pixels vertically is ignored.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
				return result;
			}
			
			// right to left swipe
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				flipper.setInAnimation(slideLeftIn);
				flipper.setOutAnimation(slideLeftOut);
				// Animations are set before the listener is called, so they are in place for any
				// page change the listener makes.
				swipeListener.showNext();
				result = true;
				
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY
					&& swipeEnabled) {
				// left to right swipe
				flipper.setInAnimation(slideRightIn);
				flipper.setOutAnimation(slideRightOut);
				swipeListener.showPrevious();
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		System.out.println("onTouchEvent.........................");
		return mygesturedetector.onTouchEvent(event);
	}

}
