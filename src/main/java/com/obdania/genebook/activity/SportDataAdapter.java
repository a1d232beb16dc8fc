/*
 * List adapter that shows the run's routeSegments, one SportRecord per row. Each row keeps a
 * ViewHolder in its tag, so a recycled row is refilled without looking up its views again. The
 * four text views are filled from getSportCount via formatMinSec, getSportType via formatDuration,
 * getSportEnvironment divided by 1000, and getSpeed.
 */
package com.obdania.genebook.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.model.SportRecord;
import com.obdania.genebook.util.DateTimeUtil;

public class SportDataAdapter extends BaseAdapter {

    final GeneBookSportRunActivity activity;

    public SportDataAdapter(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        // The count is read live from routeSegments, so the list only shows changes after
        // notifyDataSetChanged is called.
        return activity.routeSegments.size();
    }

    public Object getItem(int position) {
        return activity.routeSegments.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        // A row is inflated only when there is no recycled view; inflating with a null parent
        // ignores the layout's root layout parameters.
        if (convertView == null) {
            holder = new ViewHolder(activity);
            view = LayoutInflater.from(activity).inflate(
                    R.layout.genebook_sport_dataview_data, null);
            holder.timeView = (TextView) view
                    .findViewById(R.id.sportTime);
            holder.totalTimeView = (TextView) view
                    .findViewById(R.id.sportTotalTime);
            holder.distanceView = (TextView) view
                    .findViewById(R.id.sportDistance);
            holder.speedView = (TextView) view
                    .findViewById(R.id.sportSpeed);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every element of routeSegments must be a SportRecord, or this cast throws
        // ClassCastException.
        SportRecord record = (SportRecord) activity.routeSegments.get(position);
        holder.timeView.setText(DateTimeUtil
                .formatMinSec(record.getSportCount()));
        holder.totalTimeView.setText(DateTimeUtil.formatDuration(record
                .getSportType()));
        holder.distanceView.setText((new StringBuilder(String.valueOf(record
                .getSportEnvironment() / 1000))).toString());
        holder.speedView.setText((new StringBuilder(
                String.valueOf(record.getSpeed()))).toString());
        return view;
    }
}
