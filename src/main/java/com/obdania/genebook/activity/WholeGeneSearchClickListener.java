package com.obdania.genebook.activity;

import android.view.View;
import android.widget.EditText;

import com.obdania.genebook.pojo.GeneInfo;

	/**
	 * Starts saving the entered remark of the given item when clicked.
	 */
    class WholeGeneSearchClickListener
        implements android.view.View.OnClickListener
    {

        WholeGeneSearchClickListener(GeneBookWholeGeneActivity genebookwholegeneactivity, View view, EditText edittext, GeneInfo info)
        {
        	activity = genebookwholegeneactivity;
            button = view;
            input = edittext;
            item = info;
        }

        public void onClick(View view)
        {
        	// The save runs on a worker thread, and its result comes back through the activity's
        	// handler.
        	new WholeGeneSearchThread(this, input, item).start();
            // Focus moves to the button right after the thread starts, without waiting for the
            // save.
            button.requestFocus();
        }

        /** The activity. */
    	final GeneBookWholeGeneActivity activity;
    	
    	/** The button. */
    	private final View button;
        
        /** The input. */
        private final EditText input;
        
        /** The item. */
        private final GeneInfo item;
    }
