/*
 * Feeds the weight ranking list from the activity's items list, building each row through a view
 * holder and reading the activity's currentTab to choose what a row shows. Tab 0 shows a score in
 * points. The other tabs show a weight in kg and draw in red the row whose customer id matches the
 * logged-in user, the only row there with a visible info button. Rows with an empty customer id
 * are blank placeholders, and positions 0, 1 and 2 get the first, second and third badge images.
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
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.BitmapUtils;

public class WeightRankAdapter extends BaseAdapter {

	private Context context;
	
	final GenebookWeightRankActivity activity;
	
	public WeightRankAdapter(GenebookWeightRankActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read from activity.items inside getView; getItem and getItemId return fixed
		// values.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeightRankViewHolder holder;
		if (convertView == null) {
			holder = new WeightRankViewHolder(this.activity);
			// Inflated with a null parent, so the inflater does not apply layout parameters from
			// the row's XML root.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.genebook_sport_activity_detail_list_item, null);
			holder.rankText = (TextView) convertView.findViewById(R.id.rank);
			holder.rankImage = (ImageView) convertView.findViewById(R.id.rankImage);
			holder.headImage = (ImageView) convertView.findViewById(R.id.image);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.scoreText = (TextView) convertView.findViewById(R.id.score);
			holder.infoButton = (ImageView) convertView.findViewById(R.id.info);
			
			convertView.setTag(holder);
		} else {
			holder = (WeightRankViewHolder) convertView.getTag();
		}
		// Set on each call, so a recycled row reports the position it shows now.
		holder.infoButton.setOnClickListener(new WeightRankInfoClickListener(this, position));
		
		VipWeight ranking = this.activity.items.get(position);
		// An empty customer id marks a placeholder row
		if ("".equals(ranking.getCustomerId())) {
			// Every field of a placeholder is cleared because the view may be recycled from a real
			// entry.
			holder.rankText.setText(".....");
			holder.headImage.setImageBitmap(null);
			holder.nameText.setText("");
			holder.scoreText.setText("");
			holder.rankImage.setVisibility(View.INVISIBLE);
			holder.infoButton.setVisibility(View.INVISIBLE);
		} else {
			holder.rankText.setText(ranking.getRownum());
			String headImg = ranking.getHeadImg();
			// A non-empty head image is Base64 text decoded to a bitmap on each bind; null or
			// empty falls back to the default head drawable.
			if (headImg == null || "".equals(headImg)) {
				holder.headImage.setImageResource(R.drawable.first_head);
			} else {
				Bitmap icon = BitmapUtils.decodeBase64Raw(ranking.getHeadImg());
				holder.headImage.setImageBitmap(icon);
			}
			holder.nameText.setText(ranking.getName());
			
			// Badges follow list position, not the row number text, so the list is expected in
			// rank order.
			if (position == 0) {
				holder.rankImage.setVisibility(View.VISIBLE);
				holder.rankImage.setImageResource(R.drawable.weight_first);
			} else if (position == 1) {
				holder.rankImage.setVisibility(View.VISIBLE);
				holder.rankImage.setImageResource(R.drawable.weight_second);
			} else if (position == 2) {
				holder.rankImage.setVisibility(View.VISIBLE);
				holder.rankImage.setImageResource(R.drawable.weight_third);
			} else {
				holder.rankImage.setVisibility(View.INVISIBLE);
			}
			
			// Tab 0 hides the info button on every row and appends 分 to the score, e.g. 85 is
			// shown as "85分".
			if (this.activity.currentTab == 0) {
				holder.infoButton.setVisibility(View.INVISIBLE);
				holder.scoreText.setText(ranking.getScores()+"分");
			} else {
				// A row matching this id turns red and shows its info button; every other row is
				// reset to the normal text color and hidden button, since a recycled view may
				// still carry the red highlight.
				String myCustomerId = BaseService.customerIdParam.getValue().toString();
				if (myCustomerId.equals(ranking.getCustomerId())) {
					holder.infoButton.setVisibility(View.VISIBLE);
					holder.nameText.setTextColor(Color.RED);
					holder.rankText.setTextColor(Color.RED);
					holder.scoreText.setTextColor(Color.RED);
				} else {
					holder.nameText.setTextColor(this.activity.getResources().getColor(R.color.textcolor));
					holder.rankText.setTextColor(this.activity.getResources().getColor(R.color.textcolor));
					holder.scoreText.setTextColor(this.activity.getResources().getColor(R.color.textcolor));
					holder.infoButton.setVisibility(View.INVISIBLE);
				}
				holder.scoreText.setText(ranking.getWeight() + "kg");
			}
		}
		return convertView;
	}
}
