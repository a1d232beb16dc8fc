/*
 * Click listener for a month header that expands or collapses that month's report list and starts
 * a load when one is needed. It first points the activity's shared recordList and hintView fields
 * at this month's views, so the month clicked last owns them.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

class MonthToggleListener implements View.OnClickListener{
	final GeneBookTiJianJiuZhenActivity activity;
	private final LinearLayout ll;
    private final  TextView tv;
    private final  LinearLayout ml;
    private final  String reportKey;

	MonthToggleListener(
			GeneBookTiJianJiuZhenActivity geneBookTiJianJiuZhenActivity, LinearLayout linearLayout, TextView textView,
			LinearLayout linearLayout2, String url) {
				activity = geneBookTiJianJiuZhenActivity;
		ll = linearLayout;
		tv = textView;
		ml= linearLayout2;
		reportKey = url;
	}

	@Override
	public void onClick(View v) {
	    activity.recordList = ll;
	    activity.hintView = tv;
	    LinearLayout contentLayout = (LinearLayout)ml.getParent();
	    //切换本月报告的显示状态, 展开时若不在加载中则重新查询
	    LinearLayout reportLayout = (LinearLayout) contentLayout
	            .findViewById(R.id.monthReportLayout);
	    // Collapsing shows the closed icon; expanding shows the open icon only if reports were
	    // already added.
	    int visible = reportLayout.getVisibility();
	    if (visible == View.VISIBLE) {
	        reportLayout.setVisibility(View.GONE);
	        tv.setCompoundDrawables(activity.closeIcon, null, null, null);
	    } else {
	        reportLayout.setVisibility(View.VISIBLE);
	        if (reportLayout.getChildCount() > 0) {
	        	tv.setCompoundDrawables(activity.openIcon, null, null, null);
	        }
	        // The content layout's tag must already hold a Boolean, which LoadReportThread keeps
	        // true while it loads; unboxing a missing tag throws.
	        boolean visited = (Boolean)contentLayout.getTag();
	        if(!visited){
	            new LoadReportThread(this, contentLayout, reportKey).start();
	        }
	    }
	}
}
