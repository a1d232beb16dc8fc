/*
 * An ImageView that runs any AnimationDrawable set as its image while it is attached to a window,
 * and stops it on detach. Both image setters call updateAnimation, which checks the attached flag
 * to decide whether to start the new animation now or leave it to onAttachedToWindow.
 * @RemoteViews.RemoteView allows the view in RemoteViews layouts.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RemoteViews;

@RemoteViews.RemoteView
public class AnimatedImageView extends ImageView 
{
	 boolean attached;
	 AnimationDrawable animation;

	 public AnimatedImageView(Context context, AttributeSet attrs) 
	 {
	        super(context, attrs);
	 }

	 public AnimatedImageView(Context context) 
	 {
	    super(context);
	 }
   
     @RuntimeMethodAnnotation
	 @Override
	 public void setImageResource(int resId) 
	 {
	        super.setImageResource(resId);
	        updateAnimation();
	 }

	 @Override
	 public void setImageDrawable(Drawable drawable) 
	 {
        super.setImageDrawable(drawable);
        updateAnimation();
	 }

	 private void updateAnimation() 
	 {
		Drawable current = getDrawable();
		// Stops the previous animation before it is replaced. A drawable that is not an
		// AnimationDrawable clears the field.
		if(attached && animation != null)
		{
			animation.stop();
		}
		if(current instanceof AnimationDrawable)
		{
			animation = (AnimationDrawable) current;
			if(attached)
				animation.start();
		}
		else
			animation = null;
	 }

	 @Override
	 public void onAttachedToWindow()
	 {
		super.onAttachedToWindow();
		if(animation != null)
			animation.start();
		attached = true;
	 }

	 @Override	
	 public void onDetachedFromWindow() 
	 {
       super.onDetachedFromWindow();
       if(animation != null)
          animation.stop();
       attached = false;
	 }
}
