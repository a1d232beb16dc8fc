/*
 * Attaches the fade_in_out animation to a view, or detaches it by setting the view's animation to
 * null.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obdania.genebook.R;

public class TextViewUtil {

	public static void setFadeAnimation(Context context,View result){
		Animation anim=AnimationUtils.loadAnimation(context, R.anim.fade_in_out);
		result.setAnimation(anim);
	}
	
	public static void clearAnimation(View result){
		result.setAnimation(null);	
	}
}
