/*
 * Removal callback for the drag-sort list: it looks up the item at the reported position in the
 * home activity's adapter and removes that item from the adapter.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.dslv.RemoveListener;

class DragRemoveListener implements RemoveListener {
    final GeneBookHomeActivity homeActivity;

    DragRemoveListener(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void remove(int which) {
        homeActivity.artistAdapter.remove((GeneBookHomeActivity.JazzArtist) homeActivity.artistAdapter
                .getItem(which));
    }
}
