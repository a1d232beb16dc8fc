/*
 * Converts the SOAP reply of the version query into an UpdataInfo. A null reply gives null, which
 * VersionCheckThread treats as a server failure.
 */
package com.obdania.genebook.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdania.genebook.pojo.UpdataInfo;

import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class UpdateInfoParser {
	
	public static UpdataInfo parseUpdateInfo(SoapObject obj,Context context){
		if(obj==null){
			return null;
		}
		SharedPreferences sp  = context.getSharedPreferences("login", Context.MODE_PRIVATE);
		
		sp.getString("language_key", Locale.CHINA.getLanguage());
		int versionCode = 0;
		// Each missing property falls back to 0 or an empty string. A non-numeric versionCode or
		// lowestCode makes Integer.parseInt throw, which VersionCheckThread reports as code 2.
		if(obj.hasProperty("versionCode")){
			versionCode = Integer.parseInt(obj.getPropertyAsString("versionCode"));
		}
		String versionName = "";
		if(obj.hasProperty("versionName")){
			versionName = obj.getPropertyAsString("versionName");
		}
		int lowestCode = 0;
		if(obj.hasProperty("lowestCode")){
			lowestCode = Integer.parseInt(obj.getPropertyAsString("lowestCode"));
		}
		String url = "";
		if(obj.hasProperty("url")){
			url = obj.getPropertyAsString("url");
		}
		String description = "";
		if(obj.hasProperty("description")){
			description = obj.getPropertyAsString("description");
		}
		String fileSize = "";
		if(obj.hasProperty("fileSize")){
			fileSize = obj.getPropertyAsString("fileSize");
		}
		// The argument order differs from the order the properties are read above: lowestCode is
		// passed last.
		return new UpdataInfo(versionCode, versionName, url, description, fileSize, lowestCode);
	}

}
