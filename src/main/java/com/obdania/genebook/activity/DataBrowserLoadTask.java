/*
 * Loads the data browser's records off the UI thread and turns them into chart rows. The
 * background step fetches one JSON response from DataViewerService for a comma-separated list of
 * type keys. It parses each key into a DataBrowserEntry, tracks the earliest and latest record
 * times and publishes them as progress. On the UI thread, updateDateRange first writes that pair
 * into the activity's start and end dates. Then applyRecords builds each chart view and replaces
 * the activity's item list. A null list, from a null response or any exception while parsing,
 * keeps the rows but clears their views and values.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.BaseMeasure;
import com.obdania.genebook.pojo.CountDiet;
import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.pojo.TAminoSample;
import com.obdania.genebook.pojo.TVitaminSample;
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.pojo.VipCountSport;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.pojo.WaterRecord;
import com.obdania.genebook.service2.DataViewerService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * This is a raw AsyncTask: its generic parameters are Object, so the three overrides at the end
 * cast to String[], Long[] and List before delegating to the typed methods.
 */
class DataBrowserLoadTask extends AsyncTask {
	final GeneBookDatabrowserActivity activity;

	DataBrowserLoadTask(GeneBookDatabrowserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Needs at least three strings: all three go unchanged to getDataViewer, the second is also
	 * the comma-separated key list and the third an integer time-bar code. Returns null when
	 * cancelled before the fetch, when the service returns null, or when anything inside the try
	 * throws, including a non-numeric time-bar code.
	 */
	protected List<DataBrowserEntry> loadRecords(String... paramArrayOfString) {
		List localObject = null;
		if (isCancelled())
			return null;
		String str = DataViewerService.getDataViewer(paramArrayOfString[0],
				paramArrayOfString[1], paramArrayOfString[2]);
		try {
			if (str != null) {
				JSONObject localJSONObject1 = new JSONObject(str);
				String dateformat = "";
				// The time-bar code picks the date pattern handed to the sport, diet,
				// water-record, vitamin and amino parsers: 2 gives hours, 0 and 1 give days, and
				// any other value gives months, so "3" yields yyyy-MM.
				int timebar = Integer.valueOf(paramArrayOfString[2])
						.intValue();
				if (timebar == 2) {
					dateformat = "yyyy-MM-dd HH";
				} else if (timebar == 0) {
					dateformat = "yyyy-MM-dd";
				} else if (timebar == 1) {
					dateformat = "yyyy-MM-dd";
				} else {
					dateformat = "yyyy-MM";
				}
				// Each key in the list adds one entry, in list order, and keys matched by no
				// branch are skipped. A key missing from the JSON gets an empty value list,
				// because optJSONArray returns null and the else branches substitute a new list.
				String[] arrayOfString = paramArrayOfString[1].split(",");
				DataBrowserEntry localDataBrowserEntry;
				localObject = new ArrayList<DataBrowserEntry>();
				// These lists are shared by keys that read one record type. The first key of a
				// group to appear parses its own JSON array, and later keys of that group reuse
				// the same list object and ignore their own arrays. With "fat,water", both entries
				// hold the one list parsed from the fat array.
				List<VipFat> fatList = null;
				List<BaseMeasure> countSportsList = null;
				List<BaseMeasure> dietList = null;
				List<BaseMeasure> tVitaminSamples = null;
				List<Lipids> lipidsList = null;
				List<VipBloodpressure> vipBloodpressureList = null;
				// starTime ends as the minimum and endTime as the maximum over all parsed lists.
				// The MAX/MIN sentinels survive only if no list had an element, and
				// updateDateRange checks for exactly these values to skip its update.
				long starTime = Long.MAX_VALUE;
				long endTime = Long.MIN_VALUE;
				for (int i = 0; i < arrayOfString.length; i++) {
					JSONArray localJSONArray = localJSONObject1
							.optJSONArray(arrayOfString[i]);
					if (arrayOfString[i].equals("bloodpressures")
							|| arrayOfString[i].equals("pulse")) {
						localDataBrowserEntry = new DataBrowserEntry(activity);
						localDataBrowserEntry.setType(arrayOfString[i]);
						localDataBrowserEntry.setVisible(true);
						// A shared group is parsed and folded into the time range once. Later keys
						// of the group skip straight to setValues.
						if (vipBloodpressureList == null) {
							if (localJSONArray != null) {
								vipBloodpressureList = VipBloodpressure
										.fromJSONArray(localJSONArray);
								if (vipBloodpressureList != null
										&& vipBloodpressureList.size() > 0) {
									// Each list is read as newest first: its last element gives
									// the candidate start and its first element the candidate end.
									// With records at times 300, 200, 100, the start becomes
									// min(start, 100) and the end becomes max(end, 300).
									starTime = starTime > vipBloodpressureList
											.get(vipBloodpressureList.size() - 1)
											.getCreateTime().getTime() ? vipBloodpressureList
											.get(vipBloodpressureList.size() - 1)
											.getCreateTime().getTime()
											: starTime;
									endTime = endTime < vipBloodpressureList
											.get(0).getCreateTime().getTime() ? vipBloodpressureList
											.get(0).getCreateTime().getTime()
											: endTime;
								}
							} else {
								vipBloodpressureList = new ArrayList<VipBloodpressure>();
							}
						}
						localDataBrowserEntry.setValues(vipBloodpressureList);
						((List) localObject).add(localDataBrowserEntry);
					} else if (arrayOfString[i].equals("weight")) {
						localDataBrowserEntry = new DataBrowserEntry(activity);
						localDataBrowserEntry.setType(arrayOfString[i]);
						localDataBrowserEntry.setVisible(true);
						List<VipWeight> weightList = null;
						if (localJSONArray != null) {
							weightList = VipWeight.fromJSONArray(localJSONArray);
							localDataBrowserEntry.setValues(weightList);
							if (localDataBrowserEntry.getValues() != null
									&& localDataBrowserEntry.getValues().size() > 0) {
								starTime = starTime > weightList.get(weightList
										.size() - 1).getCreateTime().getTime() ? weightList
										.get(weightList.size() - 1)
										.getCreateTime().getTime() : starTime;
								endTime = endTime < weightList.get(0)
										.getCreateTime().getTime() ? weightList
										.get(0).getCreateTime().getTime()
										: endTime;
							}
						} else {
							localDataBrowserEntry
									.setValues(new ArrayList<VipWeight>());
						}
						((List) localObject).add(localDataBrowserEntry);
					} else if (arrayOfString[i].equals("fat")
							|| arrayOfString[i].equals("water")) {
						localDataBrowserEntry = new DataBrowserEntry(activity);
						localDataBrowserEntry.setType(arrayOfString[i]);
						localDataBrowserEntry.setVisible(true);
						if (fatList == null) {
							if (localJSONArray != null) {
								fatList = VipFat.fromJSONArray(localJSONArray);
								if (fatList != null && fatList.size() > 0) {
									starTime = starTime > fatList.get(fatList
											.size() - 1).getCreateTime()
											.getTime() ? fatList.get(
											fatList.size() - 1).getCreateTime()
											.getTime() : starTime;
									endTime = endTime < fatList.get(0)
											.getCreateTime().getTime() ? fatList
											.get(0).getCreateTime().getTime()
											: endTime;
								}
							} else {
								fatList = new ArrayList<VipFat>();
							}
						}
						localDataBrowserEntry.setValues(fatList);
						((List) localObject).add(localDataBrowserEntry);
					} else if (arrayOfString[i].equals("oxygen")) {
						localDataBrowserEntry = new DataBrowserEntry(activity);
						localDataBrowserEntry.setType(arrayOfString[i]);
						localDataBrowserEntry.setVisible(true);
						if (localJSONArray != null) {
							// Oxygen, blood sugar, water-record and amino lists are not shared.
							// Their times are read back from the entry and cast to the element
							// type.
							localDataBrowserEntry.setValues(VipOxygen
									.fromJSONArray(localJSONArray));
							if (localDataBrowserEntry.getValues() != null
									&& localDataBrowserEntry.getValues().size() > 0) {
								starTime = starTime > ((VipOxygen) localDataBrowserEntry
										.getValues().get(
												localDataBrowserEntry
														.getValues().size() - 1))
										.getCreateTime().getTime() ? ((VipOxygen) localDataBrowserEntry
										.getValues().get(
												localDataBrowserEntry
														.getValues().size() - 1))
										.getCreateTime().getTime() : starTime;
								endTime = endTime < ((VipOxygen) localDataBrowserEntry
										.getValues().get(0)).getCreateTime()
										.getTime() ? ((VipOxygen) localDataBrowserEntry
										.getValues().get(0)).getCreateTime()
										.getTime() : endTime;
							}
						} else {
							localDataBrowserEntry
									.setValues(new ArrayList<VipOxygen>());
						}
						((List) localObject).add(localDataBrowserEntry);
					} else if (arrayOfString[i].equals("bloodsugar")) {
						localDataBrowserEntry = new DataBrowserEntry(activity);
						localDataBrowserEntry.setType(arrayOfString[i]);
						localDataBrowserEntry.setVisible(true);
						if (localJSONArray != null) {
							localDataBrowserEntry
									.setValues(VipBloodSugar
											.fromJSONArray(localJSONArray));
							if (localDataBrowserEntry.getValues() != null
									&& localDataBrowserEntry.getValues().size() > 0) {
								starTime = starTime > ((VipBloodSugar) localDataBrowserEntry
										.getValues().get(
												localDataBrowserEntry
														.getValues().size() - 1))
										.getCreateTime().getTime() ? ((VipBloodSugar) localDataBrowserEntry
										.getValues().get(
												localDataBrowserEntry
														.getValues().size() - 1))
										.getCreateTime().getTime() : starTime;
								endTime = endTime < ((VipBloodSugar) localDataBrowserEntry
										.getValues().get(0)).getCreateTime()
										.getTime() ? ((VipBloodSugar) localDataBrowserEntry
										.getValues().get(0)).getCreateTime()
										.getTime() : endTime;
							}
						} else {
							localDataBrowserEntry
									.setValues(new ArrayList<VipBloodSugar>());
						}
						((List) localObject).add(localDataBrowserEntry);
					} else if (arrayOfString[i].equals("lipids")
							|| arrayOfString[i].equals("hdl")
							|| arrayOfString[i].equals("ldl")) {
						localDataBrowserEntry = new DataBrowserEntry(activity);
						localDataBrowserEntry.setType(arrayOfString[i]);
						localDataBrowserEntry.setVisible(true);
						if (lipidsList == null) {
							if (localJSONArray != null) {
								lipidsList = Lipids.fromJSONArray(localJSONArray);
								if (lipidsList != null && lipidsList.size() > 0) {
									starTime = starTime > lipidsList.get(
											lipidsList.size() - 1)
											.getCreateTime().getTime() ? lipidsList
											.get(lipidsList.size() - 1)
											.getCreateTime().getTime()
											: starTime;
									endTime = endTime < lipidsList.get(0)
											.getCreateTime().getTime() ? lipidsList
											.get(0).getCreateTime().getTime()
											: endTime;
								}
							} else {
								lipidsList = new ArrayList<Lipids>();
							}
						}
						localDataBrowserEntry.setValues(lipidsList);
						((List) localObject).add(localDataBrowserEntry);
					} else if (arrayOfString[i].equals("distance")
							|| arrayOfString[i].equals("seconds")
							|| arrayOfString[i].equals("altitude")
							|| arrayOfString[i].equals("speed")
							|| arrayOfString[i].equals("mp")) {
						localDataBrowserEntry = new DataBrowserEntry(activity);
						localDataBrowserEntry.setType(arrayOfString[i]);
						localDataBrowserEntry.setVisible(true);
						if (countSportsList == null) {
							if (localJSONArray != null) {
								// The five sport keys share one list, parsed with the time-bar
								// pattern from whichever sport key comes first.
								countSportsList = VipCountSport.fromJSONArray(
										localJSONArray, dateformat);
								if (countSportsList != null
										&& countSportsList.size() > 0) {
									starTime = starTime > countSportsList.get(
											countSportsList.size() - 1)
											.getCreateTime().getTime() ? countSportsList
											.get(countSportsList.size() - 1)
											.getCreateTime().getTime()
											: starTime;
									endTime = endTime < countSportsList.get(0)
											.getCreateTime().getTime() ? countSportsList
											.get(0).getCreateTime().getTime()
											: endTime;
								}
							} else {
								countSportsList = new ArrayList<BaseMeasure>();
							}
						}
						localDataBrowserEntry.setValues(countSportsList);
						((List) localObject).add(localDataBrowserEntry);
					} else if (arrayOfString[i].equals("protein")
							|| arrayOfString[i].equals("cho")
							|| arrayOfString[i].equals("foodFat")) {
						localDataBrowserEntry = new DataBrowserEntry(activity);
						localDataBrowserEntry.setType(arrayOfString[i]);
						localDataBrowserEntry.setVisible(true);
						if (dietList == null) {
							if (localJSONArray != null) {
								// The three diet keys share one list the same way.
								dietList = CountDiet.fromJSONArray(localJSONArray,
										dateformat);
								if (dietList != null && dietList.size() > 0) {
									starTime = starTime > dietList.get(
											dietList.size() - 1).getCreateTime()
											.getTime() ? dietList.get(
											dietList.size() - 1).getCreateTime()
											.getTime() : starTime;
									endTime = endTime < dietList.get(0)
											.getCreateTime().getTime() ? dietList
											.get(0).getCreateTime().getTime()
											: endTime;
								}
							} else {
								dietList = new ArrayList<BaseMeasure>();
							}
						}
						localDataBrowserEntry.setValues(dietList);
						((List) localObject).add(localDataBrowserEntry);
					} else if (arrayOfString[i].equals("mealWater")) {
						localDataBrowserEntry = new DataBrowserEntry(activity);
						localDataBrowserEntry.setType(arrayOfString[i]);
						localDataBrowserEntry.setVisible(true);
						if (localJSONArray != null) {
							localDataBrowserEntry.setValues(WaterRecord.fromJsonArray(localJSONArray, dateformat));
							if (localDataBrowserEntry.getValues() != null
									&& localDataBrowserEntry.getValues().size() > 0) {
								starTime = starTime > ((BaseMeasure) localDataBrowserEntry
										.getValues()
										.get(localDataBrowserEntry.getValues()
												.size() - 1)).getCreateTime()
										.getTime() ? ((BaseMeasure) localDataBrowserEntry
										.getValues()
										.get(localDataBrowserEntry.getValues()
												.size() - 1)).getCreateTime()
										.getTime() : starTime;
								endTime = endTime < ((BaseMeasure) localDataBrowserEntry
										.getValues().get(0)).getCreateTime()
										.getTime() ? ((BaseMeasure) localDataBrowserEntry
										.getValues().get(0)).getCreateTime()
										.getTime() : endTime;
							}
						} else {
							localDataBrowserEntry
									.setValues(new ArrayList<BaseMeasure>());
						}
						((List) localObject).add(localDataBrowserEntry);
					} else if (arrayOfString[i].equals("va")
							|| arrayOfString[i].equals("vd")) {
						localDataBrowserEntry = new DataBrowserEntry(activity);
						localDataBrowserEntry.setType(arrayOfString[i]);
						localDataBrowserEntry.setVisible(true);
						if (tVitaminSamples == null) {
							if (localJSONArray != null) {
								tVitaminSamples = TVitaminSample.fromJSONArray(localJSONArray, dateformat);
								if (tVitaminSamples != null && tVitaminSamples.size() > 0) {
									starTime = starTime > tVitaminSamples.get(
											tVitaminSamples.size() - 1)
											.getCreateTime().getTime() ? tVitaminSamples
											.get(tVitaminSamples.size() - 1)
											.getCreateTime().getTime()
											: starTime;
									endTime = endTime < tVitaminSamples.get(0)
											.getCreateTime().getTime() ?  tVitaminSamples
											.get(0).getCreateTime().getTime()
											: endTime;
								}
							} else {
								tVitaminSamples = new ArrayList<BaseMeasure>();
							}
						}
						localDataBrowserEntry.setValues(tVitaminSamples);
						((List) localObject).add(localDataBrowserEntry);
					} else if (arrayOfString[i].equals("serAreaIs")) {
						localDataBrowserEntry = new DataBrowserEntry<TAminoSample>(activity);
						localDataBrowserEntry.setType(arrayOfString[i]);
						localDataBrowserEntry.setVisible(true);
						if (localJSONArray != null) {
							localDataBrowserEntry.setValues(TAminoSample.fromJSONArray(localJSONArray, dateformat));
							if (localDataBrowserEntry.getValues() != null
									&& localDataBrowserEntry.getValues().size() > 0) {
								starTime = starTime > ((TAminoSample) localDataBrowserEntry
										.getValues().get(
												localDataBrowserEntry
														.getValues().size() - 1))
										.getCreateTime().getTime() ? ((TAminoSample) localDataBrowserEntry
										.getValues().get(
												localDataBrowserEntry
														.getValues().size() - 1))
										.getCreateTime().getTime() : starTime;
								endTime = endTime < ((TAminoSample) localDataBrowserEntry
										.getValues().get(0)).getCreateTime()
										.getTime() ? ((TAminoSample) localDataBrowserEntry
										.getValues().get(0)).getCreateTime()
										.getTime() : endTime;
							}
						} else {
							localDataBrowserEntry
									.setValues(new ArrayList<TAminoSample>());
						}
						((List) localObject).add(localDataBrowserEntry);
					}
				}
				// Published once, after every key. AsyncTask queues this before the result, so
				// updateDateRange runs before applyRecords. The Long[] is passed through
				// unchanged, which makes the cast in onProgressUpdate hold.
				publishProgress(new Long[] { starTime, endTime });
			}
		} catch (Exception e) {
			e.printStackTrace();
			localObject = null;
		}
		return localObject;
	}

	/**
	 * Builds the chart view of each entry from its values, then swaps the activity's item list.
	 * Types not matched get no chart.
	 */
	protected void applyRecords(List<DataBrowserEntry> paramList) {
		if (isCancelled())
			return;
		if (paramList != null) {
			for (int i = 0; i < paramList.size(); i++) {
				DataBrowserEntry localDataBrowserEntry1 = (DataBrowserEntry) paramList.get(i);
				// Keys in a shared group get different charts over the same list: bloodpressures
				// and pulse, and lipids, hdl and ldl.
				if (localDataBrowserEntry1.getType().equals("bloodpressures")) {
					localDataBrowserEntry1.setView(
							activity.buildBloodPressureChart(localDataBrowserEntry1
									.getValues()));
				} else if (localDataBrowserEntry1.getType().equals("pulse")) {
					localDataBrowserEntry1.setView(
							activity.buildPulseChart(localDataBrowserEntry1
									.getValues()));
				} else if (localDataBrowserEntry1.getType().equals("weight")) {
					localDataBrowserEntry1.setView(
							activity.buildWeightChart(localDataBrowserEntry1
									.getValues()));
				} else if (localDataBrowserEntry1.getType().equals("fat")) {
					// Both fat and water use the body-fat builder on their shared list; the flag
					// is false here and true for water.
					localDataBrowserEntry1.setView(
							activity.buildBodyFatChart(localDataBrowserEntry1.getValues(),
									false));
				} else if (localDataBrowserEntry1.getType().equals("oxygen")) {
					localDataBrowserEntry1.setView(
							activity.buildOxygenChart(localDataBrowserEntry1
									.getValues()));
				} else if (localDataBrowserEntry1.getType().equals(
						"bloodsugar")) {
					localDataBrowserEntry1.setView(
							activity.buildBloodSugarChart(localDataBrowserEntry1
									.getValues()));
				} else if (localDataBrowserEntry1.getType().equals("lipids")) {
					localDataBrowserEntry1.setView(
							activity.buildLipidsChart(localDataBrowserEntry1
									.getValues()));
				} else if (localDataBrowserEntry1.getType().equals("hdl")) {
					localDataBrowserEntry1.setView(
							activity.buildHdlChart(localDataBrowserEntry1
									.getValues()));
				} else if (localDataBrowserEntry1.getType().equals("ldl")) {
					localDataBrowserEntry1.setView(
							activity.buildLdlChart(localDataBrowserEntry1.getValues()));
				} else if (localDataBrowserEntry1.getType().equals("water")) {
					localDataBrowserEntry1.setView(
							activity.buildBodyFatChart(localDataBrowserEntry1.getValues(),
									true));
				} else {
					// Single-series charts pass the builder the key, a label from string resources
					// and the activity's unit text, with an empty unit for seconds. continue skips
					// the remaining comparisons once a key matches.
					if (localDataBrowserEntry1.getType().equals("distance")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "distance",
										activity.getString(R.string.db_yundongjuli),activity.kmUnit));
						continue;
					}
					if (localDataBrowserEntry1.getType().equals("speed")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "speed",
										activity.getString(R.string.db_shudu),activity.kmhUnit));
						continue;
					}
					if (localDataBrowserEntry1.getType().equals("altitude")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "altitude",
										activity.getString(R.string.db_haiba),activity.meterUnit));
						continue;
					}
					if (localDataBrowserEntry1.getType().equals("mp")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "mp",
										activity.getString(R.string.db_peishu),activity.kmmUnit));
						continue;
					}
					if (localDataBrowserEntry1.getType().equals("seconds")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "seconds",
										activity.getString(R.string.db_yudongshijian),""));
						continue;
					}
					if (localDataBrowserEntry1.getType().equals("foodFat")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "foodFat",
										activity.getString(R.string.db_zhifang),activity.gUnit));
						continue;
					}
					if (localDataBrowserEntry1.getType().equals("mealWater")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "mealWater",
										activity.getString(R.string.db_shuifen),activity.mlUnit));
						continue;
					}
					if (localDataBrowserEntry1.getType().equals("cho")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "cho",
										activity.getString(R.string.db_tanshuihuawu),activity.gUnit));
						continue;
					}
					if (localDataBrowserEntry1.getType().equals("protein")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "protein",
										activity.getString(R.string.db_danbai),activity.gUnit));
						continue;
					}
					if (localDataBrowserEntry1.getType().equals("serAreaIs")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "serAreaIs",
										activity.getString(R.string.db_siansuan),activity.umolUnit));
						continue;
					}
					if (localDataBrowserEntry1.getType().equals("va")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "va",
										activity.getString(R.string.db_vitaminA),activity.umolUnit));
						continue;
					}
					if (localDataBrowserEntry1.getType().equals("vd")) {
						localDataBrowserEntry1.setView(
								activity.buildSingleChart(localDataBrowserEntry1.getValues(), "vd",
										activity.getString(R.string.db_vitaminD),activity.umolUnit));
						continue;
					}
				}
			}
			// The swap happens only after every view is built. Clearing first leaves the
			// activity's own list object holding exactly the new entries, in load order.
			activity.dataItems.clear();
			activity.dataItems.addAll(paramList);
		} else {
			// On a failed load, the old rows stay in place but lose their chart and values.
			for (DataBrowserEntry localDataBrowserEntry1 : activity.dataItems) {
				localDataBrowserEntry1.setView(null);
				localDataBrowserEntry1.setValues(null);
			}
		}
		// Called on both branches, so the content is shown even after a failed load.
		activity.showContent();
	}

	/**
	 * Writes the pair from loadRecords into the activity's startDate and endDate objects in place.
	 * Start and end are independent: a MAX_VALUE start leaves startDate untouched, and a MIN_VALUE
	 * end returns before endDate is changed.
	 */
	protected void updateDateRange(Long... paramArrayOfLong) {
		if (paramArrayOfLong == null || paramArrayOfLong.length <= 1)
			return;
		Calendar cal = Calendar.getInstance();
		if (paramArrayOfLong[0] != Long.MAX_VALUE) {
			cal.setTimeInMillis(paramArrayOfLong[0]);
			// Clears the month, day-of-year and time fields so the millis are recomputed from the
			// remaining fields.
			cal.clear(Calendar.MONTH);
			cal.clear(Calendar.DAY_OF_YEAR);
			cal.clear(Calendar.HOUR_OF_DAY);
			cal.clear(Calendar.MINUTE);
			cal.clear(Calendar.SECOND);
			cal.clear(Calendar.MILLISECOND);
			activity.startDate.setTime(cal.getTimeInMillis());
		}
		if (paramArrayOfLong[1] == Long.MIN_VALUE) {
			return;
		}
		cal.setTimeInMillis(paramArrayOfLong[1]);
		// Unlike the start, the latest time is moved one year forward before the same fields are
		// cleared.
		cal.add(Calendar.YEAR, 1);
		cal.clear(Calendar.MONTH);
		cal.clear(Calendar.DAY_OF_YEAR);
		cal.clear(Calendar.HOUR_OF_DAY);
		cal.clear(Calendar.MINUTE);
		cal.clear(Calendar.SECOND);
		cal.clear(Calendar.MILLISECOND);
		activity.endDate.setTime(cal.getTimeInMillis());
	
	}

	@Override
	protected Object doInBackground(Object[] paramArrayOfObject) {
		// Arrays.copyOf with String[].class retypes the Object varargs; a non-String argument
		// throws ArrayStoreException here.
		return loadRecords(java.util.Arrays.copyOf(paramArrayOfObject, paramArrayOfObject.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object object) {
		// Runs on the UI thread with the list from loadRecords, which may be null.
		applyRecords((List) object);
	}

	@Override
	protected void onProgressUpdate(Object[] paramArrayOfObject) {
		// The cast holds because publishProgress was given a Long[] and AsyncTask passes that same
		// array here.
		updateDateRange((Long[]) paramArrayOfObject);
	}

}
