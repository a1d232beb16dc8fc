/*
 * Holds the text views of one weather row (weather, high, low, wind and day) together with the
 * owning activity.
 */
package com.obdania.genebook.activity;

import android.widget.TextView;

public class WeatherViewHolder {
	final GeneBookWeatherActivity activity;
	public TextView weatherText;
	public TextView highText;
	public TextView lowText;
    public TextView windText;
	public TextView dayText;
    
	public WeatherViewHolder(GeneBookWeatherActivity geneBookWeatherActivity) {
		activity = geneBookWeatherActivity;
	}
}
