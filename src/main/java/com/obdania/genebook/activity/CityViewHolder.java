/*
 * Holds the child views of one city row so adapters look them up once and reuse them. Which fields
 * are filled depends on the row layout and adapter; the rest stay null.
 */
package com.obdania.genebook.activity;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class CityViewHolder
{
	/**
	 * Owning download screen, set once at construction.
	 */
	final GeneBookMoreMapDownload download;
	public Button removeButton;
	public ImageView image;
	public Button startButton;
	public TextView name;
	public TextView state;
	public TextView size;
	public ProgressBar progressBar;
	public ViewGroup more;

	CityViewHolder(GeneBookMoreMapDownload mapDownload)
	{
		download = mapDownload;
	}
}
