/*
 * Lists cities that are downloading or already downloaded, using "tag" header rows and city rows.
 * City rows show progress, status text and an expandable panel with start and remove buttons. Each
 * getView call hides the screen's empty view and fills a recycled CityViewHolder according to the
 * city's state. For city rows it also attaches new DownloadClickListener and RemoveClickListener
 * instances for that position. The row whose city matches the offline map manager's current city
 * is stored on the screen as offlineMapListener.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.map.CityInfo;

import java.util.List;

public class DownloadCityAdapter extends ArrayAdapter<CityInfo> 
{
	final GeneBookMoreMapDownload download;
	private LayoutInflater inflater;
	public DownloadCityAdapter(GeneBookMoreMapDownload mapDownload, Context context,
			List<CityInfo> objects) 
	{
		super(context, 0, objects);
		download = mapDownload;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getItemViewType(int position) 
	{
		return getItem(position).getFlag().equals("tag")?0:1;
	}

	@Override
	public int getViewTypeCount() 
	{
		return 2;
	}
	
	

	@Override
	public boolean isEnabled(int position) 
	{
		return getItem(position).getFlag().equals("tag")?false:super.isEnabled(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// Binding any row means the list has content, so the empty view is hidden on every getView
		// call.
		download.emptyView.setVisibility(View.GONE);
		View view;
		CityViewHolder cityViewHolder;
		CityInfo city = getItem(position);
		if(convertView==null) 
		{
			cityViewHolder =new CityViewHolder(download);
			if(city.getFlag().equals("tag")) 
			{
				view = inflater.inflate(R.layout.genebook_more_map_city_tag, null);
				cityViewHolder.name =(TextView)view.findViewById(R.id.name);
				
			} 
			else 
			{
				view = inflater.inflate(R.layout.genebook_more_map_city_item, null);
				cityViewHolder.name =(TextView)view.findViewById(R.id.name);
				cityViewHolder.size =(TextView)view.findViewById(R.id.size);
				cityViewHolder.image = (ImageView)view.findViewById(R.id.image);
				cityViewHolder.state= (TextView)view.findViewById(R.id.state);
				cityViewHolder.progressBar =(ProgressBar)view.findViewById(R.id.downloadBar);
				cityViewHolder.more= (ViewGroup)view.findViewById(R.id.more);
				cityViewHolder.startButton= (Button)view.findViewById(R.id.start);
				cityViewHolder.removeButton= (Button)view.findViewById(R.id.remove);
			}
			view.setTag(cityViewHolder);
		} 
		else 
		{
			view = convertView;
			cityViewHolder = (CityViewHolder) view.getTag();
		}
		cityViewHolder.name.setText(city.getName());
		// Header rows return after the name, because their holder has no state, size, progress bar
		// or buttons.
		if(city.getFlag().equals("tag"))
		{
			return view;
		}
		// The default state label is the size in parentheses; the downloaded-with-update branch
		// replaces it.
		cityViewHolder.state.setText("("+city.getSize()+")");
		// state: 4 downloaded, 1 downloading, 2 waiting, otherwise paused
		if(city.getState()==4)
		{
			cityViewHolder.size.setText("已下载");
			cityViewHolder.progressBar.setVisibility(View.GONE);
			// A downloaded city enables the start button only when hasUpdate is set; otherwise the
			// button is disabled.
			if(city.isHasUpdate())
			{
				cityViewHolder.state.setText("(有更新包"+"-"+city.getSize()+")");
				cityViewHolder.startButton.setText("下载更新");
				cityViewHolder.startButton.setEnabled(true);
			}
			else
			{
				cityViewHolder.startButton.setText("下载完成");
				cityViewHolder.startButton.setEnabled(false);
			}
			
		}
		else if(city.getState()==1||city.getState()==2)
		{
			cityViewHolder.progressBar.setProgress(city.getRatio());
			cityViewHolder.startButton.setText("暂停下载");
			cityViewHolder.startButton.setEnabled(true);
			// The null check comes first because getCurrentCity may return null. Only the row
			// whose city id matches is stored as the screen's offlineMapListener.
			if(download.offlineMapManager.getCurrentCity()!=null&&download.offlineMapManager.getCurrentCity().getCityId()==city.getCityId())
			{
				download.offlineMapListener = cityViewHolder;
			}
			cityViewHolder.progressBar.setVisibility(View.VISIBLE);
			// State 1 shows the ratio as a percentage after the label, so a ratio of 42 shows as
			// 42%. State 2 shows the waiting text instead.
			if(city.getState()==1)
			{
				cityViewHolder.size.setText("正在下载 "+city.getRatio()+"%");
			}
			else
			{
				cityViewHolder.size.setText("等待下载");
			}
			
		}
		else
		{
			// Any state other than 4, 1 or 2 counts as paused. The row keeps the last progress
			// visible and enables the button to start again.
			cityViewHolder.size.setText("已暂停");
			cityViewHolder.startButton.setEnabled(true);
			cityViewHolder.startButton.setText("开始下载");	
			cityViewHolder.progressBar.setVisibility(View.VISIBLE);
			cityViewHolder.progressBar.setProgress(city.getRatio());
		}
		// When expanded, the panel with the buttons is shown and the arrow points up; otherwise
		// both are reversed.
		if(city.isExpanded())
		{
			cityViewHolder.more.setVisibility(View.VISIBLE);
			cityViewHolder.image.setImageResource(R.drawable.digital_clock_widget_up_press);
		}
		else
		{
			cityViewHolder.image.setImageResource(R.drawable.digital_clock_widget_down_press);
			cityViewHolder.more.setVisibility(View.GONE);
		}
		// Listeners are replaced on every bind, so a recycled row acts on its current city and
		// position.
		cityViewHolder.startButton.setOnClickListener(new DownloadClickListener(this, position, city));
		cityViewHolder.removeButton.setOnClickListener(new RemoveClickListener(this, position, city));

		return view;
	}
	


	
}
