/*
 * Reads and writes pedometer settings held in SharedPreferences: step lengths, height and weight
 * in one store, and the exercise type in a second store. Getters fall back to values derived from
 * stored strings and turn unparsable text into 0. isRunMode reads the second store, which the
 * one-argument constructor leaves null, so getStepLength and isRunMode need the two-argument
 * constructor.
 */
package com.obdania.genebook.pedometer;

import android.content.SharedPreferences;
import android.text.format.Time;

/**
 * 
  * 功能描述：获取设置信息
 */
public class PedometerSettings {

    SharedPreferences preferences;
    SharedPreferences exercisePreferences;
    
	/**
	 * 
	  * 函数名称：PedometerSettings 
	  * 函数描述：初始化preferences
	 */
	public PedometerSettings(SharedPreferences preferences) {
		this.preferences = preferences;
	}
    
	/**
	 * 
	  * 函数名称：PedometerSettings 
	  * 函数描述：初始化preferences、exercisePreferences
	 */
	public PedometerSettings(SharedPreferences preferences, SharedPreferences exerSetting) {
		this.preferences = preferences;
		this.exercisePreferences = exerSetting;
	}
	
	/**
	 * 
	  * 函数名称：getNowMillis 
	  * 函数描述：获取时间
	 */
    public static long getNowMillis() {
        Time time = new Time();
        time.setToNow();
        // Current wall-clock time in milliseconds from android.text.format.Time.
        return time.toMillis(false);
    }
    
    /**
     * 
      * 函数名称：getStepLength 
      * 函数描述：获取运动步长
     */
    public float getStepLength() {
    	// 判断是否为跑步
    	if (isRunMode()) {
    		// The length follows the current exercise type, so a caller that rereads it after a
    		// mode change gets the other stored value.
    		return getRunStep();
    	} else {
    		return getWalkStep();
    	}
    }
    
    

	/**
	 * 
	  * 函数名称：setWalkStep 
	  * 函数描述：设置步行步长
	  * @param walkStep 用户输入的步长
	 */
	public void setWalkStep(float walkStep) {
		// commit writes synchronously; its success result is ignored.
		preferences.edit().putFloat("walk_step", walkStep).commit();
	}
    
	/**
	 * 
	  * 函数名称：getWalkStep 
	  * 函数描述：获取步行步长
	 */
	public float getWalkStep() {
		float walkStep = 0;
		if (preferences.contains("walk_step")) {
			return preferences.getFloat("walk_step", walkStep);
		}
		try {
			// The fallback only applies when walk_step is not stored; a non-numeric user_high
			// then yields 0. Default height 170 gives 170 / 2.73 ≈ 62.3.
			walkStep = preferences.getFloat("walk_step", Float.valueOf(preferences.getString("user_high", "170").trim()) / 2.73f);
		} catch (NumberFormatException e) {
		}
		return walkStep;
	}
    
	/**
	 * 
	  * 函数名称：setRunStep 
	  * 函数描述：设置跑步步长
	  * @param runStep 用户输入的步长
	 */
	public void setRunStep(float runStep) {
		preferences.edit().putFloat("run_step", runStep).commit();
	}
    
	/**
	 * 
	  * 函数名称：getRunStep 
	  * 函数描述：获取跑步步长
	 */
	public float getRunStep() {
		float runStep = 0;
		if (preferences.contains("run_step")) {
			return preferences.getFloat("run_step", runStep);
		}
		try {
			// Without a stored run_step, the default height 170 gives 170 / 2.23 ≈ 76.2; a
			// non-numeric height leaves 0.
			runStep = preferences.getFloat("run_step", Float.valueOf(preferences.getString("user_high", "170").trim()) / 2.23f);
		} catch (NumberFormatException e) {
		}
		return runStep;
	}
    
	
    /**
     * 
      * 函数名称：getUserWeight 
      * 函数描述：获取用户体重 
     */
    public float getUserWeight() {
    	float f = 0;
    	try {
			// Weight is stored as text with default 50; unparsable text returns 0, which makes
			// every calorie increment in CalorieCounter zero.
			f = Float.valueOf(preferences.getString("user_weight", "50").trim());
		} catch (NumberFormatException e) {
		}
        return f;
    }

    /**
     * 
      * 函数名称：isRunMode 
      * 函数描述：是否跑步模式
     */
	public boolean isRunMode() {
		int type = exercisePreferences.getInt("exercise_type", 0x00);
    	// Only the value 1 selects running; an absent key or any other value means walking.
    	if (type == 0x01) {
    		return true;
    	} else {
    		return false;
    	}
	}
    

}
