/*
 * When the positive button is pressed, marks the unfinished sport with status 2 and clears the
 * saved route-plan data, the same steps the cancel listener takes.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences.Editor;

import com.obdania.genebook.model.VipSport;

class ClearRoutePlanPositiveListener implements DialogInterface.OnClickListener {
	final GeneBookSportActivity owner;
	ClearRoutePlanPositiveListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface alertDialog, int which) {
		// 运动状态->终止
		VipSport.update(owner, owner.unfinishedSport.getId(), 2);
		// 清理傻蛋模式中路线规划点
		Editor sportEditor = owner.sportPrefs.edit();
		// Storing null removes the key; the saved sport id is kept, but without points
		// ResumeRoutePlanListener restores nothing.
		sportEditor.putString("sportRoutePlanPoints", null);
		sportEditor.commit();
       	// 清理路线规划模式中路线规划点
		Editor editor = owner.statePrefs.edit();
		// Empties statePrefs completely, so any other values kept there are lost too.
		editor.clear();
		editor.commit();
	}
}
