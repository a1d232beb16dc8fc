/*
 * Barcode scanning screen that sends each decoded code off for a lookup. handleDecode beeps and
 * vibrates, then acts on the text. Empty text gives a toast and a scan restart posted 3 seconds
 * later; any other text opens the retrieve dialog and starts a ScanQueryThread with it. onCreate
 * shows the active-code button only if the app reports activation at that moment. It also starts
 * the share SDK, which onDestroy stops.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.qrcode.ViewfinderView;
import com.obdania.genebook.util.ShareHelper;
import com.google.zxing.Result;

public class GeneBookHomeProductScan extends GeneBookScanActvity
{
	private static final String TAG = "GeneBookHomeProductScan";
	Handler handler = new ScanResultHandler(this);

	private Button activeCodeButton;

	private boolean isActivated;
	SharedPreferences preferences;

	private void queryServer(String query) {
		Log.e(TAG,"queryServer query=" + query);

		// A new ScanQueryThread is started for every decoded code.
		new ScanQueryThread(this, query).start();
	}
	
	/**
	 * Posts ScanRestartCheckedRunnable on captureHandler with a 3 second delay.
	 */
	final void initBeepSound() {
		captureHandler.postDelayed(new ScanRestartCheckedRunnable(this), 3000);
	}

	@Override
	public void handleDecode(Result result, Bitmap barcode) {
		// Counts the decode as activity for the inactivity timer.
		inactivityTimer.onActivity();

		playBeepAndVibrate();

		String query = result.getText();
		if (query.equals("")) {
			Toast.makeText(this, "扫描失败，请重新操作", Toast.LENGTH_SHORT).show();
			captureHandler.postDelayed(new ScanRestartRunnable(this), 3000);
			return;
		}
		else  {
			// The dialog is shown before the query starts; onCreateDialog makes it ignore outside
			// touches.
			showDialog(DIALOG_RETRIEVE);
			queryServer(query);
		}
	}
	
	public void myActiveCode(View v)
	{
		// Disabled for 3 seconds by ScanButtonEnabler, so repeated taps cannot open the list
		// twice.
		v.setEnabled(false);
		
		Intent activeCodeList = new Intent(this,GeneBookHomeProductActive.class);
		this.startActivity(activeCodeList);
		
		new Handler().postDelayed(new ScanButtonEnabler(this, v), 3000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.genebook_home_product_scan);
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		
		activeCodeButton = (Button)findViewById(R.id.myActiveCode);
		
		// Activation is read once at creation; a change while this screen is open is not
		// reflected.
		isActivated = ((AppContext)this.getApplication()).isActivated();
		if(isActivated){
			activeCodeButton.setVisibility(View.VISIBLE);
		}else{
			activeCodeButton.setVisibility(View.GONE);
		}
		
		preferences = ((AppContext)this.getApplication()).getUserPreferences();
		
		ShareHelper.initShareSDK(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		dialog = super.onCreateDialog(id);
		if(dialog != null){
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		ShareHelper.stopShareSDK(this);
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
