/*
 * Shows the bind screen for a partner account, whose token list arrives as a serialized "bindList"
 * extra. If any token already has int type 1, the bind button is relabelled and disabled.
 * Otherwise tapping it opens GeneBookAcountWebBindActivity with bind type 1 and an authorisation
 * URL. An OK result from that screen is passed straight back to this screen's caller before this
 * screen closes.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.PartnerToken;

import java.util.ArrayList;
import java.util.List;

public class GeneBookAcountBindActivity extends GeneBookAbstrackActivity implements View.OnClickListener {
	private static final int REQUEST_BIND = 0;
	private TextView bindButton;
	private List<PartnerToken> bindList;

	private void updateBindState(){
		for(PartnerToken pt : bindList){
			// One matching token is enough; later matches only repeat the same settings.
			if(pt.getIntType() == 1){
				bindButton.setText(R.string.ac_binded);
				bindButton.setBackgroundResource(R.drawable.login_button_disable);
				bindButton.setEnabled(false);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(resultCode == Activity.RESULT_OK) {
			// Only RESULT_OK is forwarded, with the web screen's data unchanged; any other result
			// leaves this screen open.
			setResult(Activity.RESULT_OK, data);
			removeActivity();
		}
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			removeActivity();
			break;
		case R.id.bind:
			Intent i = new Intent();
			i.setClass(this, GeneBookAcountWebBindActivity.class);
			i.putExtra("bindType", 1);
			// The URL is passed through BaseService.onServer before it is sent as the bindURL
			// extra.
			i.putExtra("bindURL", com.obdania.genebook.service2.BaseService.onServer("http://api.codoon.com/authorize?scope=user%2Csports&redirect_uri=http://www.app.example/get_code&response_type=code&client_id=YOUR_CLIENT_ID&token=notlogin"));
			startActivityForResult(i, REQUEST_BIND);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_acount_bindlist);

		// Requires extras holding a Serializable ArrayList of PartnerToken under "bindList", as
		// GeneBookAcountsActivity sends.
		bindList = (ArrayList<PartnerToken>)getIntent().getExtras().getSerializable("bindList");

		bindButton = (TextView)findViewById(R.id.bind);		
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.bind).setOnClickListener(this);

		// Runs after bindButton is looked up, since updateBindState writes to it.
		updateBindState();
	}

	protected void onResume() {
		super.onResume();
	}
}
