package com.obdania.genebook.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obdania.genebook.R;
import com.obdania.genebook.service.AlarmService;

public class GeneBookHomeActivity$DataChanageReceiver extends
		BroadcastReceiver {

	final GeneBookHomeActivity activity;
	
	public GeneBookHomeActivity$DataChanageReceiver(GeneBookHomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		Log.e("DataChanageReceiver", "DataChanageReceiver");
		if (paramIntent.getAction().equals(activity.dataChangeAction)) {
			GeneBookHomeActivity$JazzArtist localJazzArtist2 = null;
			if (activity.artistAdapter.getCount() != 0)
				localJazzArtist2 = (GeneBookHomeActivity$JazzArtist) activity.artistAdapter.getItem(0);
			activity.artistAdapter.clear();
			if ((localJazzArtist2 != null) && localJazzArtist2.title.contains("天气"))
				activity.artistAdapter.add(localJazzArtist2);
			activity.loadingText.setText("数据加载中");
			activity.loadData();
		} else {
			// localJazzArtist1 ends up as the last type-7 card, or stays null if there is none.
			if (activity.artistAdapter.getCount() == 0)
				return;
			GeneBookHomeActivity$JazzArtist localJazzArtist1 = null;
			for (int i = 0; i < activity.artistAdapter.getCount(); ++i) {
				if ((((GeneBookHomeActivity$JazzArtist) activity.artistAdapter.getItem(i)).type != 7))
					continue;
				localJazzArtist1 = (GeneBookHomeActivity$JazzArtist) activity.artistAdapter.getItem(i);
			}
			boolean bool = activity.reminderPrefs.getBoolean("isRemindAlarm", true);
			if ((AlarmService.alarmTimes != null)
					&& (AlarmService.alarmTimes.size() != 0)) {
				// With isRemindAlarm off, a new alarm card goes right after the last card of type
				// 4, 5 or 6, or at index 1 if there is none.
				if (!bool) {
					int rightLocation = 0;
					boolean hasAlarm = false;
					for (int k = 0; k < activity.artistAdapter.getCount(); ++k) {
						if (((GeneBookHomeActivity$JazzArtist) activity.artistAdapter.getItem(k)).type == 6) {
							rightLocation = k;
							continue;
						}
						if (((GeneBookHomeActivity$JazzArtist) activity.artistAdapter.getItem(k)).type == 5) {
							rightLocation = k;
							continue;
						}
						if (((GeneBookHomeActivity$JazzArtist) activity.artistAdapter.getItem(k)).type == 4) {
							rightLocation = k;
							continue;
						}
						if (((GeneBookHomeActivity$JazzArtist) activity.artistAdapter.getItem(k)).type == 7) {
							hasAlarm = true;
							continue;
						}
					}
					if (!hasAlarm) {
						activity.artists
								.add((rightLocation + 1), new GeneBookHomeActivity$JazzArtist(activity, 7,
										"闹钟", "今天要吃药了",
										R.drawable.home_naozhong,
										R.color.neverTest));
						activity.artistAdapter.notifyDataSetChanged();
					}
				} else if (localJazzArtist1 != null) {
					// This branch runs only when a type-7 card is present; otherwise
					// localJazzArtist1 is null.
					localJazzArtist1.content = "今天要吃药了";
					activity.artistAdapter.notifyDataSetChanged();
				}
			} else if ((AlarmService.alarmTimes != null)
					&& (AlarmService.alarmTimes.size() == 0)
					&& (localJazzArtist1 != null) && bool) {
				localJazzArtist1.content = "按时吃药，闹钟提醒";
				activity.artistAdapter.notifyDataSetChanged();
			} else if ((AlarmService.alarmTimes != null)
					&& (AlarmService.alarmTimes.size() == 0)
					&& (localJazzArtist1 != null) && (!bool)) {
				activity.artistAdapter.remove(localJazzArtist1);
				activity.artistAdapter.notifyDataSetChanged();
			}
		}
	}
}
