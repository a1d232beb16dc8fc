/*
 * Handles taps in the home screen list by mapping the tapped JazzArtist's type code to an activity
 * to open. Every row after position 0 reads artists at position - 1, so the list has one extra row
 * ahead of the artist data. Reminder types 0 to 3, 6, and 7 when no alarms exist are removed from
 * the adapter. The remaining list is then saved as a string under remindIndex in reminderPrefs,
 * and a flag for that reminder is set to false. Types 5 and 9 to 15 open their screen with the
 * artist index as the position extra, while type 4 opens its screen without it.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.service.AlarmService;

public class HomeItemClickListener implements AdapterView.OnItemClickListener {

	final GeneBookHomeActivity activity;

	public HomeItemClickListener(GeneBookHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = null;
		// Position 0 maps to no artist, so a tap on it does nothing.
		if (position != 0) {
			if (activity.artists.get(position - 1).type == 7) {
				intent = new Intent(activity,
						GeneBookMoreSetTimeListActivity.class);
				activity.startActivity(intent);
				// The reminder is dropped only when AlarmService has no alarm times, either a null
				// list or an empty one; otherwise the entry stays, and the settings list still
				// opens.
				if(AlarmService.alarmTimes==null||(AlarmService.alarmTimes!=null&&AlarmService.alarmTimes.size()==0)){
					// Removal comes before artists.toString(), so remindIndex is taken after the
					// adapter has dropped the entry.
					activity.artistAdapter.remove(activity.artistAdapter
							.getItem(position - 1));
					activity.reminderPrefs
							.edit()
							.putString("remindIndex",
									activity.artists.toString()).commit();
					activity.reminderPrefs.edit()
							.putBoolean("isRemindAlarm", false).commit();
				}
				// Returns early so that the shared launch with the position extra at the end is
				// skipped.
				return;
			} else if (activity.artists.get(position - 1).type == 6) {
				intent = new Intent(activity, GeneBookMoreHelpActivity.class);
				activity.startActivity(intent);
				activity.artistAdapter.remove(activity.artistAdapter
						.getItem(position - 1));
				activity.reminderPrefs
						.edit()
						.putString("remindIndex", activity.artists.toString())
						.commit();
				activity.reminderPrefs.edit()
						.putBoolean("isRemindWuxian", false).commit();
				return;
			} else if(activity.artists.get(position - 1).type == 4){
				// Type 4 starts its screen here and returns, so it gets no position extra.
				intent = new Intent(activity, GeneBookSportActivity.class);
				activity.startActivity(intent);
				return;
			}else if(activity.artists.get(position - 1).type == 14){
				// These measurement types only choose the target class; the launch happens after
				// the chain.
				intent = new Intent(activity, GeneBookBloodOxygenActivity.class);
			}else if(activity.artists.get(position - 1).type == 10){
				intent = new Intent(activity, GeneBookBloodSugerActivity.class);
			}else if(activity.artists.get(position - 1).type == 13){
				intent = new Intent(activity, GeneBookFatActivity.class);
			}else if(activity.artists.get(position - 1).type == 9){
				intent = new Intent(activity, GeneBookBloodPressureAcitvity.class);
			}else if(activity.artists.get(position - 1).type == 11){
				intent = new Intent(activity, GeneBookLipidsActivity.class);
			}else if(activity.artists.get(position - 1).type == 15){
				intent = new Intent(activity, GeneBookWeightActivity.class);
			}else if(activity.artists.get(position - 1).type == 12){
				intent = new Intent(activity, GeneBookEcgListActivity.class);
			}else if(activity.artists.get(position - 1).type == 5){
				intent = new Intent(activity, GeneBookDietActivity.class);
			} else if (activity.artists.get(position - 1).type == 2) {
				// Types 2 and 3 both open GeneBookTiJianJiuZhenActivity but clear different flags,
				// isRemindTijian and isRemindJiuzhen.
				activity.artistAdapter.remove(activity.artistAdapter
						.getItem(position - 1));
				activity.reminderPrefs
						.edit()
						.putString("remindIndex", activity.artists.toString())
						.commit();
				activity.reminderPrefs.edit()
						.putBoolean("isRemindTijian", false).commit();
				intent = new Intent(activity, GeneBookTiJianJiuZhenActivity.class);
				activity.startActivity(intent);
				return;
			} else if (activity.artists.get(position - 1).type == 3) {
				activity.artistAdapter.remove(activity.artistAdapter
						.getItem(position - 1));
				activity.reminderPrefs
						.edit()
						.putString("remindIndex", activity.artists.toString())
						.commit();
				activity.reminderPrefs.edit()
						.putBoolean("isRemindJiuzhen", false).commit();
				intent = new Intent(activity, GeneBookTiJianJiuZhenActivity.class);
				activity.startActivity(intent);
				return;
			} else if (activity.artists.get(position - 1).type == 1) {
				activity.artistAdapter.remove(activity.artistAdapter
						.getItem(position - 1));
				activity.reminderPrefs
						.edit()
						.putString("remindIndex", activity.artists.toString())
						.commit();
				activity.reminderPrefs.edit()
						.putBoolean("isRemindHeErMeng", false).commit();
				intent = new Intent(activity, GeneBookHormonListActivity.class);
				activity.startActivity(intent);
				return;
			} else if (activity.artists.get(position - 1).type == 0) {
				activity.artistAdapter.remove(activity.artistAdapter
						.getItem(position - 1));
				activity.reminderPrefs
						.edit()
						.putString("remindIndex", activity.artists.toString())
						.commit();
				activity.reminderPrefs.edit()
						.putBoolean("isRemindMeta", false).commit();
				intent = new Intent(activity, GeneBookMetaActivity.class);
				activity.startActivity(intent);
				return;
			}
			// intent stays null for any type code not listed, so an unknown type is ignored. The
			// extra is the artist index: tapping list position 3 sends position 2.
			if (intent != null) {
				intent.putExtra("position", position - 1);
				activity.startActivity(intent);
			}
		}
	}

}
