/*
 * List adapter over the activity's routePlans list. Each row is inflated once and its child views
 * are cached in a RoutePlanViewHolder stored as the view tag. On reuse, the row is rebound with
 * the plan's source icon, decoded thumbnail, description, name with creation date, and distance.
 * The use button gets a fresh RoutePlanUseClickListener for the current plan on every bind.
 */
package com.obdania.genebook.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateUtil;

import java.math.BigDecimal;

class RoutePlanAdapter extends BaseAdapter
{
    final GeneBookSportSettingActivity activity;

    RoutePlanAdapter(GeneBookSportSettingActivity paramActivity)
    {
      activity = paramActivity;
    }

    /**
     * Casts the list entry directly; an index outside the list throws IndexOutOfBoundsException.
     */
    public RoutePlan getRoutePlan(int paramInt)
    {
        return (RoutePlan)activity.routePlans.get(paramInt);
    }

    @Override
    public int getCount()
    {
       return activity.routePlans.size();
    }

    @Override
    public Object getItem(int paramInt)
    {
     return getRoutePlan(paramInt);
    }

    @Override
    public long getItemId(int arg)
    {
      // Every row reports id 0, so ids cannot tell rows apart.
      return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent)
    {
      RoutePlan localRoutePlan = getRoutePlan(index);
      RoutePlanViewHolder localViewHolder1 = null;
      if (view == null) {
    	localViewHolder1 = new RoutePlanViewHolder(activity);
        view = LayoutInflater
            .from(activity).inflate(R.layout.genebook_sport_route_linelist_item, null);
        localViewHolder1.routeImage = ((ImageView)view.findViewById(R.id.image));
        localViewHolder1.sourceImage = ((ImageView)view.findViewById(R.id.imageSource));
        localViewHolder1.descriptionText = ((TextView)view.findViewById(R.id.description));
        localViewHolder1.nameText = ((TextView)view.findViewById(R.id.name));
        localViewHolder1.useButton = ((Button)view.findViewById(R.id.use));
        localViewHolder1.farDistanceText = ((TextView)view.findViewById(R.id.farDistance));
        view.setTag(localViewHolder1);
      } else {
        localViewHolder1 = (RoutePlanViewHolder)view.getTag();
      }

      // The listener is replaced on each bind because a recycled row may have shown a different
      // plan before.
      localViewHolder1.useButton.setOnClickListener(new RoutePlanUseClickListener(this, localRoutePlan));
      // Source value 1 picks the official icon; any other value picks the personal icon.
      if (localRoutePlan.getSource() == 1)
    	  localViewHolder1.sourceImage.setImageResource(R.drawable.sport_route_official);
      else
    	  localViewHolder1.sourceImage.setImageResource(R.drawable.sport_route_personal);
      
      //decode route thumbnail picture, convert into bitmap
      localViewHolder1.routeImage.setImageBitmap(BitmapUtils.extractThumbnail(
          BitmapUtils.decodeBase64Raw(localRoutePlan.getBitmap()), 250, 250));
      localViewHolder1.descriptionText.setText(localRoutePlan.getDescription());
      String createdTime = DateUtil.formatTimestamp(localRoutePlan.getCreateTime());
      // Keeps only the first 10 characters of the formatted time; shorter strings are shown whole.
      if (createdTime.length() > 10)
    	  createdTime = createdTime.substring(0, 10);
      localViewHolder1.nameText.setText(localRoutePlan.getName() + " " + createdTime);
      // Divides the minimum distance by 1000 and rounds half up (mode 4) to 3 decimals; for
      // example, 1234.56 becomes 1.23456 and then 1.235.
      double distance = new BigDecimal(localRoutePlan.getMinDistance() / 1000.0D).setScale(3, 4).doubleValue();
        
      localViewHolder1.farDistanceText.setText("距离你：" + distance + "千米");

      return view;
    }
}
