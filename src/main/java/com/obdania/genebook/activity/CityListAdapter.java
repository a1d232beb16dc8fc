/*
 * Lists offline map cities using two row types. "tag" rows are headers that cannot be clicked and
 * show only a name; other rows show a name, a size, a state label and an icon. Rows are recycled
 * through a CityViewHolder kept as the view tag, and getItemViewType stops a header view from
 * being reused for a city row or the reverse. A city that has child cities shows an expand or
 * collapse arrow instead of its download state.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.map.CityInfo;

import java.util.List;

public class CityListAdapter extends ArrayAdapter<CityInfo>
{

    private LayoutInflater inflater;
    /**
     * Owning download screen, handed to every new holder.
     */
    final GeneBookMoreMapDownload download;

    public CityListAdapter(GeneBookMoreMapDownload mapDownload, Context context, List<CityInfo> objects)
    {
        super(context, 0, objects);
        download = mapDownload;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns 0 for header rows and 1 for city rows. These values must stay below
     * getViewTypeCount's 2 so the list only recycles views within one type.
     */
    public int getItemViewType(int position)
    {
        return getItem(position).getFlag().equals("tag") ? 0 : 1;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View localView;
        CityViewHolder cityViewHolder;
        CityInfo localCityInfo = getItem(position);
        if (convertView == null)
        {
            cityViewHolder = new CityViewHolder(download);
            if (localCityInfo.getFlag().equals("tag"))
            {
                localView = inflater.inflate(R.layout.genebook_more_map_city_tag, null);
                cityViewHolder.name = (TextView) localView.findViewById(R.id.name);
            }
            else
            {
                localView = inflater.inflate(R.layout.genebook_more_map_city_item, null);
                cityViewHolder.name = (TextView) localView.findViewById(R.id.name);
                cityViewHolder.state = (TextView) localView.findViewById(R.id.state);
                cityViewHolder.size = (TextView) localView.findViewById(R.id.size);
                cityViewHolder.image = (ImageView) localView.findViewById(R.id.image);
            }
            // The holder is stored as the tag so recycled views skip the findViewById lookups.
            localView.setTag(cityViewHolder);
        }
        else
        {
            localView = convertView;
            // Casting the tag is sound because the list only passes a convertView of the same view
            // type as this position.
            cityViewHolder = (CityViewHolder) localView.getTag();
        }
        cityViewHolder.name.setText(localCityInfo.getName());
        // Header rows end after the name is set.
        if (!localCityInfo.getFlag().equals("tag"))
        {
            // Cities without child cities are leaves that carry a download state; cities with
            // children are groups.
            if (localCityInfo.getChildCities() == null)
            {
                cityViewHolder.size.setText(localCityInfo.getSize());
                // state: 0 not downloaded, 4 downloaded, 1 downloading, 2 waiting, otherwise paused
                if (localCityInfo.getState() == 0)
                {
                    cityViewHolder.state.setText("");
                    cityViewHolder.image.setImageResource(R.drawable.menu_download);
                }
                else if (localCityInfo.getState() == 4)
                {
                    // Every state other than 0 uses the same night icon; only the label text
                    // differs between them.
                    cityViewHolder.state.setText("(已下载)");
                    cityViewHolder.image.setImageResource(R.drawable.menu_download_night);
                }
                else if (localCityInfo.getState() == 1)
                {
                    cityViewHolder.state.setText("(正在下载)");
                    cityViewHolder.image.setImageResource(R.drawable.menu_download_night);
                }
                else if (localCityInfo.getState() == 2)
                {
                    cityViewHolder.state.setText("(等待下载)");
                    cityViewHolder.image.setImageResource(R.drawable.menu_download_night);
                }
                else
                {
                    cityViewHolder.state.setText("(已暂停)");
                    cityViewHolder.image.setImageResource(R.drawable.menu_download_night);
                }
            }
            else
            {
                // Group rows clear state and size because a recycled view may still hold a leaf's
                // text.
                cityViewHolder.state.setText("");
                cityViewHolder.size.setText("");

                // The arrow follows the city's expanded flag: up when expanded, down when
                // collapsed.
                if (localCityInfo.isExpanded())
                {
                    cityViewHolder.image.setImageResource(R.drawable.digital_clock_widget_up_press);
                }
                else
                {
                    cityViewHolder.image.setImageResource(R.drawable.digital_clock_widget_down_press);
                }
            }
			
        }
        return localView;
    }

    public int getViewTypeCount()
    {
        return 2;
    }

    public boolean isEnabled(int position)
    {
        // Header rows report as disabled so they cannot be clicked; other rows defer to
        // ArrayAdapter.
        return getItem(position).getFlag().equals("tag") ? false : super.isEnabled(position);
    }

}
