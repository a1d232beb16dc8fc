/*
 * Loads the medical parts for one pager page on a worker thread and posts the result to that
 * page's handler. It first reads a stored JSON string by the page's part name and key. Only when
 * that is null or empty does it ask the server, and it stores the reply through onPartChanged. The
 * JSON array becomes a list of THealthMedicalPart objects. arg1 is 1 with the list in obj, 0 for
 * an empty array, or -1 when no JSON could be had.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.service2.ReportService2;
import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalPart;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class FetchPartsThread extends Thread{
	final PageSelectListener owner;
	private final int position;
    private final  Handler callback;

	FetchPartsThread(PageSelectListener pageSelectListener, int position, Handler handler) {
				owner = pageSelectListener;
		this.position = position;
		callback = handler;
	}

	@Override
	public void run() {
	    Message msg = new Message();
	    
	    String curParamKey = owner.activity.getPartName(position);
	    String curMenuKey = owner.activity.getPartKey(position);
	    
	    String jsonString = owner.activity.readSetting(curParamKey, curMenuKey);
	    
	    if (jsonString == null || jsonString.equals("")) {
	        jsonString = ReportService2.getSubReportPartList(curParamKey);
	        // A null reply is not stored, so the next load of this page asks the server again.
	        if (jsonString != null) {
	            owner.activity.onPartChanged(owner.activity.makeKey(curParamKey, curMenuKey), jsonString);
	        }
	    }
	    
	    if (jsonString != null) {
	    	List<THealthMedicalPart> medicalParts = new ArrayList<THealthMedicalPart>();
	        JSONArray rootArray = new JSONArray(jsonString);
	        for (int i = 0; i < rootArray.length(); i++) {
	            JSONObject partObj = rootArray.getJSONObject(i);
	            THealthMedicalPart curPart = new THealthMedicalPart(partObj);
	            medicalParts.add(curPart);
	        }
	        if (medicalParts.isEmpty()) {
	        	msg.arg1 = 0;
	        } else {
	        	msg.arg1 = 1;
	        	msg.obj =  medicalParts;
	        }
	    } else {
	    	msg.arg1 = -1;
	    }

	    callback.sendMessage(msg);
	}
}
