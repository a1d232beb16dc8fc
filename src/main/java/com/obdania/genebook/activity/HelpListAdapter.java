/*
 * Supplies the help list's rows from the activity's helpItems. Each row shows the title and
 * drawable resource stored in its map.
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

import java.util.List;

class HelpListAdapter extends BaseAdapter {
  final GeneBookMoreHelpActivity activity;
  private LayoutInflater inflater;

  /**
   * Rows are read from activity.helpItems on every call rather than from data, so changes there
   * appear after notifyDataSetChanged.
   */
  public HelpListAdapter(GeneBookMoreHelpActivity activity, Context context, List data) {
    this.activity = activity;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return activity.helpItems.size();
  }

  @Override
  public Object getItem(int position) {
    // getItem and getItemId return null and 0 for every row, so click handlers must work from the
    // position.
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    HelpViewHolder holder;

    // Inflates a row only when no recycled view is passed in, and caches its two views in a holder
    // tag so reused rows skip findViewById.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.genebook_more_list_item, null);
      holder = new HelpViewHolder(activity);
      holder.titleView = (TextView) convertView.findViewById(R.id.more_title);
      holder.imageView = (ImageView) convertView.findViewById(R.id.more_image);
      convertView.setTag(holder);
    } else {
      holder = (HelpViewHolder) convertView.getTag();
    }

    holder.titleView.setText(activity.helpItems.get(
                                 position).get("title").toString());
    // Each map's image value must be an Integer resource id, or the cast fails.
    holder.imageView.setImageDrawable(activity.getResources()
                                      .getDrawable((Integer) activity.helpItems.get(position).get("image")));
    return convertView;
  }
}
