/*
 * Opens the full-screen image viewer for a tapped route image, passing a copy of the image list
 * with the tapped entry moved to the front.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

class RouteImageItemClickListener implements AdapterView.OnItemClickListener {
	
	final GeneBookSportRouteDetailActivity activity;
	
	RouteImageItemClickListener(GeneBookSportRouteDetailActivity gesrdactivity){
		this.activity = gesrdactivity;
	}

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // An empty list leaves nothing to show, so the tap is ignored.
        if (this.activity.imageList.size() == 0) {
            return;
        }

        Intent intent = new Intent(this.activity, GeneBookDisplayImageActivity.class);
        intent.putExtra("type", "Pin");
        // The copy leaves the activity's list untouched; for [a, b, c] and position 2 the viewer
        // gets [c, a, b].
        List<String> images = new ArrayList<String>();
        images.addAll(this.activity.imageList);
        String pathNew = images.remove(position);
        images.add(0, pathNew);
        intent.putStringArrayListExtra("ids", (ArrayList<String>) images);
        this.activity.startActivity(intent);
    }
}
