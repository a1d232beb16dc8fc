/*
 * Shows a focusable popup holding a dark list of the given names. Choosing a row dismisses the
 * popup and then reports the row's position to the listener set with setItemClickListener, if one
 * is set.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obdania.genebook.R;

public class SelectPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
	private Context context;
	private ListView listView;
	private PopupItemListener itemClickListener;
	public SelectPopupWindow(Context context,String[] namelist){
		super(context);
		this.context = context;
		initList(namelist);
	}
	
	private void initList(String[] namelist) {
		listView = new ListView(context);
		listView.setBackgroundColor(Color.parseColor("#2b2f35"));
		listView.setDivider(context.getResources().getDrawable(R.color.popLineColor));
		listView.setDividerHeight(dpToPx(1));
		this.setContentView(listView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.genebook_baseinfo_datashow_date, namelist);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
	}
	
	public int getSelectedPosition(){
		// In touch mode a list keeps no selection, so this returns -1 (INVALID_POSITION). The
		// clicked position reaches callers through onItemSelected instead.
		return listView.getSelectedItemPosition();
	}
	
	public int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 1.5, 1 dp becomes 1.5
        // + 0.5 = 2 pixels.
        return (int) (scale * dp + 0.5);
    }
	
	public void setItemClickListener(PopupItemListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissal happens before the callback, so the listener runs with the popup already
		// closed.
		this.dismiss();
		if(itemClickListener != null){
			itemClickListener.onItemSelected(position);
		}
		
	}

}
