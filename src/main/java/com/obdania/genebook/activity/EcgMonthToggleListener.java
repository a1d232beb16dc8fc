/*
 * Expands or collapses one month's report block when its header is clicked and swaps the header
 * icon to match. It first records its layout and text view in the activity's detailLayout and
 * detailText, so later query results update this header. Content is loaded on the first expansion
 * through LayoutLoadThread, and the parent layout's Boolean tag marks whether loading has already
 * been done.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

class EcgMonthToggleListener implements View.OnClickListener {

	final GeneBookEcgListActivity activity;

	private final TextView textView;
	private final String date;
	private final LinearLayout reportLayout;
	private final LinearLayout layout;

	EcgMonthToggleListener(GeneBookEcgListActivity activity, LinearLayout detail,
			TextView detailText, LinearLayout reportLayout, String date) {
		super();
		this.activity = activity;
		this.layout = detail;
		this.textView = detailText;
		this.reportLayout = reportLayout;
		this.date = date;
	}

	public void onClick(View v) {
				activity.detailLayout = layout;
				activity.detailText = textView;
				
				// 折叠和展开月报告
				LinearLayout monthReportLayout = (LinearLayout) reportLayout
						.getParent();
				// 找到包含月报告内容的layout
				LinearLayout reportLayout = (LinearLayout) monthReportLayout.findViewById(R.id.monthReportLayout);
				
				// This reportLayout is the local one found by id under the parent; it shadows the
				// field of the same name that was used to reach that parent.
				if (reportLayout.getVisibility() == View.VISIBLE) {
					reportLayout.setVisibility(View.GONE);
					textView.setCompoundDrawables(activity.closeIcon, null, null, null);
				} else {
					reportLayout.setVisibility(View.VISIBLE);
					// 有月报告记录时才改变图标
					if (reportLayout.getChildCount() > 0) {
						// The open icon is shown only when the block already has children; an
						// empty block keeps its current icon for now.
						textView.setCompoundDrawables(activity.openIcon, null, null, null);
					}
					// 判断是否加过了
					if (!(Boolean) monthReportLayout.getTag()) {
						// Starts only while the parent's tag is false. The tag must already hold a
						// Boolean, because a null tag fails when it is unboxed.
						LayoutLoadThread thread = new LayoutLoadThread(
								this, monthReportLayout, date);
						thread.start();
					}

				}
	}
}
