/*
 * Background thread that loads one page of up to 10 route plans from the web service and posts the
 * result to the activity's handler as message code 1. It advances the shared pageNumber offset by
 * the number of rows received. It sets hasMore by whether a full page came back. A keyword search
 * only hands the page to the handler. An unfiltered first load also replaces the locally stored
 * synced plans and sends the whole local table instead.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.util.Log;

import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.service2.VipSportWebService;

import java.util.List;

/**
 * 路线约跑列表加载器，线程 从服务端获取路线约跑列表数据列表
 */
class RoutePlanListLoader extends Thread {

	private final String keyword;
	private final boolean loadMore;
	final GeneBookSportRouteActivity activity;

	RoutePlanListLoader(GeneBookSportRouteActivity activity, String keyword, boolean isLoadMore) {
		this.activity = activity;
		this.keyword = keyword;
		this.loadMore = isLoadMore;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		//调用服务获取路线约跑列表
		String result = VipSportWebService.queryRoutePlan(keyword, activity.pageNumber, 10, activity.allCheckBox.isChecked());
		// On a null result the message is still sent, with no obj and arg1 0, and pageNumber and
		// hasMore keep their values.
		if (result != null) {
			//数据转换，封装成路线约跑对象列表
			List<RoutePlan> list = RoutePlan.covertStringToList(result);
			//分页，累加已加载的记录数
			activity.pageNumber += list.size();
			if (keyword != null) {
				//关键字查询，查询结果显示在查询相关列表
				// RouteHandler changes the shown list on the main thread: arg1 1 replaces it with
				// obj, 0 appends obj.
				if (!loadMore) {
					msg.arg1 = 1;
				}
				msg.obj = list;
				// 每页10条记录。如果返回小于10条，说明已经到最后一页
				if (list.size() < 10) {
					activity.hasMore = false;
				} else {
					activity.hasMore = true;
				}
			} else {
				//没有关键字，查询全部，查询结果显示在全部列表
				if (loadMore) {
					//加载更多，将新查询的路线追加到原来列表
					msg.obj = list;
				} else {
					long a = System.currentTimeMillis();
					// Only plans with flag 0 are deleted before the fresh page is inserted; plans
					// with other flags stay, so local routes not yet uploaded survive a refresh.
					RoutePlan.deleteByFlag(activity, 0);
					long b = System.currentTimeMillis();
					// Each log prints the milliseconds elapsed since a, measured after each
					// database step.
					Log.e(GeneBookSportRouteActivity.TAG, b - a + "");
					RoutePlan.addList(activity, list);
					long c = System.currentTimeMillis();
					Log.e(GeneBookSportRouteActivity.TAG, c - a + "");
					List<RoutePlan> temp = RoutePlan.findAll(activity);
					long d = System.currentTimeMillis();
					Log.e(GeneBookSportRouteActivity.TAG, d - a + "");

					// When editing, the edited plan takes the local row id of the newly inserted
					// copy with the same server id, because the old rows were just deleted.
					if(activity.isEdit && activity.routePlan!=null && activity.routePlan.getId()!=null){
						for (int i = 0; i < temp.size(); i++) {
							if(activity.routePlan.getId().equals(temp.get(i).getId())){
								activity.routePlan.set_id(temp.get(i).get_id());
							}
						}
					}
					// The full local table is sent as the replacement, not only the page just
					// fetched.
					msg.arg1 = 1;
					msg.obj = temp;
				}
				// 每页10条记录。如果返回小于10条，说明已经到最后一页
				if (list.size() < 10) {
					activity.hasMore = false;
				} else {
					activity.hasMore = true;
				}
			}
		}
		//向主线程发送消息，更新UI
		activity.handler.sendMessage(msg);
	}
}
