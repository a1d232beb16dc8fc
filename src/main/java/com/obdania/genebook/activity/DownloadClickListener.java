/*
 * Start-button handler for a download row. A city that is downloading (1) or waiting (2) is
 * paused. Any other city is started at once if it has an update, or queued otherwise, through the
 * download screen.
 */
package com.obdania.genebook.activity;

import android.util.Log;
import android.view.View;

import com.obdania.genebook.map.CityInfo;

class DownloadClickListener implements View.OnClickListener 
{
	final DownloadCityAdapter adapter;
	private final int position;
	private final CityInfo city;
	DownloadClickListener(DownloadCityAdapter cityAdapter, int position, CityInfo city)
	{
		adapter = cityAdapter;
		this.position = position;
		this.city = city;
	}
	public void onClick(View view) 
	{	
		Log.e("点击开始", "位置=="+position+"城市"+city.getName()+"状态=="+city.getState());
		// 1 downloading, 2 waiting
		if(city.getState()==1||city.getState()==2)
		{
			adapter.download.pauseDownload(city);
		} 
		else 
		{
			if(city.isHasUpdate())
			{
				adapter.download.startDownload(city);
			}
			else
			{
				adapter.download.queueDownload(city);
			}
			
		}
	}

}
