/*
 * Connects the drag-sort list's drop event to the home screen's adapter and its reminder
 * preferences.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.dslv.DragListener;

class HomeDragSortListener
        implements DragListener
    {

        // Moves the dropped item to its new position and stores the new order
        public void drop(int i, int j)
        {
            // Dropping an item where it started changes nothing and writes nothing.
            if(i != j)
            {
                GeneBookHomeActivity.JazzArtist jazzartist = activity.artistAdapter.getItem(i);
                activity.artistAdapter.remove(jazzartist);
                activity.artistAdapter.insert(jazzartist, j);
                // The order is stored as artists.toString() under remindIndex, after the adapter
                // has been updated.
                activity.reminderPrefs.edit().putString("remindIndex", activity.artists.toString()).commit();
            }
        }

        final GeneBookHomeActivity activity;

        HomeDragSortListener(GeneBookHomeActivity homeactivity)
        {
            activity = homeactivity;
        }
    }
