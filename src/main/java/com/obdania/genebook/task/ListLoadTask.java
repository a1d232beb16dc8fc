/*
 * Loads one list of records on a background thread and hands it to ResultCallback.onListResult.
 * doInBackground copies the raw arguments into a Map array, and loadList reads only the first map,
 * switching on its Integer "OPERATE" code. Codes 100, 200, 300, 500, 600, 700, 800, 1000 and 1100
 * read a "today" string; codes 101 to 701 ending in 01 read "date" plus two integer flags; 1201,
 * 1401 and 1501 read nothing more from the map. onPostExecute passes the list, cast to List<T>
 * unchecked, to deliverList on the main thread.
 */
package com.obdania.genebook.task;

import android.os.AsyncTask;

import com.obdania.genebook.service2.EcgService;
import com.obdania.genebook.service2.IKangExaminationService;
import com.obdania.genebook.service2.FoodService;
import com.obdania.genebook.service2.GeneService;
import com.obdania.genebook.service2.LipidsService;
import com.obdania.genebook.service2.MetaService;
import com.obdania.genebook.service2.SymptomService;
import com.obdania.genebook.service2.VipBloodSugarService;
import com.obdania.genebook.service2.VipBloodpressureService;
import com.obdania.genebook.service2.VipFatService;
import com.obdania.genebook.service2.VipOxygenService;
import com.obdania.genebook.service2.VipSportWebService;
import com.obdania.genebook.service2.VipWeightService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListLoadTask<T> extends AsyncTask{

	ResultCallback<T> callback;
	
	public ListLoadTask(ResultCallback<T> callback){
		this.callback = callback;
	}
	
	/**
	 * 在后台 进行操作
	 *
	 */
	protected synchronized List<T> loadList(Map<String, Object>... params){
		// Declared as a raw List so each service's differently typed list can be assigned;
		// starting as an empty ArrayList means a code with no matching case, or a case that
		// assigns nothing, delivers an empty list rather than null.
		List resultList = new ArrayList<T>();
		// Unboxing throws NullPointerException when "OPERATE" is absent and ClassCastException
		// when it is not an Integer.
		int operateId = (Integer) params[0].get("OPERATE");
		
		switch ((Integer) operateId) {
		case OperateCodes.OPERATE_100:		    //列表：血糖
			resultList = VipBloodSugarService.getListByCreateTime(params[0].get("today").toString());
			break;
		case OperateCodes.OPERATE_101:		    //列表：血糖
			// Both flags go through toString and parseInt, so they may be stored as Integer or
			// String; a non-numeric value throws NumberFormatException.
			resultList = VipBloodSugarService.getListByDate(params[0].get("date").toString(),
					Integer.parseInt(params[0].get("monthWeekFlag").toString()),
					Integer.parseInt(params[0].get("upDownFlag").toString()));
			break;
		case OperateCodes.OPERATE_105:		    //列表：血糖
			String startDate = params[0].get("startDay").toString();
			String endDate = params[0].get("endDay").toString();
			break;
		case OperateCodes.OPERATE_200:		    //列表：血氧
			resultList = VipOxygenService.getOxygenDataList(params[0].get("today").toString()); 
			break;
		case OperateCodes.OPERATE_201:		    //列表：血氧
			resultList = VipOxygenService.getOxygenData(params[0].get("date").toString(),
					Integer.parseInt(params[0].get("monthWeekFlag").toString()),
					Integer.parseInt(params[0].get("upDownFlag").toString()));
			break;
		case OperateCodes.OPERATE_205:		    //列表：血氧
			String startDay = params[0].get("startDay").toString();
			String endDay = params[0].get("endDay").toString();
			break;
		case OperateCodes.OPERATE_300:		    //列表：脂肪
			resultList = VipFatService.getListByCreateTime(params[0].get("today").toString());
			break;
		case OperateCodes.OPERATE_301:		    //列表：脂肪
			resultList = VipFatService.getListByDate(params[0].get("date").toString(),
					Integer.parseInt(params[0].get("monthWeekFlag").toString()),
					Integer.parseInt(params[0].get("upDownFlag").toString()));
			break;
		case OperateCodes.OPERATE_305:		    //列表：脂肪
			String startTime = params[0].get("startDay").toString();
			String endTime = params[0].get("endDay").toString();
			break;
		case OperateCodes.OPERATE_400:		    //列表：体重
			break;
		case OperateCodes.OPERATE_401:		    //列表：体重
			resultList = VipWeightService.getWeightData(params[0].get("date").toString(), 
					Integer.parseInt(params[0].get("monthWeekFlag").toString()),
					Integer.parseInt(params[0].get("upDownFlag").toString()));
			break;
		case OperateCodes.OPERATE_405:		     //列表：体重
			String dayStart = params[0].get("startDay").toString();
			String dayEnd = params[0].get("endDay").toString();
			break;
		// OPERATE_500_ALT and OPERATE_500 both equal 500, and a switch allows one label per value,
		// so this case is the handler for code 500.
		case OperateCodes.OPERATE_500_ALT:		     //列表：运动
			resultList = VipSportWebService.getSportListByYearMonth(params[0].get("today").toString());
			break;
		case OperateCodes.OPERATE_501:
			resultList = VipSportWebService.getSportDataByDate(params[0].get("date").toString(), 
					Integer.parseInt(params[0].get("monthWeekFlag").toString()),
					Integer.parseInt(params[0].get("upDownFlag").toString()));
			break;
		case OperateCodes.OPERATE_600:		    //列表：血压
			resultList = VipBloodpressureService.getBloodpressureList(params[0].get("today").toString());
			break;
		case OperateCodes.OPERATE_601:		    //列表：血压
			resultList = VipBloodpressureService.getBloodpressureData(params[0].get("date").toString(),
					Integer.parseInt(params[0].get("monthWeekFlag").toString()),
					Integer.parseInt(params[0].get("upDownFlag").toString()));
			break;
		case OperateCodes.OPERATE_605:		    //列表：血压
			String startDates = params[0].get("startDay").toString();
			String endDates = params[0].get("endDay").toString();
			break;
		case OperateCodes.OPERATE_700:			//列表：血脂
			resultList = LipidsService.getLipidsByDate(params[0].get("today").toString());
			break;
		case OperateCodes.OPERATE_701:			//列表：血脂
			resultList = (List<T>)LipidsService.getCharXYDataList(params[0].get("date").toString(),
					Integer.parseInt(params[0].get("monthWeekFlag").toString()),
					Integer.parseInt(params[0].get("upDownFlag").toString()));
			break;
		case OperateCodes.OPERATE_705:		    //列表：血脂
			String startDateNew = params[0].get("startDay").toString();
			String endDateNew = params[0].get("endDay").toString();
			break;
		case OperateCodes.OPERATE_706:			//列表：血脂
			// Takes fixed arguments and reads nothing from the map besides "OPERATE".
			resultList = LipidsService.getLipidsByRow(0, 100);
			break;
		case OperateCodes.OPERATE_800:			//最新饮食列表
			resultList = FoodService.getDietListByDate(params[0].get("today").toString());
			break;
		case OperateCodes.OPERATE_1000:         //问答
			resultList = SymptomService.getDataByDate(params[0].get("today").toString());
			break;
		case OperateCodes.OPERATE_1100:         //ECG心电
			String resultListString = 
					EcgService.getEcgListByMonth(params[0].get("today").toString());
			System.out.println(resultListString);
			break;			
		case OperateCodes.OPERATE_1101:         //ECG心电 id的图片
			// Reads the "id" entry instead of a date.
			resultList = EcgService.getEcgImage(params[0].get("id").toString());
			break;
		case OperateCodes.OPERATE_1201:         //YTJList
			resultList = IKangExaminationService.getExaminationList();
			break;	
		case OperateCodes.OPERATE_1202:         //YTJReport details
			// Both "examinationId" and "typeName" must be present, or toString throws
			// NullPointerException.
			resultList = IKangExaminationService.getUnderTypeReport(params[0].get("examinationId").toString(),
					params[0].get("typeName").toString());
			break;	
		case OperateCodes.OPERATE_1401:  //METAList
			resultList = MetaService.getMetaList();
			break;
		case OperateCodes.OPERATE_1501:  //GeneList
			resultList = GeneService.getGeneList();
			break;
		}
		
		return resultList;
	}
	
	protected synchronized void deliverList(List<T> result){
		
		// Called from onPostExecute on the main thread, so onListResult may update views.
		callback.onListResult(result);
		
	}
	
	protected void reportProgress(Integer... values){
		
		System.out.println(values);
	}
	
	/**
	 * 下面方法继承自AsyncTask
	 */
	@Override
	protected Object doInBackground(Object... params) {
		
		// Arrays.copyOf into Map[] throws ArrayStoreException if any argument passed to execute is
		// not a Map; only the first map is read.
		return loadList((Map<String, Object>[]) java.util.Arrays.copyOf(params, params.length, Map[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		// The cast is unchecked: the element type depends on which service ran, and the callback
		// must expect the type chosen by the code it sent.
		deliverList((List<T>) result);
	}
	
	@Override
    protected void onProgressUpdate(Object... values) {
        reportProgress((Integer[])values);
    }
}
