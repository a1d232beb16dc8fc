/*
 * Restyles a remark field box when focus changes: the focused background and a visible icon on
 * focus, and the plain background with a hidden icon otherwise.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdania.genebook.R;

class RemarkFocusListener implements View.OnFocusChangeListener {
	final GeneBookTiJianJiuZhenActivity activity;
	private final  LinearLayout ll;
    private final  ImageView iv;

	RemarkFocusListener(
			GeneBookTiJianJiuZhenActivity geneBookTiJianJiuZhenActivity, LinearLayout ll2, ImageView iv2) {
				activity = geneBookTiJianJiuZhenActivity;
		ll = ll2;
		iv = iv2;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	    if (hasFocus) {
	        ll.setBackgroundDrawable(activity.getResources().
	        		getDrawable(R.drawable.textfield_a));
	        iv.setVisibility(View.VISIBLE);
	    } else {
	        ll.setBackgroundDrawable(activity.getResources().
	             getDrawable(R.drawable.textfield));
	        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
	        // when focus moves.
	        iv.setVisibility(View.INVISIBLE);
	    }
	}
}
