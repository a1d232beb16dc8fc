/*
 * List adapter for saved route plans. Each row shows a source icon (the official icon when source
 * is 1), a 250 by 250 thumbnail decoded from the plan's Base64 bitmap, an upload marker hidden
 * when flag is 0, the description, and the name followed by a shortened creation time. Row views
 * are recycled through a RoutePlanViewHolder2 kept in the view's tag. Each row's use button gets a
 * fresh RoutePlanUseClickListener2 bound to that row's plan.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.model.RoutePlan;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateUtil;

import java.util.List;

/**
 * 路线约跑列表适配器
 */
class RoutePlanListAdapter extends BaseAdapter {

	private List<RoutePlan> plans;
	private Context context;
	final GeneBookSportRouteActivity activity;

	public RoutePlanListAdapter(GeneBookSportRouteActivity activity, List plans, Context context) {
		this.activity = activity;
		this.plans = plans;
		this.context = context;
	}

	public RoutePlan getPlan(int position) {
		// A position at or past the end yields null instead of an exception.
		return position >= plans.size() ? null : (RoutePlan) plans.get(position);
	}

	@Override
	public int getCount() {
		return plans.size();
	}

	@Override
	public Object getItem(int position) {
		return getPlan(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoutePlan plan = getPlan(position);
		if (plan == null) {
			return null;
		}
		RoutePlanViewHolder2 rankHolder;
		// First use of a row: inflate it, look up its views once and keep them in the tag for
		// later reuse.
		if (convertView == null) {
			rankHolder = new RoutePlanViewHolder2(activity);
			convertView = LayoutInflater.from(context).inflate(R.layout.genebook_sport_route_linelist_item, null);
			rankHolder.icon = (ImageView) convertView.findViewById(R.id.image);
			rankHolder.sourceIcon = (ImageView) convertView.findViewById(R.id.imageSource);
			rankHolder.uploadIcon = (ImageView) convertView.findViewById(R.id.isUpload);
			rankHolder.description = (TextView) convertView.findViewById(R.id.description);
			rankHolder.name = (TextView) convertView.findViewById(R.id.name);
			rankHolder.useButton = (Button) convertView.findViewById(R.id.use);
			convertView.setTag(rankHolder);
		} else
			rankHolder = (RoutePlanViewHolder2) convertView.getTag();
		// Set again on every bind, because a recycled row may have shown another plan and the old
		// listener would act on that plan.
		rankHolder.useButton.setOnClickListener(new RoutePlanUseClickListener2(this, plan));
		Bitmap bm;
		if(plan.getSource()==1){
			rankHolder.sourceIcon.setImageResource(R.drawable.sport_route_official);
		}else{
			rankHolder.sourceIcon.setImageResource(R.drawable.sport_route_personal);
		}
		// The thumbnail is decoded and scaled again each time a row is bound; nothing is cached.
		bm = BitmapUtils.decodeBase64Raw(plan.getBitmap());
		bm = BitmapUtils.extractThumbnail(bm, 250, 250);
		rankHolder.icon.setImageBitmap(bm);

		// Flag 0 hides the marker; any other flag, such as 2 for a plan not yet uploaded, shows
		// it.
		if (plan.getFlag() == 0) {
			rankHolder.uploadIcon.setVisibility(View.GONE);
		} else {
			rankHolder.uploadIcon.setVisibility(View.VISIBLE);
		}
		rankHolder.description.setText(plan.getDescription());
		String time = DateUtil.formatTimestamp(plan.getCreateTime());
		// The formatted time is cut to its first ten characters; shorter strings are left as they
		// are.
		if (time.length() > 10)
			time = time.substring(0, 10);
		// A null name becomes an empty string, so the row shows a leading space and then the time.
		String name = plan.getName() == null ? "" : plan.getName();
		rankHolder.name.setText(name + " " +time);
		return convertView;
	}
}
