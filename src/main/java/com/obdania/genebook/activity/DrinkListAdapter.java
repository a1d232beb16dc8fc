/*
 * Shows the activity's water records in a list, one row per record with time, cup name, volume,
 * cup image and a delete button. Row views are reused through a DrinkViewHolder kept as the view
 * tag. Each bind attaches a new DrinkDeleteListener for that record and position.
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

import java.util.LinkedList;

class DrinkListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This list is package-visible; DrinkDeleteListener removes entries from it directly and then
     * calls notifyDataSetChanged.
     */
    LinkedList<WaterRecord> records;
    final GeneBookDietDrinkActivity activity;

    public DrinkListAdapter(GeneBookDietDrinkActivity activity, Context context,
            LinkedList<WaterRecord> records) {
        super();
        this.activity = activity;
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a record is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrinkViewHolder holder = null;
        if (null == convertView) {
            holder = new DrinkViewHolder();
            convertView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.genebook_diet_drinklist_item, null);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.recordTime);
            holder.cupTypeView = (TextView) convertView
                    .findViewById(R.id.recordCupType);
            holder.volumeView = (TextView) convertView
                    .findViewById(R.id.recordCupVolume);
            holder.deleteView = (ImageView) convertView
                    .findViewById(R.id.recordDel);
            holder.cupImage = (ImageView) convertView
                    .findViewById(R.id.cupImage);
        } else {
            // A reused view already carries its holder, set at the end of an earlier bind.
            holder = (DrinkViewHolder) convertView.getTag();
        }
        WaterRecord record = records.get(position);
        // Time text longer than five characters is split on spaces, and the second part is cut to
        // its first five characters, e.g. hh:mm out of hh:mm:ss. Shorter text is shown as it is.
        if (record.getTimeText().length() > 5) {
            holder.timeView
                    .setText(record.getTimeText().split(" ")[1].substring(0, 5));
        } else {
            holder.timeView.setText(record.getTimeText());
        }
        // getCupType is clamped to 1..3, so subtracting one gives an index of 0..2 into the
        // activity's cup name and image arrays.
        holder.cupTypeView.setText(activity.cupNames[record.getCupType() - 1]);
        holder.volumeView.setText(record.getWaterAmount() + "ml");
        holder.cupImage.setImageResource(activity.cupImages[record
                .getCupType() - 1]);
        holder.deleteView
                .setOnClickListener(new DrinkDeleteListener(this, record,
                        position));
        convertView.setTag(holder);
        return convertView;
    }
}
