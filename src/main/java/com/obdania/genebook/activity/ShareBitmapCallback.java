/*
 * Builds the share image from a map snapshot. It renders a bottom panel with a calorie progress
 * bar and six data cells, stacks it under the snapshot and adds a watermark picked by the calorie
 * ratio. It then saves the image, frees the bitmaps, and shares the file unless the activity is
 * finishing. Afterwards it puts the map back to its normal state: pins, location and compass on,
 * the map view full size and refreshed.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obdania.genebook.R;
import com.obdania.genebook.map.BitmapCallback;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.view.SliderItem;

import java.util.List;

class ShareBitmapCallback implements BitmapCallback {

    final MapShareRunnable parent;

    ShareBitmapCallback(MapShareRunnable receiver) {
        parent = receiver;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        View bottomView = LayoutInflater.from(parent.activity).inflate(
                R.layout.genebook_sport_detail_share_bottom, null);
        ProgressBar progressBar = (ProgressBar) bottomView.findViewById(R.id.sportBar);
        progressBar.setMax(GeneBookSportActivity.targetCalories);
        // The bar's maximum is targetCalories, and calories are truncated to an int, so 249.8
        // shows as 249.
        progressBar.setProgress((int) parent.activity.calories);
        List<View> viewList = parent.activity.dataSlider.getItemViews();
        for (int i = 0; i < viewList.size(); i++) {
            SliderItem item = (SliderItem) (viewList.get(i)).getTag();
            // getShareValue must return an Integer at index 0 and a String at index 1, or these
            // casts throw ClassCastException.
            Object[] val = parent.activity.getShareValue(item.label);
            parent.activity.fillDataCell(i, bottomView, (Integer) val[0],
                    item.label, (String) val[1]);
        }
        // fill the remaining cells up to six
        if (viewList.size() < 6) {
            // For example, with 4 slider views, cells 4 and 5 are filled from data items 0 and 1.
            int diff = 6 - viewList.size();
            for (int i = 0; i < diff; i++) {
                SliderItem item = (SliderItem) parent.activity.dataSlider.getDataItems().get(i);
                Object[] val = parent.activity.getShareValue(item.label);
                parent.activity.fillDataCell(viewList.size() + i, bottomView,
                        (Integer) val[0], item.label, (String) val[1]);
            }
        }
        LinearLayout layout = new LinearLayout(parent.activity);
        // The panel is laid out at the snapshot's width, so the two bitmaps line up when stacked.
        layout.addView(bottomView, new LinearLayout.LayoutParams(bitmap.getWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        Bitmap bottomBmp = ViewBitmapUtil.toBitmap(layout);

        // With targetCalories 500: 250 calories gives 0.5 and progress1, 400 gives 0.8 and
        // progress2, and 500 or more picks progress3 or progress4 by whether the current
        // millisecond count is even. A targetCalories of 0 gives Infinity or NaN, which fails both
        // comparisons and also lands on 3 or 4.
        float factor = parent.activity.calories / (float) GeneBookSportActivity.targetCalories;
        int resId = factor < 0.6 ? R.drawable.share_progress1
                : (factor < 1 ? R.drawable.share_progress2
                        : ((System.currentTimeMillis() % ((long) (2))) == 0 ? R.drawable.share_progress3
                                : R.drawable.share_progress4));
        // The last argument is the snapshot height, which is the row where the panel starts in the
        // stacked image.
        Bitmap topBmp = BitmapUtils.addWatermark(parent.activity,
                BitmapUtils.concatVertically(bitmap, bottomBmp), resId,
                bitmap.getHeight());
        // The snapshot and panel are freed only after stacking and watermarking, and topBmp only
        // after it is saved; freeing either one earlier would hand a recycled bitmap to a later
        // step.
        parent.activity.recycleBitmaps(bitmap, bottomBmp);
        String path = BitmapUtils.saveBitmap("map", topBmp);
        parent.activity.recycleBitmaps(new Bitmap[] { topBmp });
        // Sharing is skipped while the activity is finishing, but the map restore below still
        // runs.
        if (!parent.activity.isFinishing()) {
            // The share text joins fixed text with getDistanceKm() and the formatted totalTime.
            parent.activity.sensorMonitor.share("运动",
                    "Genebook HMS 说我这次跑了"
                            + parent.activity.getDistanceKm() + "千米,用时"
                            + DateTimeUtil.formatDuration(parent.activity.totalTime),
                    path);
        }

        parent.activity.updateNotification();
        parent.activity.initialized = false;
        parent.activity.mapController.setPinsVisible(true);
        parent.activity.mapController.setLocationEnabled(true);
        parent.activity.mapController.setCompassEnabled(true);
        parent.activity.mapController.onDestroy();
        // baiduMapView comes first; googleMapView is resized only when baiduMapView is null.
        if (parent.activity.baiduMapView != null) {
            parent.activity.baiduMapView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            parent.activity.googleMapView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        parent.activity.mapController.refresh();
    }
}
