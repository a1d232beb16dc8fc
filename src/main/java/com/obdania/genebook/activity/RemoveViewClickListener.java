/*
 * Click handler that detaches one given image view from one given frame layout. The activity
 * reference is stored but not read. Each listener is bound to its image and frame at construction,
 * so every removable image needs its own instance.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 移除指定视图
 */
class RemoveViewClickListener implements View.OnClickListener {

    final GeneBookBasicActivity activity;
    private final FrameLayout frameLayout;
    private final ImageView imageView;

    RemoveViewClickListener(GeneBookBasicActivity geneBookBasicActivity,FrameLayout frameLayout,
                            ImageView imageView) {
        activity = geneBookBasicActivity;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        frameLayout.removeView(imageView);
    }
}
