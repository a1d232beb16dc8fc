/*
 * Rebuilds a report screen from a patient profile and a list of categories. setData clears all
 * children, adds a title bar and an info card for the patient, then walks each category. Summary
 * categories show each item as an image or a highlighted cell; other categories show up to three
 * labelled rows per item. A divider follows every block.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.report.IndexItem;
import com.obdania.genebook.report.PatientInfo;
import com.obdania.genebook.report.SubCategory;
import com.obdania.genebook.util.BitmapUtils;

import java.util.List;

public class MetaSectionView extends SectionView {
	/**
	 * Exact, case-sensitive match against summaryTitles; a null name matches nothing and yields
	 * false.
	 */
	private boolean isSummaryTitle(String txt) {
		boolean result = false;
		for(String title : summaryTitles) {
			if(title.equals(txt)) {
				result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Builds a two-cell row: the key goes through normalizeStatus and uses cellParams, while the
	 * value is shown as given and uses rowParams.
	 */
	private View createRow(String k, String v) {
		LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(rowParams);
		row.setGravity(Gravity.CENTER);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBackgroundColor(Color.WHITE);
		
		TextView key = createTextView(normalizeStatus(k), Color.parseColor("#555555"), smallTextSize, cellHeight);
		key.setLayoutParams(cellParams);
		row.addView(key);
		
		TextView value = createTextView(v, Color.parseColor("#555555"), smallTextSize, cellHeight);
		value.setLayoutParams(rowParams);
		row.addView(value);
		
		return row;
	}
	
	String[] summaryTitles = {
		"检查总结", 
		"14种常见的食源性致病菌",
		"肠道微生态的构成和多样性指数", 
		"肠道微生物类型（肠型）", 
		"肠健康态"};
	String[] resultLabels = {"检查结果","分布范围","疾病隐患"};
	String[] analysisLabels = {"分析结果","分析可信度","说明"};
	
	/**
	 * Only the exact name "已报道的条件致病菌" gets resultLabels, and every other group gets
	 * analysisLabels; name must not be null.
	 */
	private String[] getLabels(String name) {
		return name.equals("已报道的条件致病菌") ? resultLabels : analysisLabels;
	}
	
	/**
	 * The item's code holds a Base64 image, which is decoded and passed through
	 * extractThumbnailCopy at 128 by 96 dp; a tap hands the item to MetaSectionClickListener.
	 */
	private View createImageRow(final IndexItem item) {
		LinearLayout row = new LinearLayout(context);
		row.setLayoutParams(rowParams);
		row.setGravity(Gravity.CENTER);
		row.setBackgroundColor(Color.WHITE);
		
		String totalImage = item.getCode();
		Bitmap bitmap = BitmapUtils.decodeBase64Raw(totalImage);
		bitmap = BitmapUtils.extractThumbnailCopy(bitmap, dpToPx(128), dpToPx(96));
		
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setPadding(5, 5, 5, 5);
		imageView.setOnClickListener(new MetaSectionClickListener(this, item));
		row.addView(imageView);
		
		return row;
	}
	
	/**
	 * Each non-blank field adds a label row and a divider, in a fixed order. A blank field drops
	 * its row entirely, and an all-blank profile gives an empty card.
	 */
	protected View createInfoCard(PatientInfo info) {
		LinearLayout container = new LinearLayout(context);
		container.setGravity(Gravity.CENTER);
		container.setBackgroundColor(Color.WHITE);
		container.setLayoutParams(rowParams);
		container.setOrientation(LinearLayout.VERTICAL);
		
		String name = normalizeStatus(info.getName());
		String gender = normalizeStatus(info.getGender());
		String age = normalizeStatus(info.getAge());
		String department = info.getDepartment();
		String ageGroup = info.getDoctor();
		String date = info.getDate();
		String phone = info.getPhone();
		String number = info.getAddress();
		String test_type = info.getNumber();
		
		if(!isBlank(gender)) {
			container.addView(createPairRow("项目号", gender));
			container.addView(createDivider());
		}
		if(!isBlank(ageGroup)) {
			container.addView(createPairRow("年龄段", ageGroup));
			container.addView(createDivider());
		}
		if(!isBlank(number)) {
			container.addView(createPairRow("检查对象", number));
			container.addView(createDivider());
		}
		if(!isBlank(test_type)) {
			container.addView(createPairRow("检测样品", test_type));
			container.addView(createDivider());
		}
		if(!isBlank(date)) {
			container.addView(createPairRow("时间", date));
			container.addView(createDivider());
		}
		if(!isBlank(phone)) {
			container.addView(createPairRow("检测时间", phone));
			container.addView(createDivider());
		}
		return container;
	}
	
	public void setData(List<SubCategory> items, PatientInfo profile) {
		removeAllViews();
		// Everything is rebuilt on each call, so calling setData again replaces the content rather
		// than appending to it.
		addView(createTitleBar(normalizeStatus(profile.getName())));
		addView(createDivider());
		addView(createInfoCard(profile));
		for(SubCategory g : items) {
			String group = g.getName();
			List<IndexItem> indexItems = g.getItems();
			addView(createTitleBar(g.getName()));
			addView(createDivider());
			
			// Summary groups skip the labelled-row layout below by way of the continue.
			if(isSummaryTitle(group)) {
				for(IndexItem item : indexItems) {
					String level = item.getLevel();
					addView(createItemHeader(item));
					addView(createDivider());
					// level must be non-null, and only the exact string "2" selects the image row.
					if(level.equals("2")) { // is level 2, display total picture
						addView(createImageRow(item));
					} else {
						addView(createHighlightCell(item));
					}
					addView(createDivider());
				}
				continue;
			}
			
			for(IndexItem item : indexItems) {
				String[] labels = getLabels(group);
				addView(createItemHeader(item));
				addView(createDivider());
				String value = item.getCode();
				String unit = item.getMin();
				String analysis = item.getUnit();
				
				// Item fields map in order: code to the first label, min to the second, unit to
				// the third. For example, code "5.2", min "3-7" and a blank unit in an ordinary
				// group give 分析结果 5.2 and 分析可信度 3-7 with no third row. A blank min shows only the
				// highlight cell.
				if(isBlank(unit)) {
					addView(createHighlightCell(item));
				} else {
					addView(createRow(labels[0], value));
					addView(createDivider());
					if(!isBlank(unit)) {
						addView(createRow(labels[1], unit));
						addView(createDivider());
					}
					if(!isBlank(analysis)) {
						addView(createRow(labels[2], analysis));
						addView(createDivider());
					}
				}
			}
		}
	}
	
	/**
	 * setData builds every highlight cell through this method, so summary and ordinary items both
	 * end up with a white background whatever the base styling.
	 */
	@Override
	public View createHighlightCell(IndexItem item) {
		View view = super.createHighlightCell(item);
		view.setBackgroundColor(Color.parseColor("#ffffff"));
		return view;
	}
	
	public MetaSectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MetaSectionView(Context context) {
		super(context);
	}
}
