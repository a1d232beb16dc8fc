/*
 * Adapts the activity's side-menu list into two kinds of row, chosen by each item's index. Index 0
 * rows are headers showing a SimpleItem's name. Other rows show a TreeItem with an icon, text and
 * a check mark. Only index 1 rows are enabled, so headers cannot be clicked. Inflated rows keep
 * their child views in an ItemViewHolder tag for reuse.
 */
package com.obdania.genebook.activity;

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

class DataBrowserMenuAdapter extends BaseAdapter {
	private List<Indexed> items;
	private Context context;
	private int lastPosition = 0;
	final GeneBookDatabrowserActivity activity;

	public DataBrowserMenuAdapter(GeneBookDatabrowserActivity activity, Context paramContext,
			List paramList) {
		this.activity = activity;
		this.items = paramList;
		this.context = paramContext;
	}

	public Indexed getItemAt(int paramInt) {
		return this.items.get(paramInt);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return getItemAt(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return 0;
	}

	/**
	 * The index doubles as the view type, so with getViewTypeCount at 2 each index must be 0 or 1.
	 * It also makes the recycled view arrive already inflated with the matching layout.
	 */
	@Override
	public int getItemViewType(int paramInt) {
		return ((Indexed) this.items.get(paramInt)).getIndex();
	}

	@Override
	public View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		// Index 0 items are cast to SimpleItem and all others to TreeItem, so a mismatched item
		// throws ClassCastException.
		Indexed localIndexed = getItemAt(paramInt);
		if (localIndexed.getIndex() == 0) {
			ItemViewHolder localObject2;
			if (paramView == null) {
				paramView = LayoutInflater.from(this.context).inflate(
						R.layout.genebook_home_left_item_tag, null);
				localObject2 = new ItemViewHolder(activity);
				localObject2.text = ((TextView) paramView
						.findViewById(R.id.homeLeftItemInfo));
				paramView.setTag(localObject2);
			} else {
				localObject2 = (ItemViewHolder) paramView.getTag();
			}
			localObject2.text
					.setText(((SimpleItem) localIndexed).getName());
		} else {
			ItemViewHolder localObject2;
			if (paramView == null) {
				paramView = LayoutInflater.from(this.context).inflate(
						R.layout.genebook_home_left_item, null);
				localObject2 = new ItemViewHolder(activity);
				localObject2.text = ((TextView) paramView
						.findViewById(R.id.homeLeftItemInfo));
				localObject2.icon = ((ImageView) paramView
						.findViewById(R.id.homeLeftItemImage));
				localObject2.check = ((ImageView) paramView
						.findViewById(R.id.chose));
				paramView.setTag(localObject2);
			} else {
				localObject2 = (ItemViewHolder) paramView.getTag();
			}
			TreeItem localTreeItem = ((TreeItem) localIndexed);
			// An expanded item acts as the open/close toggle: its arrow and text follow whether
			// the underlying item is open. Otherwise the state string is the text, and the level
			// is used directly as a drawable resource id.
			if (localTreeItem.isExpanded()) {
				if (localTreeItem.getItem().isOpen()) {
					localObject2.icon
							.setImageResource(R.drawable.home_arrow_top);
					localObject2.text
							.setText(activity.closeMenuText);
				} else {
					localObject2.icon
							.setImageResource(R.drawable.home_arrow_down);
					localObject2.text
							.setText(activity.openMenuText);
				}
			} else {
				localObject2.text.setText(localTreeItem
						.getState());
				localObject2.icon.setImageResource(localTreeItem
						.getLevel());

			}
			if (localTreeItem.isSelected()) {
				// 0 and 8 are View.VISIBLE and View.GONE. Both branches set the visibility because
				// a recycled row keeps the previous row's setting.
				localObject2.check.setVisibility(0);
			} else {
				localObject2.check.setVisibility(8);
			}
		}
		return paramView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isEnabled(int paramInt) {
		return getItemAt(paramInt).getIndex() == 1;
	}
}
