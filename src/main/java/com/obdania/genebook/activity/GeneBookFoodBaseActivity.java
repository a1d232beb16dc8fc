/*
 * Shows a food's nutrition details: its name, icon, favorite state, five nutrient amounts and five
 * percentage bars. bindViews must run after a layout with these ids is set and before bindFood,
 * because bindFood writes to every view that bindViews looks up. Each bar is an ImageView whose
 * ClipDrawable level is scaled against the largest percentage, rounded up to the next multiple of
 * ten. onCreate prepares the drink preferences and an image loader that caches on disk and falls
 * back to a default icon.
 */
package com.obdania.genebook.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.util.ShareHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

import net.sf.json.JSONObject;

public class GeneBookFoodBaseActivity extends GeneBookAbstrackActivity {
	protected ShareHelper loadingHelper;
	protected TextView foodNameText;
	protected ImageView favorButton, foodIcon, defaultIcon, maskView;
	protected TextView energyText, carbText, proteinText, fatText, naText;
	protected TextView energyPercentText, carbPercentText, proteinPercentText,
			fatPercentText, naPercentText;
	protected ImageView naClip, carbClip, fatClip, proteinClip, energyClip;
	/**
	 * The measured height of energyText, used by setClipLevel as the height of every bar.
	 */
	protected int energyTextHeight;
	protected boolean flagLoaded = false;
	/**
	 * Clip levels per percentage point, set in bindFood before any setClipLevel call.
	 */
	protected float clipScale = 0;
	protected SharedPreferences preferences;
	/**
	 * The 180 size is scaled by AppContext.density, so it gives pixels for the device.
	 */
	protected int imageSizePx = (int) (180 * AppContext.density);
	DisplayImageOptions imageOptions;
	ImageLoader imageLoader;
	/**
	 * Pattern "#.0" keeps one decimal and drops a leading zero: 12.34 gives "12.3", 0.5 gives
	 * ".5".
	 */
	protected DecimalFormat decimalFormat = new DecimalFormat("#.0");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = AppContext.getInstance().getDrinkPreferences();
		imageLoader = ImageLoader.getInstance();
		// Images are cached on disk but not in memory, and both an empty URI and a failed load
		// show diet_detail_icon.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.diet_detail_icon)
				.showImageOnFail(R.drawable.diet_detail_icon)
				.cacheInMemory(false).cacheOnDisc(true).build();

	}

	protected void bindViews() {
		foodNameText = (TextView) this.findViewById(R.id.foodName);
		favorButton = (ImageView) this.findViewById(R.id.favor);
		foodIcon = (ImageView) this.findViewById(R.id.foodIcon);
		defaultIcon = (ImageView) this.findViewById(R.id.defaultIcon);
		maskView = (ImageView) this.findViewById(R.id.mask);
		naClip = (ImageView) this.findViewById(R.id.NaClip);
		carbClip = (ImageView) this.findViewById(R.id.carbohydrateClip);
		fatClip = (ImageView) this.findViewById(R.id.fatClip);
		proteinClip = (ImageView) this.findViewById(R.id.proteinClip);
		energyClip = (ImageView) this.findViewById(R.id.energyClip);

		energyText = (TextView) this.findViewById(R.id.energy);
		proteinText = (TextView) this.findViewById(R.id.protein);
		fatText = (TextView) this.findViewById(R.id.fat);
		carbText = (TextView) this.findViewById(R.id.carbohydrate);
		naText = (TextView) this.findViewById(R.id.Na);

		energyPercentText = (TextView) this.findViewById(R.id.energyPer);
		proteinPercentText = (TextView) this.findViewById(R.id.proteinPer);
		fatPercentText = (TextView) this.findViewById(R.id.fatPer);
		carbPercentText = (TextView) this.findViewById(R.id.carbohydratePer);
		energyPercentText = (TextView) this.findViewById(R.id.energyPer);
		naPercentText = (TextView) this.findViewById(R.id.NaPer);

		loadingHelper = new ShareHelper(this);

	}

	/**
	 * Resizes the bar to the energy text height and sets its level to percent times clipScale. The
	 * view's drawable must be a ClipDrawable, or the cast throws ClassCastException.
	 */
	private void setClipLevel(ImageView clipView, double percent) {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, energyTextHeight);
		clipView.setLayoutParams(params);

		ClipDrawable clipDrawable = ((ClipDrawable) clipView.getDrawable());

		// For example, with clipScale 200, a percentage of 47 gives level 9400 out of the
		// ClipDrawable's 10000.
		int level = (int) Math.round(clipScale * percent);

		clipDrawable.setLevel(level);
	}

	protected void bindFood(JSONObject item) {

		// Measuring with unspecified specs gives the text's natural height even before layout.
		energyText.measure(0, 0);
		energyTextHeight = energyText.getMeasuredHeight();

		// 加载图片
		imageLoader.displayImage(item.optString("foodIconImageUrl"), foodIcon,
				new FoodImageLoadListener(this));

		foodNameText.setText(item.optString("NAME"));
		// Any FAVORITE_FLAG other than the literal string "null" marks the food as a favorite; the
		// tag holds a Boolean.
		if (!item.optString("FAVORITE_FLAG").equals("null")) {
			favorButton.setTag(true);
		} else {
			favorButton.setTag(false);
		}
		// 绑定饮食数据
		energyText.setText(Math.round(item.optDouble("CALORIES")) + ""
				+ item.optString("CALORIES_UNIT").toLowerCase());
		proteinText.setText(decimalFormat.format(item.optDouble("PROTEIN"))
				+ "" + item.optString("PROTEIN_UNIT"));
		fatText.setText(decimalFormat.format(item.optDouble("FAT")) + ""
				+ item.optString("FA_UNIT"));
		carbText.setText(decimalFormat.format((item.optDouble("CHO"))) + ""
				+ item.optString("CHO_UNIT"));
		naText.setText(Math.round(item.optDouble("NA")) + ""
				+ item.optString("NA_UNIT"));

		// 热量比
		double energyPercent = item.optDouble("caloriesNrv");
		energyPercentText.setText(Math.round(energyPercent) + "%");
		// max starts at no less than 0, so negative percentages cannot lower the scale.
		double max = 0 > energyPercent ? 0 : energyPercent;
		// 蛋白质比
		double proteinPercent = item.optDouble("proteinNrv");
		proteinPercentText.setText(Math.round(proteinPercent) + "%");
		max = max > (proteinPercent) ? max : (proteinPercent);
		// 脂肪比
		double fatPercent = item.optDouble("fatNrv");
		fatPercentText.setText(Math.round(fatPercent) + "%");
		max = max > fatPercent ? max : fatPercent;

		// 碳水比
		double carbPercent = item.optDouble("choNrv");
		carbPercentText.setText(Math.round(carbPercent) + "%");
		max = max > carbPercent ? max : carbPercent;

		// 钠比
		double naPercent = item.optDouble("naNrv");
		naPercentText.setText(Math.round(naPercent) + "%");
		max = max > naPercent ? max : naPercent;

		// Integer division rounds max up to the next multiple of ten. For example, max 47 gives
		// 50, so clipScale is 200; max 50 gives 60; max 65 gives 70, so 10000/70 truncates to 142.
		// With max 0 the divisor is 10 and clipScale is 1000.
		clipScale = 10000
				/ (((int) (max / 10) + 1) * 10);

		// 设置进度条
		setClipLevel(naClip, naPercent);
		setClipLevel(carbClip, carbPercent);
		setClipLevel(fatClip, fatPercent);
		setClipLevel(proteinClip, proteinPercent);
		setClipLevel(energyClip, energyPercent);

	}

	/**
	 * Starts a new FavoriteFoodUpdateThread on each call, with the target state and the food id.
	 */
	protected void toggleFavorite(boolean favorated, String foodId) {
		new FavoriteFoodUpdateThread(this, favorated, foodId).start();
	}

}
