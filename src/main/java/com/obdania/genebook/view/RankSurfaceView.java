/*
 * Shows two ranked scores on a SurfaceView. The constructor orders them so the lower score is the
 * top entry and the higher one the bottom entry, and derives scale factors from the target size
 * against a 640x960 design. It also decodes the four bitmaps at their scaled sizes. On surface
 * creation a RankDrawThread reads these fields and draws one frame.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obdania.genebook.R;

public class RankSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	public RankSurfaceView(Context context, int width, int height,
			float topValue, float bottomValue, float topScore,
			float bottomScore, String otherLabel)
	{
		super(context);
		this.context = context;
		selfLabel = this.context.getString(R.string.your);
		// When the top score is higher, scores, values and labels are swapped: top 80 and bottom
		// 60 become top 60 and bottom 80. The bottom entry is then labelled with the other label
		// and the top entry with the "your" string. Equal scores are not swapped.
		if (topScore > bottomScore)
		{
			selfLabel = otherLabel;
			otherLabel = this.context.getString(R.string.your);
			float temp = bottomScore;
			bottomScore = topScore;
			topScore = temp;
			temp = bottomValue;
			bottomValue = topValue;
			topValue = temp;

		}
		this.setRankData(topValue, bottomValue, topScore, bottomScore,
				otherLabel);
		// Int divided by float gives a float ratio: a width of 320 yields 0.5.
		xScale = width / designWidth;
		yScale = height / designHeight;

		System.out.println("xScale=" + xScale);
		System.out.println("yScale=" + yScale);

		Resources rs = context.getResources();
		backgroundBitmap = Bitmap
				.createScaledBitmap(BitmapFactory.decodeResource(rs,
						R.drawable.paihang_topbg), width, height, true);
		// Bar sizes are design units times scale, truncated: 66 * 0.5 gives 33 pixels. A result
		// under 1 makes createScaledBitmap throw IllegalArgumentException.
		firstBarBitmap = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(rs, R.drawable.paihang_p1),
				(int) (firstBarWidth * xScale),
				(int) (firstBarHeight * yScale), true);
		secondBarBitmap = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(rs, R.drawable.paihang_p2),
				(int) (secondBarWidth * xScale),
				(int) (secondBarHeight * yScale), true);
		describeBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				rs, R.drawable.paihang_describle),
				(int) (describeWidth * xScale), (int) (describeHeight * yScale),
				true);

		// 获得holder
		holder = this.getHolder();
		// 加入回调
		holder.addCallback(this);
		// 新建绘画线程
		drawThread = new RankDrawThread(this, holder);

	}

	private void setRankData(float topValue, float bottomValue, float topScore,
			float bottomScore, String otherLabel)
	{
		this.topValue = topValue;
		this.bottomValue = bottomValue;
		this.topScore = topScore;
		this.bottomScore = bottomScore;
		this.otherLabel = otherLabel;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3)
	{
	}

	/**
	 * Builds and starts a fresh thread on each surface creation, since a Thread can start only
	 * once; this replaces the thread built in the constructor.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// 新建绘画线程
		drawThread = new RankDrawThread(this, holder);
		// 启动线程
		drawThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0)
	{

	}

	String otherLabel;
	/**
	 * Design canvas size that all positions below are expressed in.
	 */
	float designWidth = 640;
	float designHeight = 960;
	float describeWidth = 471;
	private float describeHeight = 132;
	float firstBarWidth = 66;
	private float firstBarHeight = 87;
	private float secondBarWidth = 63;
	private float secondBarHeight = 120;

	/**
	 * Vertical design distance per unit of value: a value of 1 lifts an entry 400 units above
	 * baseY.
	 */
	float barStepY = 400;
	/**
	 * Horizontal shift per missing unit of value, to the left for the top entry and to the right
	 * for the bottom one.
	 */
	float barWidthLeft = 224;
	float barWidthRight = 278;

	float baseY = 230;
	float baseX = 295;

	float topMarginY = 24;
	float bottomMarginY = 65;

	float topValue = 0;
	float bottomValue = 0;
	float topScore = 0;
	float bottomScore = 0;

	String selfLabel = "";
	Context context;

	float xScale;
	float yScale;

	Bitmap backgroundBitmap;
	Bitmap firstBarBitmap;
	Bitmap secondBarBitmap;
	Bitmap describeBitmap;

	private SurfaceHolder holder;
	private RankDrawThread drawThread;
}
