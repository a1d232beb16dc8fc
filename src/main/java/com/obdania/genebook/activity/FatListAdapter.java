/*
 * List adapter that builds a new row for each body-fat record, with columns for fat, body weight,
 * a criterion and water label pair, and the record's date and time. Layout params and label
 * styling come from the fat activity. In mode 0 an empty list shows one hint row instead of
 * nothing. The convertView argument is ignored, so each call creates its own row views.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.util.DateUtil;

import java.util.List;

class FatListAdapter extends BaseAdapter
{

    /**
     * mode 0 enables the empty-list hint row; other modes show only data rows. A null list counts
     * as zero rows.
     */
    public FatListAdapter(GeneBookFatActivity genebookfatactivity, Context context, List list, int i)
    {
        super();
        activity = genebookfatactivity;
        this.context = context;
        fatList = list;
        mode = i;
    }

    public int getCount()
    {
        // A null list yields zero rows in every mode, so getView never reaches the fatList.size()
        // call with a null list.
        if(fatList == null)
            return 0;
        // Mode 0 shows a single hint row when there is no data
        if(mode == 0 && fatList.size() == 0)
            return 1;
        else
            return fatList.size();
    }

    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // 17 is Gravity.CENTER and orientation 0 is horizontal, so the columns sit side by side
        // across the row.
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setLayoutParams(activity.itemLayoutParams);
        linearlayout.setGravity(17);
        linearlayout.setOrientation(0);
        linearlayout.setPadding(0, 10, 0, 10);
        // Same test as getCount: with mode 0 and no data, position 0 is the hint row and no record
        // is read.
        if(mode == 0 && fatList.size() == 0)
        {
            TextView textview = new TextView(context);
            textview.setText(R.string.zhifangRemind3);
            textview.setLayoutParams(activity.wrapParams);
            textview.setTextSize(15F);
            textview.setTextColor(activity.getResources().getColor(R.color.textcolor));
            textview.setPadding(0, 5, 0, 25);
            linearlayout.addView(textview);
        } else
        {
            VipFat vipfat = fatList.get(i);
            TextView textview1 = activity.createLabel((new StringBuilder()).append(vipfat.getFat()).toString());
            textview1.setLayoutParams(activity.columnParams1);
            linearlayout.addView(textview1);
            TextView textview2 = activity.createLabel((new StringBuilder()).append(vipfat.getBw()).toString());
            textview2.setLayoutParams(activity.columnParams1);
            linearlayout.addView(textview2);
            // Vertical column (orientation 1) that stacks the criterion label above the water
            // label.
            LinearLayout linearlayout2 = new LinearLayout(context);
            linearlayout2.setLayoutParams(activity.columnParams1);
            linearlayout2.setOrientation(1);
            linearlayout2.setGravity(17);
            TextView textview4 = activity.createLabel("");
            // Criterion "1", "2" and "3" map to low, mid and high; any other value, including
            // null, leaves the label empty.
            if("1".equals(vipfat.getCriterion()))
                textview4.setText(R.string.fatLow);
            else
            if("2".equals(vipfat.getCriterion()))
                textview4.setText(R.string.fatMid);
            else
            if("3".equals(vipfat.getCriterion()))
                textview4.setText(R.string.fatHigh);
            textview4.setLayoutParams(activity.wrapParams);
            linearlayout2.addView(textview4);
            TextView textview5 = activity.createLabel("");
            // Water level 0, 1 and 2 map to low, mid and high labels; any other level leaves the
            // label blank.
            if(vipfat.getWater().intValue() == 0)
                textview5.setText(activity.getString(R.string.watertLow));
            else
            if(vipfat.getWater().intValue() == 1)
                textview5.setText(activity.getString(R.string.waterMid));
            else
            if(vipfat.getWater().intValue() == 2)
                textview5.setText(activity.getString(R.string.waterHigh));
            textview5.setLayoutParams(activity.wrapParams);
            linearlayout2.addView(textview5);
            linearlayout.addView(linearlayout2);
            // The last column uses columnParams2 instead of columnParams1 and shows the creation
            // time as a date line over a clock-time line, formatted yyyy-MM-dd and HH:mm.
            LinearLayout linearlayout1 = new LinearLayout(context);
            linearlayout1.setLayoutParams(activity.columnParams2);
            linearlayout1.setOrientation(1);
            linearlayout1.setGravity(17);
            TextView textview2_a = activity.createLabel(DateUtil.formatDate(vipfat.getCreateTime(), "yyyy-MM-dd"));
            textview2_a.setLayoutParams(activity.wrapParams);
            linearlayout1.addView(textview2_a);
            TextView textview3 = activity.createLabel(DateUtil.formatDate(vipfat.getCreateTime(), "HH:mm"));
            textview3.setLayoutParams(activity.wrapParams);
            linearlayout1.addView(textview3);
            linearlayout.addView(linearlayout1);
        }
        // Applied to both the hint row and the data rows.
        linearlayout.setBackgroundResource(R.drawable.health_list_item_bg);
        return linearlayout;
    }
    
    final GeneBookFatActivity activity;
    private Context context;
    private List<VipFat> fatList;
    private int mode;
}
