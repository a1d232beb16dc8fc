/*
 * Layout that inflates its chart layout into itself when constructed and keeps references to the
 * view flipper and the number text view found in it.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;

public class TongjiView extends LinearLayout {

	private ViewFlipper flipper;
	private TextView numberText;

	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private Animation outAnimation;
	private Animation inAnimation;

	private static final int DURATION_SHORT = 120;
	private static final int DURATION_MEDIUM = 250;
	private static final int DURATION_LONG = 200;
	private Context context;
	
	GestureDetector gestureDetector = null;

	public TongjiView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * Called by the constructor; calling it again inflates the layout a second time.
	 */
	public void init() {
		LayoutInflater inflater = (LayoutInflater) LayoutInflater
				.from(context);
		// Attaching to this view as root makes the inflated children part of this LinearLayout, so
		// this.findViewById can find them.
		inflater.inflate(R.layout.genebook_baseinfo_datashow_tongji, this,
				true);
		flipper = (ViewFlipper) this.findViewById(R.id.chartContent);
		numberText = (TextView) this.findViewById(R.id.testNumber);
	}
}
