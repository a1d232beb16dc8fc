/*
 * A spinner-like row that shows the selected string and, when tapped, opens a SelectPopupWindow as
 * a drop-down as wide as the row. setItems stores the items, creates the popup and selects index 0
 * when the array is non-empty. It must run before setSelection or before a tap does anything.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

public class MySpinner extends LinearLayout implements View.OnClickListener {

	private SelectPopupWindow popup;
	TextView textView;
	private Context context;
	int selectedIndex;
	private String[] items;
	
	public String getSelectedText() {
		return textView.getText().toString();
	}
	
	/**
	 * Only the upper bound is checked: an index past the end is ignored, while a negative index
	 * throws. The listener fires even when the index is unchanged.
	 */
	public void setSelection(int index) {
		if(items.length > index) {
			textView.setText(items[index]);
			selectedIndex = index;
			if(selectListener != null) {
				selectListener.onIndexChanged(selectedIndex);
			}
		}
	}
	
	public void setOnSelectListener(OnIndexChangeListener listener) {
		selectListener = listener;
	}
	
	/**
	 * Set the listener first if the initial selection of index 0 should be reported.
	 */
	public void setItems(String[] items) {
		this.items = items;
		if(items.length > 0) {
			textView.setText(items[0]);
			selectedIndex = 0;
			if(selectListener != null) {
				selectListener.onIndexChanged(selectedIndex);
			}
		}
		popup = new SelectPopupWindow(context, items);
		popup.setItemClickListener(new MySpinnerItemListener(this,items));
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	public void initViews() {
		LinearLayout root = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.genebook_myspinner, this, true);
		root.setOnClickListener(this);
		textView = (TextView)findViewById(R.id.text);
	}
	
	OnIndexChangeListener selectListener;

	@Override
	public void onClick(View v) {
		if(popup != null) {
			popup.setWidth(v.getWidth());
			popup.showAsDropDown(v);
		}
	}
	
	public MySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public MySpinner(Context context) {
		super(context, null);
	}
}
