/*
 * Gives a text input container a focused look. On gaining focus it switches to the textfield_a
 * background and shows the indicator image. On losing focus it restores the textfield background
 * and hides the indicator.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdania.genebook.R;

	/**
	 * Switches the input background and shows or hides the indicator on focus change.
	 */
	class WholeGeneFocusListener
	    implements android.view.View.OnFocusChangeListener
	{

		WholeGeneFocusListener(GeneBookWholeGeneActivity genebookwholegeneactivity, LinearLayout linearlayout, ImageView imageview)
	    {
	    	activity = genebookwholegeneactivity;
	        container = linearlayout;
	        indicator = imageview;
	    }

		public void onFocusChange(View view, boolean focus)
	    {
	        if(focus)
	        {
	            container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.textfield_a));
	            indicator.setVisibility(View.VISIBLE);
	        } else
	        {
	            container.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.textfield));
	            // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not
	            // shift as focus moves.
	            indicator.setVisibility(View.INVISIBLE);
	        }
	    }

	    /** The activity. */
    	final GeneBookWholeGeneActivity activity;
    	
	    /** The container. */
    	private final LinearLayout container;
	    
	    /** The indicator. */
    	private final ImageView indicator;
	}
