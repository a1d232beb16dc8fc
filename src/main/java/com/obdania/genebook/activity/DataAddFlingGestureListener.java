/*
 * Turns horizontal flings on the data-add screen into stepping through record types. A
 * left-to-right swipe moves categoryCode back one and a right-to-left swipe moves it forward one,
 * clamped to the bounds of ordinalCodes. recordType is then read from ordinalCodes, and the form
 * is rebuilt through setupForType only when that type actually changed.
 */
package com.obdania.genebook.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DataAddFlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final GeneBookDataAddActivity activity;

    DataAddFlingGestureListener(final GeneBookDataAddActivity paramGeneBookDataAddActivity) {
        activity = paramGeneBookDataAddActivity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float paramFloat1, float paramFloat2) {
        // Acts only when editMode is 0 and the horizontal velocity outweighs the vertical one;
        // anything else goes to the default handler.
        if ((activity.editMode == 0) && (Math.abs(paramFloat1) > Math.abs(paramFloat2))) {
            // Flings that start above, or less than 20 pixels below, the bottom edge of
            // topIndexScroll are left to the default handler.
            if (e1.getY() > activity.topIndexScroll.getTop()
                    + activity.topIndexScroll.getHeight() + 20) {
                if (e1.getX() < e2.getX()) {
                    GeneBookDataAddActivity localGeneBookDataAddActivity = activity;
                    localGeneBookDataAddActivity.categoryCode = (-1 + localGeneBookDataAddActivity.categoryCode);
                } else {
                    GeneBookDataAddActivity localGeneBookDataAddActivity = activity;
                    localGeneBookDataAddActivity.categoryCode = (1 + localGeneBookDataAddActivity.categoryCode);
                }
                // With five codes, a forward swipe from index 4 gives 5, reset to 4; a back swipe
                // from 0 gives -1, reset to 0.
                if (activity.categoryCode >= activity.ordinalCodes.length)
                    activity.categoryCode = (-1 + activity.ordinalCodes.length);
                else if (activity.categoryCode < 0)
                    activity.categoryCode = 0;
                // At either end of the list the clamp leaves the type unchanged, so setupForType
                // is skipped.
                if (activity.recordType != activity.ordinalCodes[activity.categoryCode]) {
                    activity.recordType = activity.ordinalCodes[activity.categoryCode];
                    activity.setupForType();
                }
                // The fling is consumed even when nothing changed.
                return true;
            }
            return super
                    .onFling(e1, e2, paramFloat1, paramFloat2);
        }
        return super
                .onFling(e1, e2, paramFloat1, paramFloat2);
    }
}
