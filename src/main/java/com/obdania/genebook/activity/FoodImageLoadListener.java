/*
 * Image-loader callback for a food picture; only the completion callback does any work. An image
 * at least as wide as the screen goes straight into defaultIcon. A narrower one is scaled up to
 * screen width, and a centred strip of it becomes the defaultIcon background, while the original,
 * scaled to imageSizePx tall, is shown in foodIcon over a visible mask.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.obdania.genebook.app.AppContext;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class FoodImageLoadListener implements ImageLoadingListener
{

    public void onLoadingCancelled(String s, View view)
    {
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Narrow images are stretched to the screen width as background and shown unscaled on top
        if(width < AppContext.screenWidth)
        {
            // l keeps the aspect ratio at screen width; for example, a 360x240 image on a 720-wide
            // screen gives l = 480.
            int l = (int)(height * ((float)AppContext.screenWidth / width));
            // i1 is the width at imageSizePx height; with imageSizePx 300 and that image, i1 = 300
            // / 240 * 360 = 450.
            int i1 = (int)((float)activity.imageSizePx / height * width);
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, AppContext.screenWidth, l, true);
            // A vertically centred strip imageSizePx tall is cut from the scaled copy. If l is
            // smaller, the whole scaled copy is used.
            int stripHeight = Math.min(l, activity.imageSizePx);
            Bitmap strip = Bitmap.createBitmap(bitmap1, 0, (l - stripHeight) / 2, AppContext.screenWidth, stripHeight);
            activity.defaultIcon.setImageBitmap(strip);
            activity.maskView.setVisibility(0);
            activity.foodIcon.setVisibility(0);
            activity.foodIcon.setImageBitmap(Bitmap.createScaledBitmap(bitmap, i1, activity.imageSizePx, true));
            // createBitmap can return its source when the strip covers the whole scaled copy;
            // recycling is skipped then because that bitmap is on screen.
            if(strip != bitmap1)
            {
                bitmap1.recycle();
            }
        } else
        {
            activity.defaultIcon.setImageBitmap(bitmap);
        }
    }

    public void onLoadingFailed(String s, View view, FailReason failreason)
    {
    }

    public void onLoadingStarted(String s, View view)
    {
    }

    final GeneBookFoodBaseActivity activity;
    
    FoodImageLoadListener(GeneBookFoodBaseActivity foodbaseactivity)
    {
        super();
        activity = foodbaseactivity;
    }
}
