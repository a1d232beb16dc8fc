/*
 * Builds an exam-report section from groups of index items. setExamGroups clears the view, then
 * adds for each group a title bar and a column header row, followed by each item's header and
 * either a highlight cell or a graded row, with dividers between rows. Items whose max is null
 * also get a horizontal image gallery of their sub-items. sectionType must be set before building,
 * because row creation calls equals on it, and "健康专家指导" sections get white rows. The header row's
 * reference, hint and unit columns are hidden for group titles that are not in examItemNames.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.report.IndexItem;
import com.obdania.genebook.report.SubCategory;
import com.obdania.genebook.report.TitledText;

import java.util.ArrayList;
import java.util.List;

public class ExamSectionView extends SectionView {

	protected String sectionType;
	
	/**
	 * Group titles matched exactly by isExamItem; only these show the full set of header columns.
	 */
	String[] examItemNames = {
			"一般检查项目",
			"血常规",
			"尿常规",
			"尿镜检",
			"便常规",
			"生化检测项目",
			"肿瘤标志物检测",
			"感染性疾病检测",
			"幽门螺杆菌检测",
			"内分泌疾病检测",
			"BV细菌性阴道炎检测",
			"乙型肝炎病毒检测",
			"免疫项目",
			"微量元素检测",
			"血流变",
			"心血管疾病检测",			
			"血液病检测",
			"白带常规",			
			"精液常规",
			"优生优育检测",
			
			"一般检查项",
			"大生化",
			"免疫",
			"微量元素",
			"重金属",
			"异常",
	};
	
	public ExamSectionView(Context context) {
		super(context);
	}
	
	public ExamSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public View createGradedRow(IndexItem item) {
		View result = super.createGradedRow(item);
		// sectionType must be non-null here, or equals throws.
		if(sectionType.equals("健康专家指导")) {
			result.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return result;
	}
	
	protected View createGalleryView(ArrayList<TitledText> items) {
		Gallery gallery = new Gallery(context);
		gallery.setSpacing(dpToPx(5));
		gallery.setBackgroundColor(Color.WHITE);
		gallery.setAdapter(new ExamImageAdapter(this,items));
		gallery.setOnItemClickListener(new ExamItemClickListener(this,items));
		return gallery;
	}

	public String getSectionType() {
		return sectionType;
	}

	public void setSectionType(String sectionType) {
		this.sectionType = sectionType;
	}
	

	public void setExamGroups(List<SubCategory> groups) {
		
		removeAllViews();
		views.clear();
		
		for (SubCategory group : groups) {
			addView(createTitleBar(group.getName()));
			addView(createDivider());
			addView(createHeaderRow2(group.getName()));
			addView(createDivider());
			for (IndexItem item : group.getItems()) {
				if (!isBlank(item.getCode())) {
					addView(createItemHeader(item));
					addView(createDivider());
					// A highlight cell is shown only when min and max are both blank; if either
					// bound is present, a graded row is shown.
					if (isBlank(item.getMin()) && isBlank(item.getMax())) {
						addView(createHighlightCell(item));
					} else {
						addView(createGradedRow(item));
					}
					addView(createDivider());
				}
				// This is a separate check from the code check: an item with a null max is a group
				// of image files, shown under its header as a gallery.
				if (item.getMax() == null) {
					addView(createItemHeader(item));
					addView(createDivider());
					addView(createGalleryView(item.getItems()));
				}
			}
		}
	}
	

	@Override
	public View createHighlightCell(IndexItem item) {		
		View result = super.createHighlightCell(item);
		if(sectionType.equals("健康专家指导")) {
			result.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return result;
	}
	
	/**
	 * Four columns whose layout params are named 30, 30, 18 and 22: result, normal reference, hint
	 * and unit.
	 */
	public View createHeaderRow2(String title) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		row.setBackgroundColor(Color.parseColor("#e7f1e4"));
		row.setLayoutParams(rowParams);
		row.setOrientation(LinearLayout.HORIZONTAL);

		TextView result = createTextView("检查结果", Color.parseColor("#555555"),
				smallTextSize, tagHeight);
		result.setLayoutParams(columnParams30);
		row.addView(result);

		TextView range = createTextView("正常参考", Color.parseColor("#555555"),
				smallTextSize, this.tagHeight);
		range.setLayoutParams(columnParams30);
		row.addView(range);

		TextView indicator = createTextView("提示", Color.parseColor("#555555"),
				smallTextSize, this.tagHeight);
		indicator.setLayoutParams(columnParams18);
		row.addView(indicator);

		TextView unit = createTextView("单位", Color.parseColor("#555555"),
				smallTextSize, this.tagHeight);
		unit.setLayoutParams(columnParams22);
		row.addView(unit);

		// 不在检查项目列表中的分类，隐藏参考、提示和单位列
		if (!isExamItem(title)) {
			if (title.contains("健康专家")) {
				row.setVisibility(GONE);
			}
			range.setVisibility(INVISIBLE);
			indicator.setVisibility(INVISIBLE);
			unit.setVisibility(INVISIBLE);
		}
		return row;

	}

	protected boolean isExamItem(String title) {
		for (String string : examItemNames) {
			if (title.equals(string)) {
				return true;
			}
		}
		return false;
	}
}
