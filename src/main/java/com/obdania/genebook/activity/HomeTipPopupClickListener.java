/*
 * Toggles small label popups for nutrient indicators. The clicked view's tag gives the index; that
 * popup is built on first use, cached in the activity's popupWindows, and shown by the view while
 * every other open popup is dismissed, so one shows at a time. A second click hides it.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

class HomeTipPopupClickListener
implements View.OnClickListener {
    private int index;
    /**
     * Holds three entries, so a popup can only be built for tags 0 to 2.
     */
    private int[] offsets;
    final GeneBookDietHomeActivity activity;

    HomeTipPopupClickListener(GeneBookDietHomeActivity geneBookDietHomeActivity) {
        this.activity = geneBookDietHomeActivity;
        this.offsets = new int[3];
    }

    public void onClick(View view) {
        int n = 0;
        // The tag is parsed from its text, so an Integer or a numeric String both work.
        this.index = Integer.valueOf(view.getTag().toString());
        if (this.activity.popupWindows[this.index] == null) {
            RelativeLayout relativeLayout = new RelativeLayout(this.activity);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
            relativeLayout.setLayoutParams(layoutParams);
            relativeLayout.setBackgroundResource(R.drawable.shape_rounded);
            TextView textView = new TextView(this.activity);
            textView.setText(this.activity.getString(this.activity.nutrientLabelIds[this.index]));
            textView.setGravity(17);
            textView.setTextSize(0, this.activity.getResources().getDimension(R.dimen.thirdTextSize));
            textView.setPadding(11, 7, 11, 7);
            textView.setTextColor(this.activity.getResources().getColor(R.color.black));
            textView.setBackgroundColor(this.activity.getResources().getColor(R.color.dietHomeTitleBg));
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            relativeLayout.addView(textView, layoutParams2);
            PopupWindow popupWindow = new PopupWindow(relativeLayout);
            popupWindow.setOutsideTouchable(false);
            // measure(0, 0) uses UNSPECIFIED specs and gives the content's natural size, which
            // sizes the popup, since a PopupWindow made from a view alone starts at zero size.
            relativeLayout.measure(0, 0);
            popupWindow.setWidth(relativeLayout.getMeasuredWidth());
            popupWindow.setHeight(relativeLayout.getMeasuredHeight());
            this.activity.popupWindows[this.index] = popupWindow;
            // With the negative y below, a 30 px popup is drawn from 60 px to 30 px above the
            // anchor's bottom edge, 20 px in from its left.
            this.offsets[this.index] = 2 * relativeLayout.getMeasuredHeight();
        }
        if (this.activity.popupWindows[this.index].isShowing()) {
            this.activity.popupWindows[this.index].dismiss();
            return;
        }
        this.activity.popupWindows[this.index].showAsDropDown(view, 20, -this.offsets[this.index]);
        while (n < this.activity.popupWindows.length) {
            if (n != this.index && this.activity.popupWindows[n] != null) {
                this.activity.popupWindows[n].dismiss();
            }
            ++n;
        }
    }
}
