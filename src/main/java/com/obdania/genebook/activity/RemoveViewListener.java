package com.obdania.genebook.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Takes the given image out of the given layout when clicked. The activity field is not used here.
 */
class RemoveViewListener implements View.OnClickListener {
    private final ImageView image;
    final GeneBookAbstrackActivity activity;
    private final FrameLayout layout;

    RemoveViewListener(GeneBookAbstrackActivity activity, FrameLayout layout, ImageView image) {
        this.activity = activity;
        this.layout = layout;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        layout.removeView(image);
    }
}
