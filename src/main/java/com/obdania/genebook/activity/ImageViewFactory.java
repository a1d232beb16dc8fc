/*
 * Supplies the ViewSwitcher's child views, one per makeView call. Each is an ImageView that fills
 * its FrameLayout parent and stretches the bitmap with FIT_XY.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class ImageViewFactory implements ViewSwitcher.ViewFactory {

	final GeneBookDisplayImageListActivity activity;

	ImageViewFactory(GeneBookDisplayImageListActivity activity) {
		this.activity = activity;
	}

	public View makeView() {
        ImageView imageview = new ImageView(this.activity);
        imageview.setBackgroundColor(0xff0000);
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        imageview.setLayoutParams(new FrameLayout.LayoutParams
        		(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return imageview;
    }
}
