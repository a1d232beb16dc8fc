/*
 * Main-thread handler for the results of the medical report screen's background requests. arg1
 * names the request type (1 to 5), arg2 its outcome, and obj carries the response text the
 * activity renders. For type 2 only arg2 equal to 1 counts as success, while types 3 to 5 treat 0
 * as failure and any other value as success; messages with another arg1 are ignored.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TiJianJiuZhenReportHandler extends Handler {
	final GeneBookTiJianJiuZhenActivity activity;

	TiJianJiuZhenReportHandler(GeneBookTiJianJiuZhenActivity geneBookTiJianJiuZhenActivity) {
		activity = geneBookTiJianJiuZhenActivity;
	}

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 == 1) {
            activity.renderReports();
        }else if (msg.arg1 == 2){
        	if (msg.arg2 == 1){
        		
        		activity.applyRemark();
        		Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        	}else{
        		Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
        	}
        	
        } else if (msg.arg1 == 3) {
            if (msg.arg2 == 0) {
                Toast.makeText(activity,"查询失败",
                        Toast.LENGTH_SHORT).show();
            } else {
            	// The hint icon is switched to the open state before the search results are filled
            	// in.
            	activity.hintView.setCompoundDrawables(activity.openIcon, null, null, null);
                String recordListRes = msg.obj.toString();
                activity.showSearchResults(recordListRes);
            }
        }else if(msg.arg1 == 4){
            if (msg.arg2 == 0) {
                Toast.makeText(activity,"搜索失败",
                        Toast.LENGTH_SHORT).show();
            } else {
                String recordsRes = msg.obj.toString();
                activity.showRecords(recordsRes);
            }
        }else if (msg.arg1 == 5) {
            if(msg.arg2==0){
                Toast.makeText(activity, "删除失败",
                        Toast.LENGTH_SHORT).show();
            }else{
                // A successful delete with no body is read as the empty list "[]", so the list is
                // redrawn empty instead of failing on a null obj.
                if(msg.obj == null){
                    msg.obj = "[]";
                }
                // dataLoaded chooses which view to refresh: the full record list when set,
                // otherwise the search result list.
                if(activity.dataLoaded){
                    String recordsRes = msg.obj.toString();
                    activity.showRecords(recordsRes);
                }else{
                    String valueRes = (String) msg.obj;
                    activity.showSearchResults(valueRes);
                }
            }
        }
    }
}
