/*
 * Shows one row per alarm map in items, filling title and info from the map's "title" and "info"
 * values. items is the list handed in at construction, so edits to another list only appear if
 * that list is this same object. getItem returns null and getItemId returns 0, so callers read
 * rows from items directly.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.obdania.genebook.R;

import java.util.List;
import java.util.Map;

// 闹钟listview的adapter
class SetTimeListAdapter extends BaseAdapter {
  final GeneBookMoreSetTimeListActivity activity;
  private LayoutInflater inflater;
  List<Map<String, Object>> items;
  /**
   * Shared across calls and reassigned on each getView; it only ever holds the views of the row
   * bound last.
   */
  SetTimeViewHolder holder = null;

  public SetTimeListAdapter(GeneBookMoreSetTimeListActivity activity, Context context, List items) {
    super();
    this.activity = activity;
    this.inflater = LayoutInflater.from(context);
    this.items = items;
  }

  @Override
  public int getCount() {

    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // New rows are inflated and tagged with a fresh holder, while recycled rows take their holder
    // back from the tag.
    if (convertView == null) {
      convertView = inflater.inflate(
          R.layout.genebook_more_medicine_on_time_list, null);
      holder = new SetTimeViewHolder(activity);
      holder.imageButton = (Button) convertView.findViewById(R.id.img);
      holder.titleView = (TextView) convertView.findViewById(R.id.title);
      holder.infoView = (TextView) convertView.findViewById(R.id.info);

      convertView.setTag(holder);
    } else {
      holder = (SetTimeViewHolder) convertView.getTag();
    }

    // Null values are skipped, so the row's TextView keeps whatever text it already had.
    if (items.get(position).get("title") != null)
      holder.titleView.setText((String) items.get(position).get("title"));

    if (items.get(position).get("info") != null)
      holder.infoView.setText((String) items.get(position).get("info"));

    return convertView;
  }
}
