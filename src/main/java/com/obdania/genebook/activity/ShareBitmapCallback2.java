/*
 * Builds and shares the sport image once the map snapshot bitmap arrives. It inflates a bottom
 * panel with a calorie progress bar and up to six data labels, renders that panel to a bitmap and
 * stacks it under the map. It stamps a progress picture, chosen from the calorie ratio, at the
 * map's height, then saves the result and starts sharing. Afterwards it restores the screen:
 * title, sharing flag, map markers, location, compass and a full-size map view.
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
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.view.SliderItem;

import java.util.List;

class ShareBitmapCallback2 implements BitmapCallback {
  /**
   * 分享最终的图片
   */
  @Override
  public void onBitmapReady(Bitmap mapBitmap) {

    // 获取预览界面（图表）底部进度条及标签的视图
    View sliderView = LayoutInflater.from(runnable.activity).inflate(
        R.layout.genebook_sport_detail_share_bottom, null);

    // 设置热量进度
    ProgressBar progress = (ProgressBar) sliderView
        .findViewById(R.id.sportBar);
    // Progress is calories measured against the shared target, and the cast drops the fraction of
    // the calorie value.
    progress.setMax(GeneBookSportActivity.targetCalories);
    progress.setProgress((int) runnable.activity.sport.getCalories());
    

    Object[] object = null;
    // 获取上方的标签内容
    List<View> topSlider = (List<View>) runnable.activity.dataSlider
        .getItemViews();
    // itemIndex counts the panel slots filled, and it keeps counting from the top slider into the
    // bottom items.
    int itemIndex = 0;
    if (topSlider.size() > 0) {
      for (int i = 0; i < topSlider.size(); i++) {
        SliderItem item = (SliderItem) topSlider.get(i).getTag();
        // Instant speed, altitude and slope are left out, since StatValueFormatter gives them only
        // "-".
        if ("瞬时速度".equals(item.label) || "海拔".equals(item.label)
            || "坡度".equals(item.label)) {
          continue;
        }
        // getShareItem returns an array whose first element is read as an Integer and whose second
        // is read as a String; both go to bindShareItem.
        object = runnable.activity.getShareItem(item.label);
        // 设置运动数据文字
        GeneBookSportDetailActivity.bindShareItem(runnable.activity, itemIndex,
				(View) sliderView, (Integer) object[0], item.label,
				(String) object[1]);
        itemIndex++;
      }
    }

    // 获取下方的标签内容
    if (itemIndex < 6) {
      for (int i = 0; i < runnable.activity.dataSlider.getDataItems().size(); i++) {
        if (itemIndex >= 6) {
          break;
        }
        SliderItem item = (SliderItem) runnable.activity.dataSlider.getDataItems()
            .get(i);
        if ("瞬时速度".equals(item.label) || "海拔".equals(item.label)
            || "坡度".equals(item.label)) {
          continue;
        }
        object = runnable.activity.getShareItem(item.label);
        // 设置运动数据文字
		GeneBookSportDetailActivity.bindShareItem(runnable.activity, itemIndex,
				(View) sliderView, (Integer) object[0], item.label,
				(String) object[1]);
        itemIndex++;
      }
    }

    // 将底部条形视图以线性布局方式展示
    LinearLayout bottomConentLayout = new LinearLayout(
        runnable.activity);
    // The panel width equals the map bitmap width, so the two stack edge to edge.
    bottomConentLayout.addView(sliderView,
        new LinearLayout.LayoutParams(mapBitmap.getWidth(),
            LinearLayout.LayoutParams.WRAP_CONTENT));
    // 获取最终的图表底部的视图
    Bitmap bottomBitmap = ViewBitmapUtil.toBitmap(bottomConentLayout);

    // 根据完成进度选择图片
    int drawable = R.drawable.share_progress1;
    // Example with a target of 500: 250 kcal gives 0.5 and picture 1, 400 gives 0.8 and picture 2,
    // and 500 or more picks picture 3 or 4 by the parity of the current millisecond.
    float completePerc = (float) runnable.activity.sport.getCalories()
        / (float) GeneBookSportActivity.targetCalories;
    if (completePerc < 0.60) {
      drawable = R.drawable.share_progress1;
    } else if (completePerc < 1) {
      drawable = R.drawable.share_progress2;
    } else {
      if (System.currentTimeMillis() % 2 == 0) {
        drawable = R.drawable.share_progress3;
      } else {
        drawable = R.drawable.share_progress4;
      }
    }

    // 拼接地图与底部视图并添加进度图片
    Bitmap bmp = BitmapUtils.addWatermark(runnable.activity,
        BitmapUtils.concatVertically(mapBitmap, bottomBitmap), drawable,
        mapBitmap.getHeight());
    // 回收内存
    runnable.activity.recycleBitmaps(mapBitmap, bottomBitmap);

    // 保存位图
    String fileName = BitmapUtils.saveBitmap("map", bmp);

    // 回收内存
    runnable.activity.recycleBitmaps(bmp);

    // Sharing is skipped if the activity is finishing, but the restore steps below still run.
    if (!runnable.activity.isFinishing()) {
      // 调用分享
      runnable.activity.shareHelper = new ShareHelper(runnable.activity);
      runnable.activity.shareHelper.share("运动", "Genebook HMS 说我这次跑了"
          + runnable.activity.distanceView.getText().toString()
          + ",用时" + runnable.activity.timeView.getText().toString(),
          fileName);
    }

    // 恢复标题
    if (runnable.activity.sport != null) {
    	runnable.activity.titleView.setText(runnable.activity.sport.getAddress());
    }

    // 重置标志
    runnable.activity.sharing = false;

    // 恢复地图状态: show the markers hidden for the snapshot again and remove the share goal
    // markers added by drawShareGoals.
    runnable.activity.mapHelper.setPinsVisible(true);
    // The location layer and compass are turned back on for the normal map view.
    runnable.activity.mapHelper.setLocationEnabled(true);
    runnable.activity.mapHelper.setCompassEnabled(true);
    runnable.activity.mapHelper.onDestroy();

    // When baiduMapView is null, googleMapView is the one resized instead; whichever view is used
    // goes back to filling its parent.
    if (runnable.activity.baiduMapView != null) {
    	runnable.activity.baiduMapView
            .setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    } else {
    	runnable.activity.googleMapView
            .setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    // 刷新地图
    runnable.activity.mapHelper.refresh();
  }

  ShareBitmapCallback2(ShareRunnable runnable) {
    this.runnable = runnable;
  }
  
  final ShareRunnable runnable;
}
