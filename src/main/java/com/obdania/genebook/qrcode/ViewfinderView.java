/*
 * Draws the scanning overlay over the camera preview: a dimmed mask around the framing rectangle
 * from CameraManager, then either a frozen result bitmap or green corner marks, a moving laser
 * line, a prompt and the candidate points found during decoding. While no result bitmap is set,
 * onDraw reschedules itself every 10 ms for the frame area only, which keeps the laser moving.
 * Setting a bitmap stops that loop, and clearing it restarts the loop through invalidate.
 * Candidate points arrive through addPossibleResultPoint between frames and are swapped out on
 * each draw.
 */
package com.obdania.genebook.qrcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.obdania.genebook.R;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * 扫描框
 */
public final class ViewfinderView extends View
{
    private static final int[] LASER_ALPHAS = { 0, 64, 128, 192, 255, 192, 128,
        64 };
    private static final long ANIMATION_DELAY = 10L;

    private static final int CORNER_THICKNESS = 10;
    private static final int SCANNER_STEP = 5;

    // 画笔
    private final Paint paint;
    // 扫描遮罩颜色
    private final int maskColor;
    // 激光颜色
    private final int laserColor;
    // 四角颜色
    private final int frameColor;
    // 扫码结果点之中心点的颜色
    private final int pointColor;
    private final int resultColor;

    // 屏幕密度
    private static float density;
    // 四角长度
    private int cornerLength;
    // 扫描移动线之y坐标值
    private int scannerY;
    // 扫描区域下方制动线的y坐标值
    private int frameBottom;
    private int tick;
    private Bitmap resultBitmap;

    private static final int MAX_ALPHA = 255;

    private static final int POINT_RADIUS_LARGE = 6;
    private static final int POINT_RADIUS_SMALL = 5;
    private Collection<ResultPoint> possibleResults;
    /**
     * Points drawn on the previous frame, shown again faded for one more frame; null when that
     * frame had none.
     */
    private Collection<ResultPoint> lastPossibleResults;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        density = context.getResources().getDisplayMetrics().density;
        // The corner arm length is 20 dp in pixels: at density 2.0 it is 40 px, and each arm is 10
        // px thick.
        cornerLength = (int) (20.0f * density);

        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        pointColor = resources.getColor(R.color.possible_result_points);
        
        tick = 0;
        possibleResults = new HashSet<ResultPoint>(5);
    }

    public void clearResultBitmap()
    {
        resultBitmap = null;
        invalidate();
    }

    public void setResultBitmap(Bitmap resultBitmap)
    {
        this.resultBitmap = resultBitmap;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point)
    {
        possibleResults.add(point);
    }

    boolean initialized;

    @Override
    public void onDraw(Canvas canvas)
    {
        // Without a framing rectangle nothing is drawn and no next frame is posted, so the
        // animation resumes only when something else invalidates the view.
        Rect frame = CameraManager.get().getFramingRect();
        if (null == frame)
            return;

        // The laser starts at the top edge of the first frame rectangle seen; later changes to the
        // rectangle do not reset it.
        if (!initialized)
        {
            this.initialized = true;
            this.scannerY = frame.top;
            this.frameBottom = frame.bottom;
        }

        // 画笔配置与控件大小
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        paint.setColor(resultBitmap != null ? resultColor : maskColor);

        // 扫描框区域绘制围绕扫描框的遮罩
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The side and bottom strips begin at frame.right + 1 and frame.bottom + 1, so the column
        // at frame.right and the row at frame.bottom stay unmasked.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null)
        {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(MAX_ALPHA);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);

        }
        else
        {
            // 绘制四角
            paint.setColor(0xFF00FF00);
            // Each corner is two rectangles, one horizontal and one vertical, each cornerLength
            // long and CORNER_THICKNESS wide, drawn inside the frame in opaque green.
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength,
                frame.top + CORNER_THICKNESS, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + CORNER_THICKNESS,
                frame.top + cornerLength, paint);
            canvas.drawRect(frame.right - cornerLength, frame.top,
                frame.right, frame.top + CORNER_THICKNESS, paint);
            canvas.drawRect(frame.right - CORNER_THICKNESS, frame.top,
                frame.right, frame.top + cornerLength, paint);
            canvas.drawRect(frame.left, frame.bottom - CORNER_THICKNESS,
                frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left
                + CORNER_THICKNESS, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerLength,
                frame.bottom - CORNER_THICKNESS, frame.right, frame.bottom,
                paint);
            canvas.drawRect(frame.right - CORNER_THICKNESS, frame.bottom
                - cornerLength, frame.right, frame.bottom, paint);

            // 绘制在垂直方向上移动的激光线
            scannerY += SCANNER_STEP;
            // The line moves 5 px per frame and jumps back to the top once it reaches the bottom.
            // With top 100 and bottom 300 it reaches 300 after 40 frames, at least 0.4 s at the 10
            // ms interval, and then restarts at 100.
            if (scannerY >= frame.bottom)
                scannerY = frame.top;
            // A 6 px tall bar centred on scannerY, inset 5 px from each side and still in the
            // corner green.
            canvas.drawRect(frame.left + SCANNER_STEP, scannerY - 3,
                frame.right - SCANNER_STEP, scannerY + 3, paint);

            // 提示文本
            String prompt = "请将二维码置入上方扫描框中";
            paint.setColor(Color.WHITE);
            paint.setTextSize(18.0f * density);
            paint.setTypeface(Typeface.create("System", Typeface.BOLD));
            // Centred horizontally across the whole view, with its baseline 30 dp below the bottom
            // of the frame.
            canvas.drawText(prompt, width / 2 - paint.measureText(prompt) / 2.0f, frame.bottom + 30.0f * density, paint);

            // Points collected since the last draw are drawn large and kept as the last set, while
            // a fresh set takes new points. The set from the frame before is drawn small, so each
            // point shows for two frames. An empty current set clears the last set, so no faded
            // points are left behind.
            Collection<ResultPoint> currentPossible = possibleResults;
            Collection<ResultPoint> currentLast = lastPossibleResults;
            if (currentPossible.isEmpty())
            {
                lastPossibleResults = null;
            }
            else
            {
                possibleResults = new HashSet<ResultPoint>(5);
                lastPossibleResults = currentPossible;
                paint.setAlpha(MAX_ALPHA);
                paint.setColor(pointColor);
                for (ResultPoint point : currentPossible)
                {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_RADIUS_LARGE,
                        paint);
                }
            }
            if (currentLast != null)
            {
                paint.setAlpha(MAX_ALPHA / 2);
                paint.setColor(pointColor);
                for (ResultPoint point : currentLast)
                {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }

            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);

        }
    }
}
