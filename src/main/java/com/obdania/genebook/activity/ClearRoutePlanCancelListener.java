/*
 * When the dialog is cancelled, marks the unfinished sport with status 2 and clears the saved
 * route-plan data in both preference files.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences.Editor;

import com.obdania.genebook.model.VipSport;

class ClearRoutePlanCancelListener implements DialogInterface.OnCancelListener {
	final GeneBookSportActivity owner;
	ClearRoutePlanCancelListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	public void onCancel(DialogInterface dialog) 
	{
		// 运动状态->终止
		VipSport.update(owner, owner.unfinishedSport.getId(), 2);
		// 清理傻蛋模式中路线规划点
		Editor sportEditor = owner.sportPrefs.edit();
		// Storing null removes the key, so ResumeRoutePlanListener later finds no points and
		// resumes without a route plan.
		sportEditor.putString("sportRoutePlanPoints", null);
		sportEditor.commit();
       	// 清理路线规划模式中路线规划点
		Editor editor = owner.statePrefs.edit();
		// Removes every entry in statePrefs, not only the route points.
		editor.clear();
		// commit writes synchronously before the listener returns.
		editor.commit();	
	}		
}
