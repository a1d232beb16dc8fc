/*
 * Applies search task messages on the main thread: 1 appends a food, 0 ends a page, and 2 marks
 * that no more results exist.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obdania.genebook.pojo.FoodInfo;

class SearchResultHandler extends Handler {

	final GeneBookDietSearchActivity activity;

	SearchResultHandler(GeneBookDietSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.loading = false;
			// 通知UI查询完毕
			activity.rowStart += activity.rowSize + 1;
			activity.resultAdapter.notifyDataSetChanged();
			// lastLoadedPosition records how many foods are listed after the page; a count of zero
			// shows the empty view instead of the results.
			activity.lastLoadedPosition = activity.foodList.size();
			if (activity.lastLoadedPosition == 0) {
				activity.historyList.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.searchListView.setVisibility(View.GONE);
				activity.resultTitleView.setVisibility(View.GONE);
			} else {
				activity.historyList.setVisibility(View.GONE);
				activity.searchListView.setVisibility(View.VISIBLE);
				activity.resultTitleView.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			// 显示搜索结果
			FoodInfo item = (FoodInfo) msg.getData().getSerializable("item");
			activity.foodList.add(item);
			break;
		case 2:
			// 查询无结果
			activity.hasMore = false;
			activity.historyList.setVisibility(View.GONE);
			// A later page that returns nothing keeps earlier results visible; the empty view
			// appears only when nothing was loaded before.
			if (activity.lastLoadedPosition == 0) {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.searchListView.setVisibility(View.GONE);
				activity.resultTitleView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
