/*
 * Handles messages from the hormone list screen's worker threads. An arg1 of 2 marks a rename
 * result, where arg2 of 1 means success; any other arg1 marks a finished list load. After a load,
 * a null list together with BaseService.requestFailed falls back to the saved hormons; otherwise
 * the new list is saved and the cache cleared, and the list is then shown.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.service2.BaseService;

/**
 * 激素列表处理器。
 */
class HormonListHandler extends Handler
{

	final GeneBookHormonListActivity listActivity;
	
	/**
	 * 构造新对象。
	 */
	HormonListHandler(GeneBookHormonListActivity activity)
	{
		listActivity = activity;
	}

    @Override
    public void handleMessage(Message msg)
	{
		// The pull-to-refresh indicator is ended for both message kinds.
		listActivity.refreshScrollView.onRefreshComplete();
		if (msg.arg1 == 2)
		{
			if (msg.arg2 == 1)
			{
				listActivity.replaceHormonId();
				Toast.makeText(listActivity, "保存成功", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(listActivity, "保存失败", Toast.LENGTH_SHORT).show();
			}
		}
		// 列表加载完成
		else
		{
			if (listActivity.hormonList == null && BaseService.requestFailed)
			{
				// 使用缓存内容
				listActivity.hormonList = listActivity.loadSavedHormons();
			}
			else
			{
				// 保存最新的解读激素内容
				listActivity.saveHormons(listActivity.hormonList);
				listActivity.clearCache();
			}

			listActivity.showHormons(listActivity.hormonList);
		}
	}
}
