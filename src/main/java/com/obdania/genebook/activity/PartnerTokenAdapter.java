/*
 * List adapter for PartnerToken rows. Each row layout is inflated once, and its image and text
 * views are cached in a ViewHolder3 stored as the view's tag. Recycled rows then skip
 * findViewById.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.PartnerToken;

import java.util.List;

/**
 * 体育帐户适配类
 */
class PartnerTokenAdapter extends BaseAdapter {
	
	private Context context;
	final GeneBookAcountsActivity activity;
	private List<PartnerToken> tokens;

	/**
	 * The list is a raw type. Elements are read back as PartnerToken, so any other element type
	 * fails in getToken.
	 */
	public PartnerTokenAdapter(GeneBookAcountsActivity activity,Context context, List tokens) {
		this.activity = activity;
		this.context = context;
		this.tokens = tokens;
	}

	public PartnerToken getToken(int position) {
		return tokens.get(position);
	}

	@Override
	public int getCount() {
		return tokens.size();
	}

	@Override
	public Object getItem(int position) {
		return getToken(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PartnerToken token = getToken(position);

		ViewHolder3 viewHolder = null;

		// 没有创建过
		if (convertView == null) {
			viewHolder = new ViewHolder3();

			// 加载
			convertView = LayoutInflater.from(context).inflate(
					R.layout.genebook_acount_listitem, null);

			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.icon);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.name);

			// The holder is stored as the tag so the else branch can fetch it when convertView is
			// recycled.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder3) convertView.getTag();
		}

		// Only type 1 sets a label and icon. Other types leave whatever the inflated or recycled
		// row already shows.
		if (token.getIntType() == 1) { // 咕咚
			viewHolder.textView.setText(R.string.ac_codoon);
			viewHolder.imageView.setImageResource(R.drawable.acount_kd);
		} 
		
		return convertView;
	}

}
