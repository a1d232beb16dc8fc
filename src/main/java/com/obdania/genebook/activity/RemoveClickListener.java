/*
 * Remove-button handler for a download row. It logs the position and city name, then asks the
 * download screen to show its delete dialog for that city.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.obdania.genebook.map.CityInfo;

class RemoveClickListener implements View.OnClickListener
{
	final DownloadCityAdapter adapter;
	private final int position;
	private final CityInfo city;
	RemoveClickListener(DownloadCityAdapter cityAdapter,int position, CityInfo city)
	{
		this.adapter = cityAdapter;
		this.position = position;
		this.city = city;
	}
	public void onClick(View view) 
	{	
		Log.e("点击移除", "位置=="+position+"城市"+city.getName());
		Bundle localBundle = new Bundle();
		localBundle.putSerializable("cityInfo",city);
		adapter.download.showDeleteDialog(city);
	}

}
