/*
 * Fetches the meal and water reminder settings from PersonalSetService on a background thread,
 * then on the UI thread copies them into the drink setting screen and its SharedPreferences.
 * doInBackground hands the parsed JSON to onPostExecute. A failed fetch yields null, which skips
 * the copy but still lets the screen confirm its intake. Once a newer server copy is stored, drink
 * notifications are re-initialised and the screen reloads its settings.
 */
package com.obdania.genebook.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.obdania.genebook.receiver.NotifyBroadcastReceiver;
import com.obdania.genebook.service2.PersonalSetService;

import net.sf.json.JSONObject;

class DrinkSettingSyncTask extends AsyncTask
{
	final GeneBookDietDrinkSetting activity;

	DrinkSettingSyncTask(GeneBookDietDrinkSetting geneBookDietDrinkSetting)
	{
		activity = geneBookDietDrinkSetting;
	}

	protected JSONObject fetchSettings(Void... params)
	{
		if (!this.isCancelled())
		{
			try
			{
				// Any exception from the service call or the JSON parse is printed and becomes a
				// null result.
				JSONObject jsonLine = new JSONObject(PersonalSetService.getMealWaterSet());
				return jsonLine;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return null;
	}

	protected void applySettings(JSONObject jsonSet)
	{
		if (!this.isCancelled())
		{
			if (jsonSet != null)
			{
				activity.waterId = activity.prefs.getString("waterId", "");
				// The suggested daily intake is taken from every successful response, whatever its
				// timestamp.
				activity.suggestedIntake = jsonSet.optInt("standTotalDaily");
				// Example: a stored waterUpdateTime of 1000 and a server updateTime of 2000
				// overwrite the preferences, while a server value of 900 leaves them as they are.
				long updateTime = activity.prefs.getLong("waterUpdateTime", 0L);
				// Only overwrite local settings when the server copy is newer
				if (jsonSet.optString("updateTime").equals("null") || jsonSet.optLong("updateTime") > updateTime)
				{
					SharedPreferences.Editor editor = activity.prefs.edit();
					if (jsonSet.getString("notice").equals("1"))
					{
						editor.putBoolean("notify", true);
					}
					else
					{
						editor.putBoolean("notify", false);
					}
					if (jsonSet.getString("sound").equals("1"))
					{
						editor.putBoolean("notifySong", true);
					}
					else
					{
						editor.putBoolean("notifySong", false);
					}
					if (jsonSet.has("id"))
					{
						editor.putString("waterId", jsonSet.optString("id", ""));
					}
					editor.putInt("waterIntake", jsonSet.optInt("totalDaily"))
							.putString("notifyCycle", jsonSet.getString("noticePeriod"))
							.putString("notifyTimes", jsonSet.getString("noticeTime"))
							.putInt("bigCup", jsonSet.optInt("bigCup"))
							.putInt("middleCup", jsonSet.optInt("midCup"))
							.putInt("smallCup", jsonSet.optInt("smallCup"))
							.putInt("notifyCup", jsonSet.optInt("currentCupType"))
							.putLong("waterUpdateTime", jsonSet.optLong("updateTime"))
							.commit();

					NotifyBroadcastReceiver.sendInitDrinkNotify(activity);
					activity.loadSettings();
				}
			}
			activity.confirmIntake(false);
		}
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return this.fetchSettings((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		this.applySettings((JSONObject)result);
	}

}
