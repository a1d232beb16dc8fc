/*
 * Builds a yyyy-MM-dd string from the three date wheels and stores it in the activity's mealDate.
 * Dates after now are rejected with a toast; otherwise the string is written into the target
 * TextView and dialog5 closes. The year is the wheel index plus startYear, and the month and day
 * are the index plus one, padded to two digits. For example, month index 0 and day index 8 give
 * "01" and "09".
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.Date;

import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.DateTimeWheelLayout;

/** 单击日期选择框确认时触发的对应事件 */
class DietDateConfirmListener implements View.OnClickListener {
	private final DateTimeWheelLayout dateLayout;
	private final View target;
	final GeneBookDietAddActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param layout
	 *            日期选择框
	 * @param target
	 *            目标显示区控件
	 */
	DietDateConfirmListener(GeneBookDietAddActivity dietAddActivity,
			DateTimeWheelLayout layout, View target) {
		activity = dietAddActivity;
		this.dateLayout = layout;
		this.target = target;
	}

	/**
	 * 实现选择框确认单击事件
	 * 
	 * @param v
	 *            被按下的按钮
	 */
	@Override
	public void onClick(View v) {
		// 月份和日期补0操作
		DecimalFormat df = new DecimalFormat("00");
		// 拼接生成完整年月日字符串
		activity.mealDate = (dateLayout.yearWheel
				.getCurrentItem() + dateLayout.startYear)
				+ "-"
				+ df.format(dateLayout.monthWheel
						.getCurrentItem() + 1)
				+ "-"
				+ df.format(dateLayout.dayWheel
						.getCurrentItem() + 1);

		// mealDate is assigned before this check, so a rejected future date still leaves the new
		// string in mealDate, while the target text and the dialog stay unchanged.
		try {
			// 解析字符串时间得到date对象
			Date date = DateTimeUtil
					.parseDate(activity.mealDate);
			Date today = new Date();

			/***** 验证用户输入试验日期不能在今天之后的日期 *****/
			if (date.after(today)) {
				Toast.makeText(activity, "你无法输入未来的数据",
						Toast.LENGTH_SHORT).show();
				// Returning here keeps dialog5 open so another date can be picked.
				return;
			}

		} catch (Exception e) {
			// A parse failure is only printed; the unchecked string is still shown and the dialog
			// is closed.
			e.printStackTrace();
		}
		((TextView) target).setText(activity.mealDate);

		activity.dialog5.dismiss();
	}
}
