/*
 * Renders the hormone result list: one row per HormonItem plus a trailing explanation row. Each
 * item row stacks an optional group header, a strip with name, value and reference range, a
 * divider and, when the item has a reference range, a coloured range bar with a marker at the
 * measured value and an arrow image. Widths come from the owning activity's screenWidth, and the
 * activity's static reportType and reportKind decide whether group headers are drawn. Every
 * getView call builds a new row instead of reusing convertView, and clicking an item row opens its
 * detail.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.HormonItem;

import java.util.ArrayList;

/**
 * 激素数据的列表适配器。
 */
public class HormonListAdapter extends BaseAdapter
{
    /**
     * Used to create every view in a row.
     */
    private Context context;

    /**
     * 激素数据列表。
     */
    ArrayList<HormonItem> items;
    
    /**
     * 所属界面。
     */
    final GeneBookHormonActivity hormonActivity;

    /**
     * 构造新对象。
     * 
     * @param con
     *            环境对象
     * @param items
     *            激素数据列表
     */
    public HormonListAdapter(GeneBookHormonActivity activity,Context con, ArrayList items)
    {
        super();
        hormonActivity = activity;
        this.context = con;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        // The extra position, equal to items.size(), is the explanation footer, so an empty list
        // still shows one row.
        return items.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        // Rows read items by position directly; getItem and getItemId carry no data.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	// Pixel width of the range bar: five sixths of the screen minus two 20px margins. With
    	// screenWidth 720: 720/6 = 120, times 5 = 600, minus 40 = 560. Integer division truncates
    	// first, so 1000 gives 166*5-40 = 790.
    	int width = hormonActivity.screenWidth/6*5-20-20;
    	LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
    	LinearLayout.LayoutParams VlpFullWidth = 
    			new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	// One sixth of the screen width, used for the arrow image beside the bar.
    	LinearLayout.LayoutParams VlpFullHeight = 
    			new LinearLayout.LayoutParams(hormonActivity.screenWidth/6*1, LayoutParams.WRAP_CONTENT);
    	// Five sixths of the screen width, used for the container holding the bar and its marker.
    	LinearLayout.LayoutParams VlpFullHeight2 = 
    			new LinearLayout.LayoutParams(hormonActivity.screenWidth/6*5, LayoutParams.WRAP_CONTENT);
    	// Zero width with weight 0.33 makes each text column share the strip width equally.
    	LinearLayout.LayoutParams Vlp = 
    			new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.33f);
    	// A 32dp height for header and name strips and a 56dp height for the bar row.
    	LinearLayout.LayoutParams VlpHv = 
    			new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, hormonActivity.dpToPx(32));
    	LinearLayout.LayoutParams VlpHv2 = 
        		new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, hormonActivity.dpToPx(56));
    	// 20px slots for the gradient joints between colour blocks; these are the 20px amounts the
    	// width arithmetic below subtracts.
    	LinearLayout.LayoutParams vwlpOne = 
        		new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT);
    	LinearLayout.LayoutParams vwlpTwo = 
        		new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT);
    	LinearLayout.LayoutParams vwlpThree = 
        		new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT);
    	LinearLayout.LayoutParams vwlpFour = 
        		new LinearLayout.LayoutParams(20, LayoutParams.WRAP_CONTENT);
    	
    	LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(lp);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Only the last position builds the explanation footer; it gets no click listener.
        if (position == items.size())
        {
        	TextView explain = new TextView(context);
            explain.setText("说明：");
            explain.setTextSize(TypedValue.COMPLEX_UNIT_PX, hormonActivity.textSize);
            explain.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
            explain.setLayoutParams(VlpFullWidth);
            // Padding here and below is in raw pixels.
            explain.setPadding(0, 10, 0, 10);
            
            
            TextView explain1 = new TextView(context);
            explain1.setText("1、参考范围是根据受检者的性别、年龄或女性生理周期来确定的；");
            explain1.setTextSize(TypedValue.COMPLEX_UNIT_PX, hormonActivity.textSize);
            explain1.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
            explain1.setLayoutParams(VlpFullWidth);
            explain1.setPadding(0, 0, 0, 10);
            
            TextView explain2 = new TextView(context);
            explain2.setText("2、绿色区域表示正常范围，红色区域表示超出正常范围（红色在左表示偏低，红色在右表示偏高），黄色表示临界范围，黑色图标表示检测结果。");
            explain2.setTextSize(TypedValue.COMPLEX_UNIT_PX, hormonActivity.textSize);
            explain2.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
            explain2.setLayoutParams(VlpFullWidth);
            explain2.setPadding(0, 0, 0, 10);
            
            layout.addView(explain);
            layout.addView(explain1);
            layout.addView(explain2);
            
        }
        else
        {
        	HormonItem item = items.get(position);
        	// Created for every item but only added to the row when a group header is needed.
        	LinearLayout layoutHorizontalLabel = new LinearLayout(context);//标题布局
        	// Group headers appear only when reportKind is "1" and reportType is 2 or 3.
        	if((GeneBookHormonActivity.reportType==2&&GeneBookHormonActivity.reportKind.equals("1"))||
        			(GeneBookHormonActivity.reportType==3&&GeneBookHormonActivity.reportKind.equals("1")))
        	{
        		// A header is drawn before the first item and whenever an item's type differs from
        		// the previous one, so types A, A, B give headers at positions 0 and 2; items must
        		// be grouped by type for one header per group.
        		if(position!=0)
        		{
        			String oldtype = items.get(position-1).getType();
        			String newtype = item.getType();
        			// A null type on the previous item would throw NullPointerException here.
        			if(!oldtype.equals(newtype))
        			{
        				layoutHorizontalLabel.setGravity(Gravity.CENTER);
        				layoutHorizontalLabel.setOrientation(LinearLayout.HORIZONTAL);
        				layoutHorizontalLabel.setBackgroundColor(Color.rgb(65, 68, 73));
        				layout.addView(layoutHorizontalLabel, VlpHv);
        				TextView type = new TextView(context);
                        type.setText(item.getType());
                        type.setGravity(Gravity.CENTER);
                        type.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                hormonActivity.textSize);
                        type.setTextColor(hormonActivity.getResources().getColor(R.color.white));
                        layoutHorizontalLabel.addView(type, Vlp);
        			}
        		}
        		else
        		{
        			layoutHorizontalLabel.setGravity(Gravity.CENTER);
        			layoutHorizontalLabel.setOrientation(LinearLayout.HORIZONTAL);
        			layoutHorizontalLabel.setBackgroundColor(Color.rgb(65, 68, 73));
        			layout.addView(layoutHorizontalLabel, VlpHv);
        			
        			TextView type = new TextView(context);
        			type.setText(item.getType());
        			type.setGravity(Gravity.CENTER);
        			type.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        					hormonActivity.textSize);
        			type.setTextColor(hormonActivity.getResources().getColor(R.color.white));
        			layoutHorizontalLabel.addView(type, Vlp);
        		}
        	}
        	LinearLayout layoutHorizontal2 = new LinearLayout(context);//激素名称数值布局
        	layoutHorizontal2.setGravity(Gravity.CENTER);
        	layoutHorizontal2.setOrientation(LinearLayout.HORIZONTAL);
        	layoutHorizontal2.setBackgroundColor(Color.parseColor("#e9eaea"));
        	// The name, value and range strip is 32dp tall and split into three equal columns.
        	layout.addView(layoutHorizontal2,VlpHv);
        	
        	TextView sname = new TextView(context);
            sname.setText(item.getSname());
            sname.setGravity(Gravity.CENTER);
            sname.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    hormonActivity.textSize);
            sname.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
            layoutHorizontal2.addView(sname, Vlp); //激素名称
            
            TextView value = new TextView(context);
            // Appending "" turns the numeric value into its text.
            value.setText(item.getValue()+"");
            value.setGravity(Gravity.CENTER);
            value.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    hormonActivity.textSize);
            value.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
            layoutHorizontal2.addView(value, Vlp); //结果
            // An empty "参考范围" entry in the item's values means the item has no reference range; a
            // missing entry would make get return null and throw NullPointerException.
            if(!item.getValues().get("参考范围").equals(""))
			{                        	
            	TextView test = new TextView(context);
				// Shows min and max joined by "~".
				test.setText(item.getMin()+"~" +item.getMax());
				test.setGravity(Gravity.CENTER);
				test.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						hormonActivity.textSize);
				test.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
				layoutHorizontal2.addView(test, Vlp); //参考范围
			}
			else
			{
				// An empty placeholder keeps three columns so name and value stay the same width
				// as in rows that have a range.
				TextView t = new TextView(context);
				t.setText("");
				t.setGravity(Gravity.CENTER);
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						hormonActivity.textSize);
				t.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
				layoutHorizontal2.addView(t, Vlp);
			}
            
            
            View lin = new View(context);//分隔线
        	lin.setBackgroundColor(Color.parseColor("#beb8b8"));
        	LinearLayout.LayoutParams lp2 = 
         			new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT,1); 
            layout.addView(lin, lp2);
            
            // The bar row is 56dp tall with 10px of padding above and below.
            LinearLayout layoutHorizontal3 = new LinearLayout(context);//布局
            layoutHorizontal3.setPadding(0, 10, 0, 10);
            layoutHorizontal3.setGravity(Gravity.CENTER);
            layoutHorizontal3.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(layoutHorizontal3, VlpHv2);
            
            // The scale starts as the reference range and is stretched when the value lies outside
            // it so the marker still fits: above max gives max = value*1.2, below min gives min =
            // value*0.8. For range 10~20 and value 25 the scale becomes 10~30 with type 2.
            float max = item.getMax();
			float min = item.getMin();
			int type = 0;//0 没有超出；1 超出最小值；2超出最大值
			if(item.getValue()>item.getMax())
			{
				max = item.getValue()*1.2f;
				type  = 2;
			}
			else if(item.getValue()<item.getMin())
			{
				min = item.getValue()*0.8f;
				type = 1;
			}
			// Each colour piece is its own view because a view can be added to only one parent.
			TextView vT = new TextView(context);//黄绿渐变
			vT.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    hormonActivity.textSize);
			vT.setBackgroundResource(R.drawable.hormon_yellowgreen_gradient); 
			vT.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
			
			TextView bT = new TextView(context);//绿黄渐变
			bT.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    hormonActivity.textSize);
			bT.setBackgroundResource(R.drawable.hormon_greenyellow_gradient); 
			bT.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
			
			TextView vbB = new TextView(context);//红黄渐变
			vbB.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    hormonActivity.textSize);
			vbB.setBackgroundResource(R.drawable.hormon_redyellow_gradient); 
			vbB.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
			
			TextView vrBr = new TextView(context);//黄红渐变
			vrBr.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    hormonActivity.textSize);
			vrBr.setBackgroundResource(R.drawable.hormon_yellowred_gradient); 
			vrBr.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
			
			TextView rL = new TextView(context);//绿色
			rL.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    hormonActivity.textSize);
			rL.setBackgroundColor(Color.parseColor("#7fc143"));
			rL.setId(R.color.hormonGreen);
			rL.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
			
			TextView rR = new TextView(context);//红色
			rR.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    hormonActivity.textSize);
			rR.setBackgroundColor(Color.parseColor("#ed7462"));
			rR.setTextColor(hormonActivity.getResources().getColor(R.color.textcolor));
			// For range 10~20, value 25 and width 560: rangeMax 10, total 20, rangLeft 280,
			// widthLeft 280, widthRight 280, valueLeft 15. widthLeft is the in-range share of the
			// bar and widthRight the out-of-range share.
			float rangeMax = item.getMax()-item.getMin();
			float total = max - min;
			float rangLeft = rangeMax/total*width;
			int widthLeft = (int)rangLeft;
			int widthRight = width - widthLeft;
			float valueLeft = item.getValue()-min;
			// In range, total equals rangeMax, so widthLeft is the full width and widthRight 0;
			// the two 20px joints come out of the green block, giving 560-40 = 520.
			if(type==0)
			{
				widthLeft = widthLeft-20-20;
			}
			else
			{
				// Out of range, 20px comes off each block for the two joints, but a block of 20px
				// or less keeps its width and the other block gives up the 20px instead. Widths 15
				// and 545 become 15 and 505, still summing to 560 with the joints.
				if(widthLeft>20)
				{
					widthLeft = widthLeft - 20;
				}
				else
				{
					widthRight = widthRight-20;
				}
				if(widthRight>20)
				{
					widthRight = widthRight - 20;
				}
				else
				{
					widthLeft = widthLeft - 20;
				}
			}
			LinearLayout.LayoutParams vlpHv5L = 
					new LinearLayout.LayoutParams(widthLeft, LayoutParams.WRAP_CONTENT);
			
			LinearLayout.LayoutParams vlpHv5R = 
					new LinearLayout.LayoutParams(widthRight, LayoutParams.WRAP_CONTENT);
            // The bar, marker and arrow are drawn only when a reference range exists.
            if(!item.getValues().get("参考范围").equals(""))
            {
				LinearLayout layoutHorizontal51 = new LinearLayout(context);
				// The 30px left padding offsets the whole bar; the marker padding below adds the
				// same 30 so both share one origin.
				layoutHorizontal51.setPadding(30,10,0, 0);
    			layoutHorizontal51.setOrientation(LinearLayout.HORIZONTAL);
    			
    			// The red block always uses widthRight, the out-of-range share: type 0 gives it
    			// zero width, type 1 puts it on the left before the red-yellow and yellow-green
    			// joints, and type 2 puts it on the right after the green-yellow and yellow-red
    			// joints.
    			if(type==0)
				{
					layoutHorizontal51.addView(vT, vwlpOne);
					layoutHorizontal51.addView(rL,vlpHv5L);
					layoutHorizontal51.addView(rR,vlpHv5R);
					layoutHorizontal51.addView(bT, vwlpTwo);
				}
				else if(type==1)
				{
					layoutHorizontal51.addView(rR,vlpHv5R);
					layoutHorizontal51.addView(vbB, vwlpThree);
					layoutHorizontal51.addView(vT, vwlpOne);
					layoutHorizontal51.addView(rL,vlpHv5L);
				}
				else
				{
					layoutHorizontal51.addView(rL,vlpHv5L);
					layoutHorizontal51.addView(bT, vwlpTwo);
					layoutHorizontal51.addView(vrBr, vwlpFour);
					layoutHorizontal51.addView(rR,vlpHv5R);
				}
				// Marker offset from the scale start: with valueLeft 15, total 20 and width 560 it
				// is 420, and the padding below becomes 410+30 = 440.
				int widthV = (int) (valueLeft/total*width);
				ImageView imgV = new ImageView(context);
				imgV.setImageResource(R.drawable.weight_point);
				
				int winviewWidth = widthV-10;
				
				imgV.setPadding(winviewWidth+30, 0, 0, 0);
				// A RelativeLayout stacks both children at its top-left, so the marker image is
				// drawn over the bar.
				RelativeLayout rl = new RelativeLayout(context);
				rl.addView(layoutHorizontal51,new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				rl.addView(imgV,new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				layoutHorizontal3.addView(rl, VlpFullHeight2);//值的范围和选择的值的 滚动条
				
				
				// The arrow bitmap is decoded again from resources on every getView call.
				Bitmap bm = BitmapFactory.decodeResource(hormonActivity.getResources(), R.drawable.examarrow);
				ImageView img4 = new ImageView(context);
			    img4.setImageBitmap(bm);
				layoutHorizontal3.addView(img4, VlpFullHeight);
            }
            // Only item rows get a click listener; it opens the detail for this position.
            layout.setOnClickListener(new HormonItemClickListener(this, position));
        }
        
        return layout;
    }
}
