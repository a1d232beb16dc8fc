/*
 * Lists the user's partner accounts in a ListView backed by the accounts list through a
 * PartnerTokenAdapter. onCreate shows the DIALOG_PROCESS spinner and starts PartnerTokenLoader
 * with "true", and the share button opens GeneBookAcountBindActivity with the current list. When
 * that screen returns OK with a true "token", device status is uploaded on its own thread and the
 * loader runs again with "false". On every pause the list is written as a JSON array string under
 * "acountList" in the user preferences, which getAccountList reads back.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.PartnerToken;
import com.obdania.genebook.service2.PartnerTokenService;

import java.util.ArrayList;

public class GeneBookAcountsActivity extends GeneBookAbstrackActivity implements View.OnClickListener {
	private ListView accountListView;

	/**第三方账号列表*/
	ArrayList<PartnerToken> accounts = new ArrayList<PartnerToken>();
	/**
	 * The same accounts object is given to the adapter and sent to the bind screen, so assigning a
	 * new list to the field would leave the adapter holding the old one.
	 */
	PartnerTokenAdapter accountAdapter;
	/**账号列表缓存*/
	private SharedPreferences prefs;

	final String getAccountList(){
		// Returns an empty string when no list has been saved yet.
		return prefs.getString("acountList", "");
	}

	final void syncAccounts(String qqnumber) {
		DeviceStatusUploadThread uploadThread = new DeviceStatusUploadThread(this, qqnumber);
		// The upload runs on its own thread and is not awaited, so the reload below can start
		// before it ends.
		uploadThread.start();
	}

	private void saveAccountList(String accountList){
		prefs.edit().putString("acountList", accountList).commit();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the startActivityForResult call in onClick.
		if(requestCode == 0 && resultCode == Activity.RESULT_OK) {
			Boolean tempAccountToken = (Boolean) data.getExtras().getSerializable("token");
			// A missing "token" extra casts to null and is treated like false.
			if(tempAccountToken != null && tempAccountToken) {
				//服务器绑定用户与第三方账号成功
				syncAccounts("1");
				// Reloads with "false", unlike the "true" used in onCreate, and without showing
				// the progress dialog first.
				new PartnerTokenLoader(this).execute( "false" );
			}

		}
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			removeActivity();
			break;
		case R.id.share:
			Intent i = new Intent();
			i.setClass(this, GeneBookAcountBindActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("bindList", accounts);
			i.putExtras(b);
			startActivityForResult(i, 0);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_acount);

		// Must be set here, because onPause writes through prefs.
		prefs = AppContext.getInstance().getUserPreferences();

		accountListView = (ListView) findViewById(R.id.acountList);
		accountAdapter = new PartnerTokenAdapter(this, this, accounts);
		accountListView.setAdapter(accountAdapter);
		accountListView.setOnItemLongClickListener(new AccountsLongClickListener(this));
		accountListView.setOnItemClickListener(new PartnerItemClickListener(this));
		// The empty view is shown while the adapter has no items, for example before the first
		// load fills the list.
		accountListView.setEmptyView(findViewById(R.id.empty));

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);

		//process状态数据的加载
		showDialog(DIALOG_PROCESS);
		//异步加载所有指定user的partnerToken
		new PartnerTokenLoader(this).execute( "true" );
	}

	protected Dialog onCreateDialog(int id) {
		dialog = super.onCreateDialog(id);

		if(dialog != null) {
			//设置触摸屏幕时对话框不消失
			dialog.setCanceledOnTouchOutside(false);
		}

		return dialog;
	}

	//暂停时将账号列表保存到SharedPreferences中
	protected void onPause() {
		super.onPause();
		// Written on each pause, so the cached string holds the list as it was when the screen
		// last left the foreground.
		saveAccountList(PartnerTokenService.toJsonArray(accounts).toString());
	}
}
