/*
 * Touch listener that pans the ECG image horizontally only. Each down event snapshots the image's
 * current matrix and touch point. Each move rebuilds the matrix from that snapshot plus the
 * horizontal drag distance, then clamps the result using the activity's defaultSize and offsetX.
 */
package com.obdania.genebook.activity;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ImagePanTouchListener implements android.view.View.OnTouchListener
{

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Masking with 255 drops the pointer index bits. 0 is ACTION_DOWN and 2 is ACTION_MOVE;
        // other actions just reapply the current matrix.
        switch(motionevent.getAction() & 255)
        {
        case 2: // '\002'
            float f = motionevent.getX() - startPoint.x;
            matrix.set(startMatrix);
            float af[] = new float[9];
            matrix.getValues(af);
            float f1 = af[2];
            Log.v("translateX", (new StringBuilder("translateX")).append(f1).toString());
            matrix.postTranslate(f, 0.0F);
            // f2 is the resulting x translation; for example, a start of 10 and a drag of 30 give
            // 40, which with defaultSize 20 is pulled back by 20, to 20.
            float f2 = f + f1;
            if(f2 > activity.defaultSize)
            {
                matrix.postTranslate(activity.defaultSize - f2, 0.0F);
            } else
            if(f2 + activity.offsetX + activity.defaultSize < 0.0F)
            {
                matrix.postTranslate(-(f2 + activity.offsetX + activity.defaultSize), 0.0F);
            }
            break;

        case 0: // '\0'
            startMatrix.set(activity.ecgImage.getImageMatrix());
            matrix.set(startMatrix);
            startPoint.set(motionevent.getX(), motionevent.getY());
            break;
        }
        activity.ecgImage.setImageMatrix(matrix);
        return true;
    }

    final GeneBookEcgShowActivity activity;
    private Matrix matrix;
    private Matrix startMatrix;
    private PointF startPoint;

    ImagePanTouchListener(GeneBookEcgShowActivity genebookecgshowactivity)
    {
        activity = genebookecgshowactivity;
        matrix = new Matrix();
        startMatrix = new Matrix();
        startPoint = new PointF();
    }
}
