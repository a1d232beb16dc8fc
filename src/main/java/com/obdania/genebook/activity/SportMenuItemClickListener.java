/*
 * Handles the run screen's popup menu after first closing it. Rows 0 to 3 toggle and save voice
 * prompts, open pin management for result code 3, speak the data now, or share. Position 4 opens
 * help when the list has five rows. Otherwise position 4 searches a path from the last location to
 * the final planned point, and position 5 opens help.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obdania.genebook.model.Pin;

import java.util.ArrayList;

class SportMenuItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {

    final GeneBookSportRunActivity activity;
    private final PopupWindow window;
    private final ListView listView;

    SportMenuItemClickListener(GeneBookSportRunActivity activity, PopupWindow window2, ListView listView2) {
        this.activity = activity;
        window = window2;
        listView = listView2;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int pos,
            long id) {
        window.dismiss();
        if (pos == 0) {
            if (activity.speechStopped) {
                activity.speechStopped = false;
            } else {
                activity.speechStopped = true;
            }
            // The flag is saved under "isStopSpeak" with commit, which writes synchronously on
            // this thread.
            activity.sportPrefs.edit().putBoolean("isStopSpeak", activity.speechStopped)
                    .commit();
        } else if (pos == 1) {
            Intent intent = new Intent(activity,
                    GeneBookSportPinManageActivity.class);
            // routePins must be an ArrayList at runtime, or this cast throws ClassCastException.
            intent.putExtra("pinList", (ArrayList<Pin>) activity.routePins);
            intent.putExtra("sport", activity.sport);
            activity.startActivityForResult(intent, 3);
        } else if (pos == 2) {
            activity.speakData(1000);
        } else if (pos == 3) {
            activity.share();
        } else if (pos == 5 || (pos == 4 && listView.getChildCount() == 5)) {
            Intent intent = new Intent();
            intent.setClass(activity,
                    GeneBookSportHelpActivity.class);
            activity.startActivity(intent);
        } else if (pos == 4
                && activity.sport.getRoutePlanPointList().size() != 0
                && activity.lastLocation != null) {
            double lastPoint[] = new double[2];
            lastPoint[0] = activity.lastLocation.getLatitude();
            lastPoint[1] = activity.lastLocation.getLongitude();

            // The start is [latitude, longitude] of lastLocation; the end is the last element of
            // the plan's point list.
            activity.mapController.search(
                    lastPoint,
                    (double[]) activity.sport.getRoutePlanPointList().get(
                            activity.sport.getRoutePlanPointList().size() - 1));
        }
    }
}
