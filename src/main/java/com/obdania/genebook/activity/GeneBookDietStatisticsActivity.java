/*
 * Shows diet statistics one week at a time, Sunday to Saturday, as pages of a ViewFlipper.
 * weekStart and weekEnd move together by whole weeks, and updateWeekLabel shows the range and
 * blocks moving past the current week. Going back flips to an existing page when that week's first
 * day is in loadedWeeks. Otherwise it disables the back button and runs DietStatisticsTask. Going
 * forward only flips pages and never loads data.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

public class GeneBookDietStatisticsActivity extends GeneBookAbstrackActivity implements View.OnClickListener {

	ImageView prevButton;
	private ImageView nextButton;
	private TextView dayText;
	ViewFlipper chartFlipper;
	private Animation nextInAnim;
	private Animation nextOutAnim;
	private Animation prevOutAnim;
	private Animation prevInAnim;
	private Calendar today;
	Calendar weekStart;
	Calendar weekEnd;
	private StringBuilder rangeBuilder = new StringBuilder();
	
	/**
	 * First-day strings of weeks that already have a page; showPreviousWeek checks it to choose
	 * between flipping and loading.
	 */
	LinkedList<String> loadedWeeks = new LinkedList<String>();
	
	/** 七天饮食统计显示图 **/
	String[] chartTypes =  new String[] { 
			"Line",
			"Line",
			"Line",
			"Line",
			"Line",
			"Line",
			"Bar"
			};

	private void showPreviousWeek() {
		weekStart.add(Calendar.WEEK_OF_YEAR, -1);
		weekEnd.add(Calendar.WEEK_OF_YEAR, -1);
		String firstDay = DateUtil.formatDateDay(weekStart.getTime());
		// Backward moves use the right-slide animations; they are set only when a different one is
		// current.
		if (chartFlipper.getInAnimation() != prevInAnim) {
			chartFlipper.setInAnimation(prevInAnim);
		}
		if (chartFlipper.getOutAnimation() != prevOutAnim) {
			chartFlipper.setOutAnimation(prevOutAnim);
		}
		if (loadedWeeks.contains(firstDay))
		{
			chartFlipper.showPrevious();
			updateWeekLabel();
		} else {
			// Disabled while DietStatisticsTask loads the earlier week.
			this.prevButton.setEnabled(false);
			new DietStatisticsTask(this).execute(new Void[0]);
		}
		
	}
	

	private void initWeekRange() {
		today = Calendar.getInstance();
		today.setTime(new Date());
		today.clear(Calendar.SECOND);
		
		weekStart = Calendar.getInstance();
		weekStart.setTime(today.getTime());
		weekStart.clear(Calendar.SECOND);
		
		weekEnd = Calendar.getInstance();
		weekEnd.setTime(today.getTime());
		weekEnd.clear(Calendar.SECOND);
		
		// DAY_OF_WEEK starts at Sunday = 1, so this counts days since Sunday. On a Wednesday (4)
		// it is 3: the start goes back 3 days to Sunday and the end goes forward 3 days to
		// Saturday. today also moves to that Sunday, so later checks compare week starts.
		int dayOfWeek = today.get(Calendar.DAY_OF_WEEK) - 1;
		weekStart.add(Calendar.DAY_OF_WEEK, -dayOfWeek);
		today.add(Calendar.DAY_OF_WEEK, -dayOfWeek);
		weekEnd.add(Calendar.DAY_OF_WEEK, 6 - dayOfWeek);
		updateWeekLabel();
	}
	
	private void next() {
		// Forward is allowed only while viewing a week earlier than the current one.
		if (weekStart.before(today)) {
			if (chartFlipper.getInAnimation() != nextInAnim) {
				chartFlipper.setInAnimation(nextInAnim);
			}
			if (chartFlipper.getOutAnimation() != nextOutAnim) {
				chartFlipper.setOutAnimation(nextOutAnim);
			}
			
			weekStart.add(Calendar.WEEK_OF_YEAR, 1);
			weekEnd.add(Calendar.WEEK_OF_YEAR, 1);
			chartFlipper.showNext();
			updateWeekLabel();
		}
	}

	public void updateWeekLabel() {
		rangeBuilder.setLength(0);
		rangeBuilder
		.append(DateUtil.formatDateDay(weekStart.getTime()))
		.append( "~")
		.append(DateUtil.formatDateDay(weekEnd.getTime()));
		this.dayText.setText(rangeBuilder.toString());
		// At the current week (start ≥ today's week start) the next button is disabled.
		if (weekStart.getTimeInMillis() >= today.getTimeInMillis()) {
			this.nextButton.setEnabled(false);
		} else {
			this.nextButton.setEnabled(true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.prev:
			showPreviousWeek();
			break;
		case R.id.next:
			next();
			break;
		case R.id.back:
			back(null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_diet_statistics);
		this.prevButton = (ImageView) findViewById(R.id.prev);
		this.nextButton = (ImageView) findViewById(R.id.next);
		this.dayText = (TextView) findViewById(R.id.day);
		this.chartFlipper = (ViewFlipper) findViewById(R.id.charts);
		
		//返回键
		findViewById(R.id.back).setOnClickListener(this);
		this.prevButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.nextInAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_in);
		this.nextOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_left_out);
		this.prevInAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_in);
		this.prevOutAnim = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);
		
		initWeekRange();
		
		new DietStatisticsTask(this).execute(new Void[0]);
		
	}

}
