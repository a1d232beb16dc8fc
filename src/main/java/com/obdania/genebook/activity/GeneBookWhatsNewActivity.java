/*
 * Shows a four-page image pager, then routes to login or the home screen when the start button is
 * pressed. onCreate inflates four page layouts and sets an image on each. It hands them to the
 * pager adapter, and the page change listener receives the activity itself. The activity is added
 * to ActivityStack on create and removed on destroy. startbutton reads the stored login values and
 * the stored version, records the current version, then starts the chosen screen and finishes.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.util.DesCipher;
import com.obdania.genebook.util.UpdateChecker;

import java.util.ArrayList;

public class GeneBookWhatsNewActivity extends Activity {
	private ViewPager viewPager;
	ImageView page0Image;
	ImageView page1Image;
	ImageView page2Image;
	ImageView page3Image;
	/**
	 * Index of the shown page, starting at the first.
	 */
	int currentPage = 0;
	SharedPreferences loginPrefs;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsnew_viewpager);
		loginPrefs = getSharedPreferences("login",Context.MODE_PRIVATE);
		ActivityStack.getInstance().addActivity(this);

		viewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		viewPager.setOnPageChangeListener(new WhatsNewPageChangeListener(this));
		page0Image=(ImageView) findViewById(R.id.page0);
		page1Image=(ImageView) findViewById(R.id.page1);
		page2Image=(ImageView) findViewById(R.id.page2);
		page3Image=(ImageView) findViewById(R.id.page3);
		LayoutInflater inflater = LayoutInflater.from(this);
		View pageView1 = inflater.inflate(R.layout.whats1, null);
		View pageView2 = inflater.inflate(R.layout.whats2, null);
		View pageView3 = inflater.inflate(R.layout.whats3, null);
		View pageView4 = inflater.inflate(R.layout.whats4, null);

		ImageView v1 = (ImageView) pageView1.findViewById(R.id.image1);
		v1.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.w01));

		ImageView v2 = (ImageView) pageView2.findViewById(R.id.image2);
		v2.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.w02));

		ImageView v3 = (ImageView) pageView3.findViewById(R.id.image3);
		v3.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.w03));

		ImageView v4 = (ImageView) pageView4.findViewById(R.id.image4);
		v4.setImageBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.w04));

		ArrayList<View> listViews = new ArrayList<View>();
		listViews.add(pageView1);
		listViews.add(pageView2);
		listViews.add(pageView3);
		listViews.add(pageView4);
		viewPager.setAdapter(new WhatsNewPagerAdapter(this, listViews));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().removeActivity(this);
	}

	public void startbutton(View v) {
		
		Intent intent=new Intent();
	
		String username=DesCipher.decrypt(loginPrefs.getString("ticket", ""));
		String password=DesCipher.decrypt(loginPrefs.getString("_st", ""));
		// The stored version is read before it is overwritten on the next line, so the check below
		// uses the previous value. It defaults to 0 on a first run, and a non-numeric value would
		// make the parse throw.
		int version=Integer.valueOf(loginPrefs.getString("version","0"));
		loginPrefs.edit().putString("version", UpdateChecker.loadLoginInfo(GeneBookWhatsNewActivity.this)+"").commit();	
		// Login is chosen when either decrypted value is null or empty, or the previously stored
		// version is below 47250; otherwise home. Both paths finish this screen.
		if(username==null||username.length()==0||password==null||password.length()==0||version<47250){
		intent.setClass(GeneBookWhatsNewActivity.this, GeneBookLoginActivity.class);
		this.startActivity(intent);

			finish();}else{
				startActivity(new Intent(GeneBookWhatsNewActivity.this, GeneBookHomeActivity.class));
				finish();
		}
	}
	

}
