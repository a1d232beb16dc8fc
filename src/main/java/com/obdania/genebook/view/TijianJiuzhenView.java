/*
 * Renders a medical report as a vertical stack of child views. addCaseInfo adds one key-value row
 * for each non-empty report field. addParts walks the report's parts, sending tabular ones to
 * addPartDetails and the rest to text rows (addPartTexts) and an image Gallery (addFilePart).
 * Table headers and values are "|"-separated strings split with one shared pattern, and value rows
 * reuse the header's LayoutParams so cells line up under their columns. clearAll removes every
 * child and empties views.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.tijianjiuzhen.vo.MedicalReport;
import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalFile;
import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalPart;
import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalText;

import java.util.Collections;
import java.util.List;

public class TijianJiuzhenView extends BaseView {
	/**
	 * Escaped because String.split takes a regular expression; a bare "|" would match the empty
	 * string and split between every character.
	 */
	private String regex = "\\|";

	public TijianJiuzhenView(Context context) {
		super(context);
	}

	public TijianJiuzhenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loops over params.length, so columns must have at least as many entries as params;
	 * addPartDetails meets this by sizing params from columns.
	 */
	public View createColumnRow(String[] columns,
			android.widget.LinearLayout.LayoutParams[] params) {
		LinearLayout row = new LinearLayout(this.context);
		row.setGravity(Gravity.CENTER);
		row.setBackgroundColor(Color.parseColor("#e7f1e4"));
		row.setLayoutParams(fullWidthParams);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < params.length; ++i) {
			TextView head = createTextView(columns[i],
					Color.parseColor("#555555"), thirdTextSize,
					smallRowHeight);
			head.setLayoutParams(params[i]);
			row.addView(head);
		}
		return row;
	}

	protected void addFilePart(THealthMedicalPart part) {
		addView(createHeaderView(part.getName()));
		addView(createDivider());
		List<THealthMedicalFile> files = part.getFileList();
		this.addView(createFileGallery(files));
	}

	/**
	 * A field is shown only when isEmptyValue returns false for it, and each shown field is
	 * followed by its own divider, including the last one. All rows go into one white container
	 * that is added once at the end.
	 */
	public void addCaseInfo(MedicalReport report) {
		LinearLayout root = new LinearLayout(this.context);
		root.setGravity(Gravity.CENTER);
		root.setBackgroundColor(Color.WHITE);
		root.setLayoutParams(fullWidthParams);
		root.setOrientation(VERTICAL);

		String medicalTitle = report.getTitle();
		String customerName = report.getCustomerName();
		String customerGender = report.getCustomerGender();
		String birthday = report.getCustomerBirthday();
		String medicalHospital = report.getHospitalName();
		String medicalDepartment = report.getHospitalGroup();
		String doctor = report.getDoctorName();
		String medicalTime = report.getMedicalTime();
		String createTime = report.getCreateTime();
		// The label prefix is "就诊" by default and becomes "体检" when the report type is 1; it is
		// put before the title, hospital, department and time labels.
		String type = "就诊";
		if (report.getType() == 1) {
			type = "体检";
		}
		
		if (!isEmptyValue(medicalTitle)) {
			root.addView(createKeyValueRow(type + "标题", medicalTitle));
			root.addView(createDivider());
		}
		if (!isEmptyValue(customerName)) {
			root.addView(createKeyValueRow("姓名", customerName));
			root.addView(createDivider());
		}
		if (!isEmptyValue(customerGender)) {
			// "1" shows "男"; any other non-empty value shows "女".
			root.addView(createKeyValueRow("性别", customerGender.equals("1")?"男":"女"));
			root.addView(createDivider());
		}
		if (!isEmptyValue(birthday)) {
			root.addView(createKeyValueRow("出生日期", birthday));
			root.addView(createDivider());
		}
		if (!isEmptyValue(medicalHospital)) {
			root.addView(createKeyValueRow(type + "医院", medicalHospital));
			root.addView(createDivider());
		}
		if (!isEmptyValue(medicalDepartment)) {
			root.addView(createKeyValueRow(type + "科室", medicalDepartment));
			root.addView(createDivider());
		}
		if (!isEmptyValue(doctor)) {
			root.addView(createKeyValueRow("医生", doctor));
			root.addView(createDivider());
		}
		if (!isEmptyValue(medicalTime)) {
			root.addView(createKeyValueRow(type + "时间", medicalTime));
			root.addView(createDivider());
		}
		if (!isEmptyValue(createTime)) {
			root.addView(createKeyValueRow("记录时间", createTime));
			root.addView(createDivider());
		}
		this.addView(root);
	}

	/**
	 * Places a grey label, a vertical separator and a value cell side by side; the label uses
	 * labelParams, and both the row and the value use valueParams.
	 */
	protected View createLabelRow(String text1, String text2) {
		LinearLayout row = new LinearLayout(this.context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		row.setLayoutParams(valueParams);
		TextView label = createTextView(text1,
				Color.parseColor("#555555"), thirdTextSize, mediumRowHeight);
		label.setBackgroundColor(Color.parseColor("#e9eaea"));
		label.setLayoutParams(labelParams);
		label.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout divider = new LinearLayout(this.context);
		divider.setOrientation(LinearLayout.HORIZONTAL);
		divider.setLayoutParams(verticalDividerParams);
		divider.setBackgroundColor(Color.parseColor("#beb8b8"));
		TextView value = createTextView(text2,
				Color.parseColor("#555555"), thirdTextSize, mediumRowHeight);
		value.setLayoutParams(valueParams);
		value.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(label);
		row.addView(divider);
		row.addView(value);
		return row;
	}

	public View createValueRow(String[] cells,
			android.widget.LinearLayout.LayoutParams[] params) {
		LinearLayout row = new LinearLayout(this.context);
		row.setBackgroundColor(Color.parseColor("#ffffff"));
		row.setGravity(Gravity.CENTER);
		row.setLayoutParams(fullWidthParams);
		row.setOrientation(LinearLayout.HORIZONTAL);
		// Loops over cells up to the number of params; fields beyond the header are not
		// shown.
		for (int i = 0; i < cells.length && i < params.length; ++i) {
			String v = cells[i];
			TextView column = createTextView(v,
					Color.parseColor("#555555"), thirdTextSize,
					this.smallRowHeight);
			// The whole row is highlighted if any shown cell is exactly "偏高" or "偏低"; the cell
			// text is shown as given, not turned into arrows.
			if (v.equals("偏高") || v.equals("偏低")) {
				row.setBackgroundColor(Color.parseColor("#cd6455"));
			}
			column.setLayoutParams(params[i]);
			// This 56 dp minimum replaces the smallRowHeight minimum set in createTextView.
			column.setMinimumHeight(toPx(56));
			row.addView(column);
		}
		return row;
	}

	/**
	 * For each text item, adds a name row, a value cell and a divider. A remark row with the "备注："
	 * prefix follows only when the part's remark is non-empty.
	 */
	public void addPartTexts(THealthMedicalPart part) {
		addView(createHeaderView(part.getName()));
		addView(createDivider());
		List<THealthMedicalText> texts = part.getTextList();
		for (THealthMedicalText textItem : texts) {
			this.addView(createRow(textItem.getName()));
			View textValue = createCellView(textItem.getValue());
			this.addView(textValue);
			View divider = createDivider();
			this.addView(divider);
		}
		if (!TextUtils.isEmpty(part.getRemark())) {
			String exts = part.getRemark();
			this.addView(createRow("备注：    " + exts));
		}
	}

	/**
	 * Sends each part to a builder by its head and type. A part of type 6 reaches the second
	 * branch only when its head is empty, so addPartDetails then takes its headerless path.
	 */
	public void addParts(List<THealthMedicalPart> parts) {
		for (THealthMedicalPart part : parts) {
			String columnRaw = part.getHead();
			int tableType = part.getType();
			if (!TextUtils.isEmpty(columnRaw) && tableType != 1
					&& tableType != 2 && tableType != 4) {
				// Drops the first header column, up to and including the first "|", and writes the
				// result back with setHead, so "a|b|c" becomes "b|c". With no "|", indexOf returns
				// -1 and substring(0) leaves the head unchanged. Because the part itself is
				// changed, running addParts again on it drops another column.
				int si = columnRaw.indexOf("|");
				columnRaw = columnRaw.substring(si + 1, columnRaw.length());
				part.setHead(columnRaw);
				this.addPartDetails(part);
			} else if (tableType == 6) {
				this.addPartDetails(part);
			} else {
				// Parts that reach this branch can show both text rows and a file gallery, in that
				// order.
				if (!part.getTextList().isEmpty()) {
					addPartTexts(part);
				}
				if (!part.getFileList().isEmpty()) {
					addFilePart(part);
				}
			}
		}
	}

	/**
	 * Sorts the caller's list in place before building the adapter and the click listener, so both
	 * see the same order and a clicked position matches the file shown there.
	 */
	protected View createFileGallery(List<THealthMedicalFile> imgUrlList) {
		Gallery imgGallery = new Gallery(this.context);
		imgGallery.setSpacing(this.toPx(5));
		imgGallery.setBackgroundColor(Color.WHITE);

		Collections.sort(imgUrlList, new FileIndexComparator(this));

		imgGallery.setAdapter(new FileIconAdapter(this, imgUrlList));
		imgGallery.setOnItemClickListener(new FileClickListener(this, imgUrlList));
		return imgGallery;
	}

	public void addPartDetails(THealthMedicalPart part) {
		addView(createHeaderView(part.getName()));
		addView(createDivider());
		String columnRaw = part.getHead();
		if (!TextUtils.isEmpty(columnRaw)) {
			// Each column's weight is the character length of its header text, so headers "ab" and
			// "abcd" get one third and two thirds of the width.
			String[] columns = columnRaw.split(regex);
			LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[columns.length];
			for (int i = 0; i < columns.length; ++i) {
				params[i] = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, columns[i]
								.length());
			}
			this.addView(createColumnRow(columns, params));
			List<THealthMedicalText> texts = part.getTextList();
			for (THealthMedicalText textItem : texts) {
				this.addView(createRow(textItem.getName()));
				String value = textItem.getValue();
				// Value cells reuse the header params, so fields beyond the header are not shown
				// by createValueRow.
				String[] cells = value.split(regex);
				this.addView(createValueRow(cells, params));
				View divider = createDivider();
				this.addView(divider);
			}
		} else {
			List<THealthMedicalText> texts = part.getTextList();
			for (THealthMedicalText textItem : texts) {
				String item = textItem.getValue();
				// split drops trailing empty fields, so "a|b||" gives two cells and two
				// equal-weight columns. Each row gets its own params sized to its cell count, and
				// the item's name is not shown.
				String[] cells = item.split(regex);
				LinearLayout.LayoutParams[] params = new LinearLayout.LayoutParams[cells.length];
				for (int i = 0; i < cells.length; ++i) {
					params[i] = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params[i].weight = 1;
				}
				this.addView(createValueRow(cells, params));
				View divider = createDivider();
				this.addView(divider);
			}
		}
	}

	/**
	 * removeAllViews does not touch the views list, so it is emptied separately.
	 */
	public void clearAll() {
		removeAllViews();
		views.clear();
	}
}
