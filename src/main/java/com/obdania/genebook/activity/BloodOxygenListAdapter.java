/*
 * Builds the rows of a blood-oxygen reading list. Each getView call makes a new horizontal
 * LinearLayout that holds the reading value, a status label and a stacked date-and-time column.
 * Sizes, text size and layout params come from fields on the owning activity, so those fields must
 * be set before the list is drawn. When listType is 0 and the list is empty, getCount reports one
 * row and getView fills it with a reminder text in place of a reading.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.util.DateUtil;

import java.util.List;

class BloodOxygenListAdapter extends BaseAdapter {

    final GeneBookBloodOxygenActivity activity;

    private List<VipOxygen> items;
    private Context context;
    /**
     * 0 turns on the single placeholder row for an empty list; any other value shows exactly the
     * items.
     */
    private int listType;

    public BloodOxygenListAdapter(GeneBookBloodOxygenActivity geneBookBloodOxygenActivity, Context context,
                                  List items, int listType) {
        activity = geneBookBloodOxygenActivity;
        this.context = context;
        // The caller's list reference is kept as is, not copied, so items the caller adds or
        // removes later are what the rows read.
        this.items = items;
        this.listType = listType;
    }

    @Override
    public int getCount() {
        if (items != null) {
            // Example: listType 0 with an empty list gives 1, listType 1 with an empty list gives
            // 0, and a null list gives 0 for any type.
            if (listType == 0 && items.size() == 0) {
                return 1;
            }
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, because getView reads straight from items by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused, so a full row is built on every call.
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(activity.itemLayoutParams);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(0, 10, 0, 10);

        // This must match the test in getCount. With an empty list, that one row at position 0
        // takes this branch, so items.get is never reached for it.
        if (listType == 0 && items.size() == 0) {
            // 没有数据的情况

            TextView tip = new TextView(context);
            tip.setText(R.string.xueyangRemind3);
            tip.setLayoutParams(activity.wrapParams);
            tip.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.thirdTextSize);
            tip.setTextColor(activity.getResources().getColor(
                    R.color.textcolor));
            tip.setPadding(0, 5, 0, 25);
            layout.addView(tip);

        } else {

            VipOxygen item = items.get(position);

            // Concatenating with "" turns the reading into text whatever its numeric type.
            TextView oxElement = activity.createLabel(item.getSpo()
                    + "");
            oxElement.setLayoutParams(activity.columnParams1);

            layout.addView(oxElement);

            TextView stateElement = new TextView(context);

            // Criterion "1" picks the low label and "2" the middle label. TextUtils.equals accepts
            // null, so null or any other value leaves the status cell empty.
            if (TextUtils.equals("1", item.getCriterion())) {
                stateElement.setText(R.string.xueyangLow);
            } else if (TextUtils.equals("2", item.getCriterion())) {
                stateElement.setText(R.string.xueyangMid);
            }
            stateElement.setLayoutParams(activity.columnParams1);
            stateElement.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.thirdTextSize);
            stateElement
                    .setTextColor(activity.getResources().getColor(R.color.textcolor));
            stateElement.setGravity(Gravity.CENTER);
            layout.addView(stateElement);

            LinearLayout dateTime = new LinearLayout(context);
            dateTime.setLayoutParams(activity.columnParams2);
            dateTime.setOrientation(LinearLayout.VERTICAL);
            dateTime.setGravity(Gravity.CENTER);

            TextView dateElement = new TextView(context);
            // The same createTime is shown twice: yyyy-MM-dd on the upper line and 24-hour HH:mm
            // below it.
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

        // The placeholder row and the reading rows get the same background.
        layout.setBackgroundResource(R.drawable.health_list_item_bg);

        return layout;
    }

}
