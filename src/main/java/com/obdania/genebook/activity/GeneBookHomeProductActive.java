/*
 * Screen that lists up to three activation codes and lets a code be entered or shared. onCreate
 * binds the views and starts ServerQueryThread through loadData. showProducts then fills a fixed
 * slot for each code, showing either who uses it or a share group. With no codes it reveals the
 * entry form instead. active starts ActiveQueryThread guarded by the initialized flag, and
 * ShareHelper is created in onCreate and cancelled in onDestroy.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.ActivationCode;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.view.AnimatedImageView;

import java.util.ArrayList;
import java.util.List;

public class GeneBookHomeProductActive extends GeneBookAbstrackActivity {

	private static final String TAG = "GeneBookHomeProductActive";
	private View myActiveCodeGroup;
	private EditText activeCodeInput;
	View useGroup1View;
	View useGroup2View;
	View useGroup3View;
	private View shareGroup1;
	private View shareGroup2;
	private View shareGroup3;
	private View activeCodeGroup;
	private TextView activeCode1;
	private TextView activeCode2;
	private TextView activeCode3;
	private TextView useName1;
	private TextView useName2;
	private TextView useName3;
	AnimatedImageView loadingImage;
	TextView loadingText;
	TextView refreshText;
	SharedPreferences preferences;
	ViewGroup loadingGroup;
	Handler handler = new ActiveCodeHandler(this);
	private Button activeButton;
	private ShareHelper shareHelper;

	/**
	 * Only indices 0 to 2 have slots, so codes past the third are ignored. A code with a non-empty
	 * display name shows its use group with that name plus a suffix; an empty name shows its share
	 * group. A null name takes the use-group branch, because "".equals(null) is false. Example:
	 * two codes, the first named and the second unnamed, show use group 1 and share group 2, and
	 * slot 3 keeps its layout visibility.
	 */
	void showProducts(List<ActivationCode> codeList) {
		if (codeList != null && codeList.size() != 0) {
			myActiveCodeGroup.setVisibility(View.VISIBLE);
			for (int index = 0; index < codeList.size(); index++) {
				ActivationCode code = codeList.get(index);
				if (index == 0) {
					activeCode1.setText(code.getCode());
					if (!"".equals(code.getDisplayName())) {
						useGroup1View.setVisibility(View.VISIBLE);
						useName1.setText(code.getDisplayName() + "使用");
					} else {
						shareGroup1.setVisibility(View.VISIBLE);
					}
				} else if (index == 1) {
					activeCode2.setText(code.getCode());
					if (!"".equals(code.getDisplayName())) {
						useGroup2View.setVisibility(View.VISIBLE);
						useName2.setText(code.getDisplayName() + "使用");
					} else {
						shareGroup2.setVisibility(View.VISIBLE);
					}
				} else if (index == 2) {
					activeCode3.setText(code.getCode());
					if (!"".equals(code.getDisplayName())) {
						useGroup3View.setVisibility(View.VISIBLE);
						useName3.setText(code.getDisplayName() + "使用");
					} else {
						shareGroup3.setVisibility(View.VISIBLE);
					}
				}
			}
		} else {
			// A null or empty list reveals the manual entry group and its activation button.
			activeCodeGroup.setVisibility(View.VISIBLE);
			activeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each call starts a fresh thread; refreh calls this again after a user tap.
	 */
	private void loadData() {
		ServerQueryThread thread = new ServerQueryThread(this);
		thread.start();
	}

	/** 校验输入的激活码并启动激活线程 */
	public void active(View v) {
		String activeCode = activeCodeInput.getText().toString();
		if ("".equals(activeCode)) {
			Toast.makeText(this, "请输入激活码", Toast.LENGTH_SHORT).show();
		} else {
			// initialized is set only here in this class; while it stays true, further taps start
			// no new activation thread.
			if (!initialized) {
				initialized = true;
				ActiveQueryThread thread = new ActiveQueryThread(this, activeCode);
				thread.start();
			}
		}
	}

	/** 打开建议界面，3秒后恢复按钮 */
	public void advice(View v) {
		// Disabling v before starting the activity keeps a second tap from opening another advice
		// screen until the delayed runnable posted below runs after 3000 ms.
		v.setEnabled(false);
		Intent intent = new Intent(this, GeneBookMoreAdviceActivity.class);
		startActivity(intent);
		handler.postDelayed(new ActiveButtonEnabler(this, v), 3000);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_home_product_active);
		activeCodeGroup = findViewById(R.id.activeCodeGroup);
		activeCodeInput = (EditText) findViewById(R.id.activeCode);
		myActiveCodeGroup = findViewById(R.id.myActiveCodeGroup);
		activeCode1 = (TextView) findViewById(R.id.myActiveCode1);
		activeCode2 = (TextView) findViewById(R.id.myActiveCode2);
		activeCode3 = (TextView) findViewById(R.id.myActiveCode3);
		shareGroup1 = findViewById(R.id.shareGroup1);
		shareGroup2 = findViewById(R.id.shareGroup2);
		shareGroup3 = findViewById(R.id.shareGroup3);
		useGroup1View = findViewById(R.id.useGroup1);
		useGroup2View = findViewById(R.id.useGroup2);
		useGroup3View = findViewById(R.id.useGroup3);
		// The width is a quarter of screenWidth and the height is -2 (WRAP_CONTENT); for example,
		// 720 px gives 180 px. One params object is shared by all three name views, and
		// setSelected(true) lets a marquee ellipsize scroll without focus.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(screenWidth / 4, -2);
		useName1 = (TextView) findViewById(R.id.useName1);
		useName1.setSelected(true);
		useName1.setLayoutParams(itemParams);
		useName2 = (TextView) findViewById(R.id.useName2);
		useName2.setSelected(true);
		useName2.setLayoutParams(itemParams);
		useName3 = (TextView) findViewById(R.id.useName3);
		useName3.setSelected(true);
		useName3.setLayoutParams(itemParams);
		activeButton = (Button) findViewById(R.id.active);
		loadingGroup = (ViewGroup) findViewById(R.id.loading);
		loadingText = (TextView) findViewById(R.id.loadingText);
		refreshText = (TextView) findViewById(R.id.refrehText);
		loadingImage = (AnimatedImageView) findViewById(R.id.loadingImage);
		preferences = ((AppContext) getApplication()).getUserPreferences();
		String activeCode = preferences.getString("activeCode", "");
		List<ActivationCode> list = new ArrayList<ActivationCode>();
		if (list.size() == 0) {
			loadData();
		} else {
			loadingGroup.setVisibility(View.GONE);
			showProducts(list);
		}
		shareHelper = new ShareHelper(this);
	}

	@Override
	protected void onDestroy() {
		// 停止分享功能
		if (shareHelper != null) {
			shareHelper.cancelShare();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	public void refreh(View v) {
		loadingText.setText("数据加载中");
		loadingImage.setVisibility(View.VISIBLE);
		// Hiding the tapped refresh view stops a second refresh tap while this query runs.
		v.setVisibility(View.GONE);
		loadData();
	}

	public void share(View v) {
		String activeCode = "";
		// The tapped view's id chooses which slot's code goes into the message; any other id
		// shares an empty code.
		if (v.getId() == R.id.shareGroup1) {
			activeCode = activeCode1.getText().toString();
		} else if (v.getId() == R.id.shareGroup2) {
			activeCode = activeCode2.getText().toString();
		} else if (v.getId() == R.id.shareGroup3) {
			activeCode = activeCode3.getText().toString();
		}
		// The third argument is null, so no image path is passed, unlike the detail screen, which
		// shares a saved screenshot.
		shareHelper.share("激活码分享", 
				"Genebook邀请您参与电子支付功能的Beta测试，激活码：" + activeCode + "。使用方法：进入HMS扫一扫页面，点击下方按钮进入激活页面。", 
				null);
	}
}
