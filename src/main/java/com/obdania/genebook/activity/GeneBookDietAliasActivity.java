/*
 * Holds an insertion-ordered map of string pairs and a long-press list listener bound to this
 * activity; loadAliases does nothing here, and onCreate only delegates.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.widget.AdapterView;

import java.util.LinkedHashMap;

public class GeneBookDietAliasActivity extends GeneBookAbstrackActivity{
	
	
	protected LinkedHashMap<String, String> aliasMap = new LinkedHashMap<String, String>();
	
	protected AdapterView.OnItemLongClickListener longClickListener = new FoodRemarkClickListener(this);
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void loadAliases() {
	} 

}
