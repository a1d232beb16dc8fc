/*
 * Builds the More menu rows, binding each row's title text and icon drawable from the map at its
 * position. Count and contents are read live, so list updates appear after notifyDataSetChanged.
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

/**
 * Reads rows straight from activity.dataList; the data list passed to the constructor is ignored.
 */
class MoreListAdapter extends BaseAdapter {
    @Override
    public Object getItem(int position) {
        // Returns null and id 0 for every row; callers must look items up in dataList themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    final GeneBookMoreActivity activity;
    private LayoutInflater inflater;

    public MoreListAdapter(GeneBookMoreActivity activity, Context context, List data) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count must match the list getView reads, so dataList supplies both.
        return activity.dataList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreViewHolder holder;

        // A row view is inflated and its views looked up only when no recycled view is passed in.
        // Recycled rows reuse the holder stored as their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.genebook_more_list_item, null);
            holder = new MoreViewHolder(activity);
            holder.titleView = (TextView) convertView.findViewById(R.id.more_title);
            holder.imageView = (ImageView) convertView.findViewById(R.id.more_image);
            convertView.setTag(holder);
        } else {
            holder = (MoreViewHolder) convertView.getTag();
        }

        // Each map needs a title whose toString is shown and an Integer drawable id under image. A
        // missing key throws a NullPointerException, and a non-Integer id throws a
        // ClassCastException.
        holder.titleView.setText(activity.dataList.get(position).get("title").toString());
        holder.imageView.setImageDrawable(activity.getResources().getDrawable(
                (Integer) activity.dataList.get(position).get("image")));
        return convertView;
    }
}
