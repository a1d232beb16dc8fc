/*
 * List adapter that shows two kinds of rows from one list. Entries with index 0 become plain tag
 * rows showing a name. Other entries become item rows with a state text and a level image. The
 * entry's index doubles as its view type, so a recycled row comes back with the layout and holder
 * of its kind. Only index-1 rows are enabled for clicks.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.Indexed;
import com.obdania.genebook.pojo.SimpleItem;
import com.obdania.genebook.pojo.TreeItem;

import java.util.List;

class HomeLeftAdapter extends BaseAdapter {
	private Context context;
	private List<Indexed> items;
	private int selected = 0;
	final RecordView owner;

	/**
	 * The list is raw-typed and must hold only Indexed entries. Index-0 entries must be SimpleItem
	 * and the rest TreeItem, or the casts in getView throw.
	 */
	public HomeLeftAdapter(RecordView owner, Context context, List items) {
		this.owner = owner;
		this.items = items;
		this.context = context;
	}

	public Indexed getEntry(int index) {
		return items.get(index);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Used directly as the view type, so every index must be 0 or 1 to stay within the two
		// types declared below.
		return getEntry(position).getIndex();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Indexed indexed = getEntry(position);
		ItemViewHolder holder = null;
		View view = null;
		if (0 == indexed.getIndex()) {

			if (null == convertView) {
				view = LayoutInflater.from(context).inflate(
						R.layout.genebook_home_left_item_tag, null);
				holder = new ItemViewHolder(owner);
				holder.label = (TextView) view
						.findViewById(R.id.homeLeftItemInfo);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ItemViewHolder) view.getTag();
			}
			holder.label.setText(((SimpleItem) indexed).getName());
		} else {
			if (null == convertView) {
				view = LayoutInflater.from(context).inflate(
						R.layout.genebook_home_left_item, null);
				holder = new ItemViewHolder(owner);

				holder.label = (TextView) view
						.findViewById(R.id.homeLeftItemInfo);
				holder.image = (ImageView) view
						.findViewById(R.id.homeLeftItemImage);
				holder.chooser = (ImageView)view.findViewById(R.id.chose);
				
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ItemViewHolder) view.getTag();

			}
			holder.label.setText(((TreeItem) indexed).getState());
			// The level value is used as a drawable resource id.
			holder.image.setImageResource(((TreeItem) indexed).getLevel());
		}
		return view;
	}
	@Override
	public boolean isEnabled(int position) {
	return getEntry(position).getIndex() == 1;
	}
}
