/*
 * Renders a view onto a new ARGB bitmap. The screenshot path renders the window's decor view this
 * way, then crops off the top strip, taking its height from the top of the visible display frame.
 */
package com.obdania.genebook.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;

/**
 * 把视图或当前屏幕画成位图（用于分享图片和地图标记）
 */
public class ViewBitmapUtil {

	/**
	 * 截取 activity 当前窗口的内容，去掉顶部状态栏
	 */
	public static Bitmap takeScreenshot(Activity activity) {
		View decorView = activity.getWindow().getDecorView();
		Bitmap screen = toBitmap(decorView);
		Rect frame = new Rect();
		decorView.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// No crop when that top is 0 (no status bar, as in full screen) or not smaller than the
		// image's height.
		if (statusBarHeight <= 0 || statusBarHeight >= screen.getHeight()) {
			return screen;
		}
		Bitmap content = Bitmap.createBitmap(screen, 0, statusBarHeight, screen.getWidth(),
				screen.getHeight() - statusBarHeight);
		// Bitmap.createBitmap can hand back the source itself, and recycling it then would destroy
		// the result.
		if (content != screen) {
			screen.recycle();
		}
		return content;
	}

	/**
	 * 把视图画成位图。尚未布局的视图（如代码生成的地图标记）先按内容大小测量、布局。
	 */
	public static Bitmap toBitmap(View view) {
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			// UNSPECIFIED lets the view take its own content size.
			int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			view.measure(spec, spec);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		}
		// At least 1×1, because Bitmap.createBitmap throws for a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1),
				Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
