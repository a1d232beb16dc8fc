/*
 * Reacts to two app-internal broadcasts: error reports and available updates. A "validateFailed"
 * error, while an activity is showing, wipes the stored session and the current user's own
 * preferences. It then finishes every activity in ActivityStack and opens the login screen.
 * "networkFailed" shows a timeout toast only while the app is in the foreground, and any other
 * error text shows a low-memory toast and requests garbage collection. The version action passes
 * the serialized UpdataInfo to UpdateChecker, which shows an update dialog.
 */
package com.obdania.genebook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.GeneBookLoginActivity;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.pojo.UpdataInfo;
import com.obdania.genebook.service.NetService;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.UpdateChecker;


/**
 * 广播接收器，接收错误信息广播
 * 
 * @类名 NetErrorBroadcast
 */
public class NetErrorBroadcast extends BroadcastReceiver {
	public static Boolean isPaused = false;
	/**
	 * Static, so all instances share it; it is overwritten each time a "networkFailed" error
	 * arrives.
	 */
	public static Boolean isForeground = true;
	/**
	 * Set only when a network-action broadcast arrives; hasNetworkConnection reads it.
	 */
	private Context context;
	private String networkAction = "com.obdania.genebook.recevier.network";
	private String versionAction = "com.obdania.genebook.recevier.version";
	
	/**
	 * 判断app是否在前台
	 * @param context
	 * @return
	 */
	public static boolean isAppInForeground(Context context) {
		// Android lists only the app's own recent tasks, so the process importance decides.
		return NetService.isAppInForeground(context);
	}

	/**
	 * Returns false only when both the mobile and Wi-Fi networks report disconnected. Any
	 * exception on the way, including a context not yet set, returns true.
	 */
	public boolean hasNetworkConnection() {
		try {
			boolean enabled = true;
			ConnectivityManager connectivityManager = (ConnectivityManager) context		
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);		
			NetworkInfo netInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo.isConnected() == false
					&& netInfo.isConnected() == false) {
				enabled = false;
			}
			return enabled;
		} catch (Exception e) {
			return true;
		}
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {

		if (paramIntent.getAction().equals(networkAction)) {
			
			context = paramContext;

			String message = paramIntent.getStringExtra("error");
			if (message.equals("validateFailed")) {
				// BaseService sends this only while an activity is on top.
				if (ActivityStack.getInstance().getCurrentActivity() != null) {
					Toast.makeText(paramContext, "长时间未操作，请重新登录", Toast.LENGTH_SHORT).show();
					
					// Blanking "ticket" and "_st" makes MessageReceiver.isLoggedIn and the drink
					// reminder's login check both treat the user as logged out. commit writes
					// synchronously, so the values are gone before the login screen starts.
					SharedPreferences sp = paramContext.getSharedPreferences("login", 0);
					SharedPreferences.Editor spEdit = sp.edit();
					spEdit.putString("ticket", "");
					spEdit.putString("_st", "");
					spEdit.commit();
					
					// Clears the whole per-user preferences file named after the current username.
					// This runs before finishAll, while that name is still available.
					sp = paramContext.getSharedPreferences(BaseService.getCurrentUsername(), 0);
					spEdit = sp.edit();
					spEdit.clear();
					spEdit.commit();

					// Finishing every tracked activity first leaves the login screen alone on the
					// back stack. NEW_TASK is needed because the receiver's context is not an
					// activity.
					ActivityStack.getInstance().finishAll();
					Intent intent = new Intent(paramContext,GeneBookLoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					paramContext.startActivity(intent);
				}
			} else if(message.equals("networkFailed")){
				isForeground = isAppInForeground(paramContext);
				if(isForeground == true){
					Toast.makeText(paramContext, paramContext.getString(R.string.connectTimeOut), Toast.LENGTH_SHORT).show();
				}
			}else {
				Toast.makeText(paramContext, "内存不足,请清理手机内存" , Toast.LENGTH_LONG).show();
				// Only a request; the VM may ignore it.
				System.gc();
			}
		}else if(paramIntent.getAction().equals(versionAction)){
			try {
				// A missing extra, a failed cast or a failure while showing the dialog is caught
				// below and only printed.
				UpdataInfo updataInfo = (UpdataInfo) paramIntent.getSerializableExtra("updateInfo");

				new UpdateChecker(paramContext,updataInfo).showUpdateDialog();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
