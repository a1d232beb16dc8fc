/*
 * Adapts the weather activity's weathers list to a list view. The list is read afresh on each
 * call, so the count and rows follow whatever the activity currently holds. Each row is inflated
 * once and then reused, with a holder stored in the view's tag so the five views are not looked up
 * again.
 */
package com.obdania.genebook.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.Weather;
import com.obdania.genebook.util.DateUtil;

	/**
	 * The Class WeatherListAdapter.
	 */
	class WeatherListAdapter extends BaseAdapter {

		/** The __activity. */
		final GeneBookWeatherActivity __activity;

		/**
		 * Instantiates a new weather list adapter.
		 *
		 * @param paramWeatherGeneBookActivity the param weather gene book activity
		 */
		public WeatherListAdapter(
				GeneBookWeatherActivity paramWeatherGeneBookActivity) {
			__activity = paramWeatherGeneBookActivity;
		}

		/**
		 * Get Weather Data Bean.
		 *
		 * @param paramInt the param int
		 * @return the weather
		 */
		public Weather getWeather(int paramInt) {
			// Each entry is cast to Weather; a position outside the list throws from the list's
			// get.
			return (Weather) __activity.weathers.get(paramInt);
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			return __activity.weathers.size();
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		public Object getItem(int i) {
			return getWeather(i);
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		public long getItemId(int i) {
			return 0;
		}

		/* (non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		public View getView(int i, View ret, ViewGroup viewgroup) {
			WeatherViewHolder weatherViewHolder;
			Weather weather = getWeather(i);
			// A null recycled view means inflating the row and finding its five text fields. A
			// recycled view carries the holder in the tag that is set here.
			if ((ret == null)) {
				weatherViewHolder = new WeatherViewHolder(__activity);
				ret = LayoutInflater.from(__activity).inflate(
						R.layout.genebook_weather_record_list_item, null);
				weatherViewHolder.dayText = (TextView 	) ret
						.findViewById(R.id.text1);
				weatherViewHolder.highText = (TextView) ret
						.findViewById(R.id.text2);
				weatherViewHolder.lowText = (TextView) ret
						.findViewById(R.id.text3);
				weatherViewHolder.windText = (TextView) ret
						.findViewById(R.id.text4);
				weatherViewHolder.weatherText = (TextView) ret
						.findViewById(R.id.text5);
				ret.setTag(weatherViewHolder);
			} else {
				weatherViewHolder = (WeatherViewHolder) ret.getTag();
			}
			weatherViewHolder.dayText.setText(DateUtil.formatDateDay(weather
					.getAddTime()));
			// The field names do not match the content: highText shows the address and lowText
			// shows the status.
			weatherViewHolder.highText.setText(weather.getAddress());
			weatherViewHolder.lowText.setText(weather.getStatus());
			// Both temperatures are cast to int, so any fraction is dropped: a min of 12.7 and a
			// max of 20.2 show as 12-20.
			weatherViewHolder.windText.setText((int) weather
					.getTemperatureMin() + "-" + (int) weather.getTemperatureMax());
			weatherViewHolder.weatherText.setText(weather.getAqi() + "");
			return ret;
		}
	}
