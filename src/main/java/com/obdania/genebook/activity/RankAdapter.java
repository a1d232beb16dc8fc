/*
 * Binds the ranking entries in the activity's rankRecords to list rows showing rank, head image,
 * name and score. Rows are recycled through a ViewHolder4 kept in the view's tag. Because of that,
 * both branches set every text, colour and image they touch, or a reused row would keep the
 * previous entry's values. An entry with an empty id becomes a row of dots, and the current
 * customer's own entry is drawn in red.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.RankEntry;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.BitmapUtils;

/**
 * 适配器
 *
 */
public class RankAdapter extends BaseAdapter {
	/**
	 * Used only to get the LayoutInflater for new rows.
	 */
	private Context context;

	public int getCount() {
		return activity.rankRecords.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder4 holder;
		if (view == null) {// 创建新的list_item布局
			holder = new ViewHolder4(this.activity);
			// Inflating with a null parent means the list does not supply layout parameters to the
			// row root.
			view = LayoutInflater.from(context).inflate(R.layout.genebook_sport_activity_detail_list_item, null);
			// The item layout's info part is hidden in this list.
			view.findViewById(R.id.info).setVisibility(View.GONE);
			holder.rank = (TextView) view.findViewById(R.id.rank);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.score = (TextView) view.findViewById(R.id.score);
			view.setTag(holder);// 将viewHolder存储在view中
		} else {// 直接加载之前存储的view
			holder = (ViewHolder4) view.getTag();
		}
		RankEntry rankEntry = (RankEntry) activity.rankRecords.get(position);
		// An empty id marks a filler row. Its image is cleared and its texts blanked so nothing
		// from a recycled row shows through.
		if ("".equals(rankEntry.getId())) {
			holder.rank.setText(".....");
			holder.image.setImageBitmap(null);
			holder.name.setText("");
			holder.score.setText("");
			holder.rank.setTextColor(this.activity.getResources().getColor(R.color.textcolor));
			holder.name.setTextColor(this.activity.getResources().getColor(R.color.textcolor));
			holder.score.setTextColor(this.activity.getResources().getColor(R.color.textcolor));
		} else {
			// The customer id is compared as text with the entry id, so both must use the same
			// string form.
			if (BaseService.customerIdParam.getValue().toString().equals(rankEntry.getId())) {
				holder.rank.setTextColor(Color.RED);
				holder.name.setTextColor(Color.RED);
				holder.score.setTextColor(Color.RED);
			} else {
				holder.rank.setTextColor(this.activity.getResources().getColor(R.color.textcolor));
				holder.name.setTextColor(this.activity.getResources().getColor(R.color.textcolor));
				holder.score.setTextColor(this.activity.getResources().getColor(R.color.textcolor));
			}

			holder.rank.setText(rankEntry.getRank());

			// The entry image is Base64 text; when decoding gives null, the default head drawable
			// is shown.
			Bitmap bitmap = BitmapUtils.decodeBase64Raw(rankEntry.getImage());
			if (bitmap == null)
				holder.image.setImageResource(R.drawable.first_head);
			else
				holder.image.setImageBitmap(bitmap);
			holder.name.setText(rankEntry.getName());
			holder.score.setText(rankEntry.getScore());
		}
		return view;

	}

	public RankAdapter(GeneBookSportActivityDetailActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	final GeneBookSportActivityDetailActivity activity;
}
