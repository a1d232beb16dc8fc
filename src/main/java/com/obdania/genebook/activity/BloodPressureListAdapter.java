/*
 * Builds the rows of a blood-pressure reading list. Each row is a new horizontal LinearLayout with
 * four columns: systolic/diastolic, a status label chosen from the isUnusual code, the pulse, and
 * a date stacked over a time. Layout params and text size are read from the owning activity on
 * every call. When listType is 0 and the list is empty, getCount reports one row and getView shows
 * the reminder text there. Empty lists of other types show nothing, and a null list reports zero
 * rows.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.util.DateUtil;

import java.util.List;

class BloodPressureListAdapter extends BaseAdapter {

    final GeneBookBloodPressureAcitvity activity;

    private List<VipBloodpressure> items;

    private Context context;

    /**
     * 0 turns on the placeholder row for an empty list.
     */
    private int listType;

    public BloodPressureListAdapter(
            GeneBookBloodPressureAcitvity geneBookBloodPressureAcitvity,
            Context context, List items, int listType) {
        activity = geneBookBloodPressureAcitvity;
        this.context = context;
        // The list reference is held, not copied, so rows always read the caller's current
        // contents.
        this.items = items;
        this.listType = listType;
    }

    @Override
    public int getCount() {

        if (items != null) {
            // Example: listType 0 with an empty list gives 1 row; listType 2 with an empty list
            // gives 0.
            if (listType == 0 && items.size() == 0) {
                return 1;
            }
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId always return null and 0; rows are built from items directly by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so every call inflates nothing and constructs the whole row in
        // code.
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(activity.itemLayoutParams);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(0, 10, 0, 10);

        // This is the same condition as in getCount. The single placeholder row therefore never
        // reaches items.get on an empty list.
        if (listType == 0 && items.size() == 0) {

            // 没有血压数据的情况
            TextView tip = new TextView(context);
            tip.setText(R.string.xueyaRemind3);
            tip.setLayoutParams(activity.wrapParams);
            tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.thirdTextSize);
            tip.setTextColor(activity.getResources().getColor(R.color.textcolor));
            tip.setPadding(0, 5, 0, 25);
            layout.addView(tip);

        } else {

            VipBloodpressure item = items.get(position);

            TextView bloodPressureElement = new TextView(context);

            // Example: systolic 120 and diastolic 80 produce the text "120/80".
            bloodPressureElement.setText(item.getSystolic() + "/"
                    + item.getDiastolic());
            // The pressure column uses columnParams3, status and pulse use columnParams1, and date
            // and time use columnParams2.
            bloodPressureElement.setLayoutParams(activity.columnParams3);
            bloodPressureElement.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.thirdTextSize);
            bloodPressureElement.setGravity(Gravity.CENTER);
            bloodPressureElement.setTextColor(activity.getResources().getColor(
                    R.color.textcolor));

            layout.addView(bloodPressureElement);

            TextView stateElement = new TextView(context);

            // getIsUnusual is unboxed with intValue, so it must be non-null for each item. Codes 0
            // through 6 map to xueyaLow, xueyaPerfect, xueyaMid, xueyaHigh, xueyaHigh2, xueyaHigh3
            // and xueyaHigh4 in that order; any other code leaves the status empty.
            if (item.getIsUnusual().intValue() == 0) {
                stateElement.setText(R.string.xueyaLow);
            } else if (item.getIsUnusual().intValue() == 1) {
                stateElement.setText(R.string.xueyaPerfect);
            } else if (item.getIsUnusual().intValue() == 2) {
                stateElement.setText(R.string.xueyaMid);
            } else if (item.getIsUnusual().intValue() == 3) {
                stateElement.setText(R.string.xueyaHigh);
            } else if (item.getIsUnusual().intValue() == 4) {
                stateElement.setText(R.string.xueyaHigh2);
            } else if (item.getIsUnusual().intValue() == 5) {
                stateElement.setText(R.string.xueyaHigh3);
            } else if (item.getIsUnusual().intValue() == 6) {
                stateElement.setText(R.string.xueyaHigh4);
            }

            stateElement.setLayoutParams(activity.columnParams1);
            stateElement.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.thirdTextSize);
            stateElement.setGravity(Gravity.CENTER);
            stateElement
                    .setTextColor(activity.getResources().getColor(R.color.textcolor));
            layout.addView(stateElement);

            TextView heartElement = new TextView(context);

            heartElement.setText(item.getPulse() + "");
            heartElement.setLayoutParams(activity.columnParams1);
            heartElement.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.thirdTextSize);
            heartElement.setGravity(Gravity.CENTER);
            heartElement
                    .setTextColor(activity.getResources().getColor(R.color.textcolor));

            layout.addView(heartElement);

            LinearLayout dateTime = new LinearLayout(context);
            dateTime.setLayoutParams(activity.columnParams2);
            dateTime.setOrientation(LinearLayout.VERTICAL);
            dateTime.setGravity(Gravity.CENTER);

            // createTime is formatted twice, as yyyy-MM-dd above and 24-hour HH:mm below.
            TextView dateElement = new TextView(context);
            dateElement.setText(DateUtil.formatDate(item.getCreateTime(),
                    "yyyy-MM-dd"));
            dateElement.setLayoutParams(activity.wrapParams);
            dateElement.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.thirdTextSize);
            dateElement.setTextColor(activity.getResources()
                    .getColor(R.color.textcolor));
            dateElement.setGravity(Gravity.CENTER);
            dateTime.addView(dateElement);

            TextView timeElement = new TextView(context);

            timeElement.setText(DateUtil.formatDate(item.getCreateTime(),
                    "HH:mm"));
            timeElement.setLayoutParams(activity.wrapParams);
            timeElement.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.thirdTextSize);
            timeElement.setTextColor(activity.getResources()
                    .getColor(R.color.textcolor));
            timeElement.setGravity(Gravity.CENTER);
            dateTime.addView(timeElement);

            layout.addView(dateTime);
        }

        // Set after either branch, so placeholder and data rows look the same.
        layout.setBackgroundResource(R.drawable.health_list_item_bg);

        return layout;
    }
}
