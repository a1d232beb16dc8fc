/*
 * Builds the expandable sport list: month groups with an open or closed arrow, and sport rows with
 * a sport-type icon and an upload marker. Each row is tagged with its group and child index for
 * the long-press handler, and the parent adapter then fills the text fields.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;

import com.obdania.genebook.R;

import java.util.List;
import java.util.Map;

public class SportExpandableAdapter extends SimpleExpandableListAdapter {
	private Context context;
	final GeneBookSportActivity owner;
	public SportExpandableAdapter(GeneBookSportActivity owner, Context context, List<? extends Map<String, ?>> groupData,
			int groupLayout, String[] groupFrom, int[] groupTo,
			List<? extends List<? extends Map<String, ?>>> childData,
			int childLayout, String[] childFrom, int[] childTo) {
		super(context, groupData, groupLayout, groupFrom, groupTo, childData,
				childLayout, childFrom, childTo);
		this.owner = owner;
		this.context = context;
	}

	// 子listview设置的相关属性
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View childView;
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			childView = mInflater.inflate(R.layout.genebook_sportlist_child,
					null);
		} else
			childView = convertView;
		ImageView image = (ImageView) childView.findViewById(R.id.image);
		ImageView isUploadImageV = (ImageView) childView
				.findViewById(R.id.isUpload);
		// Row data is read from owner.dayChildren rather than the adapter's own childData, so both
		// must keep the same positions.
		String sportType = owner.dayChildren.get(groupPosition).get(childPosition)
				.get("sportType");

		// sportType "1" walk, "2" run, "3" cycle, "4" climb; any other value sets no icon, so a
		// recycled view keeps the last one it showed.
		if ("2".equals(sportType)) {
			image.setImageResource(R.drawable.run_icon);
		} else if ("3".equals(sportType)) {
			image.setImageResource(R.drawable.cycle_icon);
		} else if ("1".equals(sportType)) {
			image.setImageResource(R.drawable.walk_icon);
		} else if ("4".equals(sportType)) {
			image.setImageResource(R.drawable.climb_icon);
		}

		// isUpload "0" hides the marker; any other value, null included, shows it.
		if ("0".equals((owner.dayChildren.get(groupPosition).get(childPosition)
				.get("isUpload")))) {
			isUploadImageV.setVisibility(View.GONE);
		} else {
			isUploadImageV.setVisibility(View.VISIBLE);
		}

		// Setting the plain tag does not remove keyed tags, so "child" and both indices sit
		// together for ChildLongClickListener to read.
		childView.setTag("child");
		childView.setTag(R.id.group, groupPosition);
		childView.setTag(R.id.child, childPosition);
		// The prepared view goes to the parent adapter, which reuses a non-null view and binds the
		// from/to text fields into it.
		return super.getChildView(groupPosition, childPosition, isLastChild,
				childView, parent);
	}

	// 父listview设置的相关属性
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.genebook_sportlist_group,
					null);
		}
		ImageView groupIcon = (ImageView) convertView.findViewById(R.id.sportGroupIcon);
		if (isExpanded) {
			groupIcon.setImageResource(R.drawable.group_open);
		} else {
			groupIcon.setImageResource(R.drawable.group_close);
		}
		// The "group" tag makes ChildLongClickListener ignore long presses on headers.
		convertView.setTag("group");
		return super.getGroupView(groupPosition, isExpanded, convertView,
				parent);
	}
}
