/*
 * Receives a map screenshot, shrinks it to a 250 by 250 thumbnail and stores it as Base64 on the
 * activity's routePlan. When isSave is set it uploads the plan. Otherwise it returns the plan to
 * the caller as the routePlan extra with RESULT_OK and closes the page.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.obdania.genebook.map.BitmapCallback;
import com.obdania.genebook.util.BitmapUtils;

/**
 * 屏幕截图回调对象 生成路线缩略图，之后上传路线或返回结果
 */
class RouteImageSaveCallback implements BitmapCallback {
	final GeneBookSportRouteActivity activity;

	RouteImageSaveCallback(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		// 生成路线约跑缩略图
		bitmap = BitmapUtils.extractThumbnail(bitmap, 250, 250);
		// 路线缩略图保存到路线对象
		activity.routePlan.setBitmap(BitmapUtils.bitmapToBase64(bitmap));
		// The thumbnail is set before either branch, so the uploaded plan and the returned plan
		// both carry it.
		if (activity.isSave) {
			// 上传保存路线详情
			activity.uploadRoutePlan(activity.routePlan);
		} else {
			Intent data = new Intent();
			data.putExtra("routePlan", activity.routePlan);
			activity.setResult(GeneBookSportRouteActivity.RESULT_OK, data);
			activity.removeActivity();
		}
	}
}
