/*
 * Feeds a list view with one row per blood sugar record, each row built in code from layout
 * parameters and a text size held by the activity. A row shows the value, a state label, a flag
 * label and a stacked date and time column. In mode 0 an empty list yields a single reminder row
 * instead of no rows.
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
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.util.DateUtil;

import java.util.List;

/**
 * 功  能： 血糖adapter
 *
 */
class BloodSugarAdapter extends BaseAdapter {
    private Context context;
    /**
     * Mode 0 makes an empty list render one reminder row; any other mode renders nothing for it.
     */
    private int mode;
    private List<VipBloodSugar> sugars;
    final GeneBookBloodSugerActivity activity;

    /**
     * 构造函数
     * @param context
     * @param sugars
     * @param mode
     */
    public BloodSugarAdapter(GeneBookBloodSugerActivity activity, Context context, List sugars, int mode) {
        // The raw List is stored into the typed field unchecked, so every element must be a
        // VipBloodSugar or getView fails with a ClassCastException.
        this.activity = activity;
        this.context = context;
        this.sugars = sugars;
        this.mode = mode;
    }

    @Override
    /**
     * view个数
     */
    public int getCount() {
        // A null list gives zero rows. For mode 0 with an empty list the count is raised to 1 so
        // getView draws the reminder: mode 0 with 0 records returns 1, while mode 1 with 0 records
        // returns 0.
        if (sugars != null) {
            return (mode == 0 && sugars.size() == 0) ? 1 : sugars.size();
        }
        return 0;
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
    /**
     * 设置item内容
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is not reused, so each scroll creates
        // fresh views.
        LinearLayout tr = new LinearLayout(context);
        tr.setLayoutParams(activity.itemLayoutParams);
        tr.setGravity(Gravity.CENTER);
        tr.setOrientation(LinearLayout.HORIZONTAL);
        tr.setPadding(0, 10, 0, 10);
        // This is the same test as in getCount, so for an empty list position 0 is the placeholder
        // row and sugars.get is never reached.
        if (mode == 0 && sugars.size() == 0) {
            TextView textView = new TextView(context);
            textView.setText(R.string.xuetangRemind3);
            textView.setLayoutParams(activity.wrapParams);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.thirdTextSize);
            textView.setTextColor(activity.getResources().getColor(R.color.textcolor));
            textView.setPadding(0, 5, 0, 25);
            tr.addView(textView);
        } else {
            VipBloodSugar sugar = sugars.get(position);
            TextView txtBg = new TextView(context);
            // Concatenating with "" turns the value into text whatever its numeric or boxed type.
            txtBg.setText(sugar.getBg() + "");
            txtBg.setLayoutParams(activity.columnParams1);
            txtBg.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.thirdTextSize);
            txtBg.setGravity(Gravity.CENTER);
            txtBg.setTextColor(activity.getResources().getColor(R.color.textcolor));
            tr.addView(txtBg);

            TextView txtState = new TextView(context);
            // State codes "1", "2" and "3" pick the low, middle and high labels; any other code,
            // including null, leaves the text empty.
            if ("1".equals(sugar.getState())) {
                txtState.setText(R.string.xuetangLow);
            } else if ("2".equals(sugar.getState())) {
                txtState.setText(R.string.xuetangMid);
            } else if ("3".equals(sugar.getState())) {
                txtState.setText(R.string.xuetangHigh);
            }
            txtState.setLayoutParams(activity.columnParams1);
            txtState.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.thirdTextSize);
            txtState.setTextColor(activity.getResources().getColor(R.color.textcolor));
            txtState.setGravity(Gravity.CENTER);
            tr.addView(txtState);

            TextView txtFlag = new TextView(context);
            // Flags "1" and "2" pick the kongfu and canhou strings; a null flag or any other value
            // falls back to a fixed literal label.
            if (null != sugar.getFlag() && sugar.getFlag().equals("1")) {
                txtFlag.setText(activity.getString(R.string.kongfu));
            } else if (null != sugar.getFlag() && sugar.getFlag().equals("2")) {
                txtFlag.setText(activity.getString(R.string.canhou));
            } else {
                txtFlag.setText("未知");
            }
            txtFlag.setLayoutParams(activity.columnParams1);
            txtFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.thirdTextSize);
            txtFlag.setGravity(Gravity.CENTER);
            txtFlag.setTextColor(activity.getResources().getColor(R.color.textcolor));
            tr.addView(txtFlag);

            // Date and time share one column, stacked vertically, and both are formatted from the
            // same createTime with different patterns.
            LinearLayout dateLayout = new LinearLayout(context);
            dateLayout.setLayoutParams(activity.columnParams2);
            dateLayout.setOrientation(LinearLayout.VERTICAL);
            dateLayout.setGravity(Gravity.CENTER);

            TextView txtDate = new TextView(context);
            txtDate.setText(DateUtil.formatDate(sugar.getCreateTime(), "yyyy-MM-dd"));
            txtDate.setLayoutParams(activity.wrapParams);
            txtDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.thirdTextSize);
            txtDate.setTextColor(activity.getResources().getColor(R.color.textcolor));
            txtDate.setGravity(Gravity.CENTER);
            dateLayout.addView(txtDate);

            TextView txtTime = new TextView(context);
            txtTime.setText(DateUtil.formatDate(sugar.getCreateTime(), "HH:mm"));
            txtTime.setLayoutParams(activity.wrapParams);
            txtTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.thirdTextSize);
            txtTime.setTextColor(activity.getResources().getColor(R.color.textcolor));
            txtTime.setGravity(Gravity.CENTER);
            dateLayout.addView(txtTime);

            tr.addView(dateLayout);
        }
        // This is set after both branches, so the placeholder row and the record rows share one
        // background.
        tr.setBackgroundResource(R.drawable.health_list_item_bg);
        return tr;
    }
}
