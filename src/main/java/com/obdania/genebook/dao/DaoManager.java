/*
 * Hands out one shared instance of each DAO: getInstance creates the single DaoManager on first
 * call, and each getter builds its DAO with the given Context only while its field is still null.
 * Later calls return the stored DAO and ignore the Context they pass.
 */
package com.obdania.genebook.dao;

import android.content.Context;

/**
 * 管理所有的Dao,所有的Dao以单例取出
 */
public class DaoManager {
	 private static DaoManager instance=null;
	 private SportDao sportDao=null;
	 private SportRecordsDao sportRecordDao=null;
	 private GpsDao gpsDao=null;
	 private PinDao pinDao=null;
	 private RouteDao routeDao=null;
	 private RoutePointDao waterDao=null;
	 private DaoManager(){
		 
	 }
	 public static DaoManager getInstance(){
		 if(instance==null)
			 instance=new DaoManager();
		 return instance;
	 }
	 
	 public SportDao getSportDao(Context context){
		 if(sportDao==null){
			 sportDao=new SportDao(context);
		 }
		 return sportDao;
	 }
	 
	 public SportRecordsDao getSportRecordDao(Context context){
		 if(sportRecordDao==null){
			 sportRecordDao=new SportRecordsDao(context);
		 }
		 return sportRecordDao;
	 }
	 
	 public GpsDao getGpsDao(Context context){
		 if(gpsDao==null){
			 gpsDao=new GpsDao(context);
		 }
		 return gpsDao;
	 }
	 
	 public PinDao getPinDao(Context context){
		 if(pinDao==null){
			 pinDao=new PinDao(context);
		 }
		 return pinDao;
	 }
	 
	 public RouteDao getRouteDao(Context context){
		 if(routeDao==null){
			 routeDao=new RouteDao(context);
		 }
		 return routeDao;
	 }
	 
	 /**
	  * Returns the RoutePointDao kept in waterDao, despite the getter's name.
	  */
	 public RoutePointDao getWaterDao(Context context){
		 if(waterDao==null){
			 waterDao=new RoutePointDao(context);
		 }
		 return waterDao;
	 }
}
