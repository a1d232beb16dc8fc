/*
 * Draws one frame of a two-entry rank chart onto a SurfaceView: the background, then for each
 * entry a bar bitmap with a score line and a label line. Every position is worked out in the
 * view's 640x960 design units and multiplied by its xScale and yScale. run draws while holding the
 * holder's monitor and posts the canvas in finally. All geometry, bitmaps and labels come from the
 * RankSurfaceView fields.
 */
package com.obdania.genebook.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.obdania.genebook.R;

class RankDrawThread extends Thread
{

	final RankSurfaceView rankView;

	public RankDrawThread(RankSurfaceView rankView, SurfaceHolder holder)
	{
		super();
		this.rankView = rankView;
		this.holder = holder;
	}

	private void drawDescribe()
	{
		paint.setColor(Color.BLUE);

		// Centres the bitmap horizontally: (640 - 471) / 2 = 84.5 design units, then scaled; the y
		// of 100 is not scaled.
		float describeWidth = this.rankView.designWidth
				- this.rankView.describeWidth;
		describeWidth /= 2f;
		describeWidth *= this.rankView.xScale;

		canvas.drawBitmap(this.rankView.describeBitmap, describeWidth, 100,
				paint);
	}

	private void drawBackground()
	{
		canvas.drawBitmap(this.rankView.backgroundBitmap, 0, 0, paint);
	}

	private void drawTopEntry()
	{
		paint.setTextSize(20);

		// Y is measured up from the bottom: with topValue 0.5, 960 - (230 + 400 * 0.5) - 24 = 506.
		float posY = this.rankView.designHeight
				- (this.rankView.baseY + this.rankView.barStepY
						* this.rankView.topValue)
				- this.rankView.topMarginY;
		// The top entry sits left of baseX by its missing value and its own width: with 0.5, 295 -
		// 0.5 * 224 - 66 = 117.
		float posX = this.rankView.baseX
				- (1 - this.rankView.topValue) * this.rankView.barWidthLeft
				- this.rankView.firstBarWidth;

		canvas.drawBitmap(this.rankView.firstBarBitmap,
				posX * this.rankView.xScale, posY * this.rankView.yScale, paint);
		String s = this.rankView.context.getString(R.string.score)
				+ (int) this.rankView.topScore;
		canvas.drawText(s, posX * this.rankView.xScale, (posY - 20)
				* this.rankView.yScale, paint);
		s = this.rankView.otherLabel + this.rankView.context.getString(R.string.here);
		canvas.drawText(s, posX * this.rankView.xScale, (posY - 5)
				* this.rankView.yScale, paint);

	}

	private void drawBottomEntry()
	{
		paint.setTextSize(20);
		float posY = this.rankView.designHeight
				- (this.rankView.baseY + this.rankView.barStepY
						* this.rankView.bottomValue)
				- this.rankView.bottomMarginY;
		// The bottom entry moves right as its value drops: with 0.2, x = 295 + 0.8 * 278 = 517.4
		// and y = 960 - (230 + 80) - 65 = 585.
		float posX = this.rankView.baseX + (1 - this.rankView.bottomValue)
				* this.rankView.barWidthRight;

		canvas.drawBitmap(this.rankView.secondBarBitmap,
				posX * this.rankView.xScale, posY * this.rankView.yScale, paint);
		String s = this.rankView.context.getString(R.string.score)
				+ (int) this.rankView.bottomScore;
		canvas.drawText(s, (posX + 30) * this.rankView.xScale, (posY - 15)
				* this.rankView.yScale, paint);
		s = this.rankView.selfLabel + this.rankView.context.getString(R.string.here);
		canvas.drawText(s, (posX + 30) * this.rankView.xScale, posY
				* this.rankView.yScale, paint);
	}

	@Override
	public void run()
	{
		paint.setColor(Color.BLACK);
		try
		{
			synchronized (holder)
			{ // 同步线程，锁定
				// 开始画画
				canvas = holder.lockCanvas();

				this.drawBackground();
				this.drawTopEntry();
				this.drawBottomEntry();
				// The frame is posted only after this one-second wait, since unlockCanvasAndPost
				// runs in finally.
				sleep(1000);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Posts only if lockCanvas returned a canvas; when it returned null, the draw calls
			// throw, the trace is printed and nothing is posted.
			if (canvas != null)
			{
				holder.unlockCanvasAndPost(canvas);
			}
		}

	}

	private Paint paint = new Paint();
	Canvas canvas = null;
	private SurfaceHolder holder;

}
