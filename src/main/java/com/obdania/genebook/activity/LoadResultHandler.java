/*
 * Applies one pager page's load result on the UI thread, using the arg1 code set by
 * FetchPartsThread. The loading view is hidden in every case. A value of 1 shows the parts, 0
 * shows the empty tip, and any other value shows the empty tip plus a connection timeout toast.
 * Each handler is bound to the views of the single page it was created for.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalPart;
import com.obdania.genebook.view.TijianJiuzhenView;

import java.util.List;

class LoadResultHandler extends Handler {
	final PageSelectListener owner;
	private final LinearLayout loadingView;
    private final  TextView emptyTip;
    private final  TijianJiuzhenView jiuzhenView;
    private final  FrameLayout pageLayout;
    private final  int position;

	LoadResultHandler(PageSelectListener pageSelectListener, LinearLayout linearLayout,
			TextView textView, TijianJiuzhenView tijianJiuzhenView, FrameLayout frameLayout,
			int position) {
				owner = pageSelectListener;
		loadingView = linearLayout;
		emptyTip = textView;
		jiuzhenView = tijianJiuzhenView;
		pageLayout = frameLayout;
		this.position = position;
	}

	@Override
	public void handleMessage(Message msg) {
		loadingView.setVisibility(View.GONE);
		if (msg.arg1 == 1) {
		    owner.activity.editImage.setEnabled(true);
		    emptyTip.setVisibility(View.GONE);
		    jiuzhenView.setVisibility(View.VISIBLE);
		
		    @SuppressWarnings("unchecked")
			List<THealthMedicalPart> medicalParts = (List<THealthMedicalPart>)msg.obj;
		    // The parts list is kept as the page root layout's tag, which ties the data to this
		    // page's view.
		    pageLayout.setTag(medicalParts);
		    
		    // The first page also shows the activity's current record as a case header before its
		    // parts. Calling clearAll first keeps a reloaded page from stacking old entries.
		    if (position == 0) {
		    	jiuzhenView.clearAll();
		        jiuzhenView.addCaseInfo(owner.activity.currentRecord);
		        jiuzhenView.addParts(medicalParts);
	        } else {
	        	jiuzhenView.clearAll();
	            jiuzhenView.addParts(medicalParts);
	        }
		} else if (msg.arg1 == 0) {
			emptyTip.setVisibility(View.VISIBLE);
			jiuzhenView.setVisibility(View.GONE);
		} else {
			emptyTip.setVisibility(View.VISIBLE);
			jiuzhenView.setVisibility(View.GONE);
		    Toast.makeText(owner.activity, R.string.connectTimeOut,Toast.LENGTH_LONG).show();
		}
	}
}
