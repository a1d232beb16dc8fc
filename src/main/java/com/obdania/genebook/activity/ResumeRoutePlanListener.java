/*
 * When the dialog button is pressed, resumes the owner's unfinished sport, restoring its saved
 * route-plan points first if they belong to that sport.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.model.RoutePlan;

class ResumeRoutePlanListener implements DialogInterface.OnClickListener { 
	final GeneBookSportActivity owner;
	ResumeRoutePlanListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface alertDialog, int which) {
		// 取得傻蛋模式的运动路线规划点列表
		String routePlanPointsStr = owner.sportPrefs.getString("sportRoutePlanPoints", null);
		String sportId = owner.sportPrefs.getString("sportRoutePlanPoints-sportId", null);
		// Points are restored only when a points string exists and its saved sport id equals the
		// unfinished sport's non-null id; saved id "12" with sport id "12" restores, and any
		// mismatch resumes without a route plan.
		if (routePlanPointsStr != null && owner.unfinishedSport.getId() != null && owner.unfinishedSport.getId().equals(sportId)) {
			owner.unfinishedSport.setRoutePlanPointList(RoutePlan.getPointList(routePlanPointsStr));
		}
		owner.startSport(owner.unfinishedSport);	
	}
}
