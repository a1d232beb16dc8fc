/*
 * Binds a list of medal maps to rows. Each row shows an image decoded from the Base64 text under
 * "itemImage" and a caption from "itemText". A MedalViewHolder stored on each row's tag lets
 * recycled rows skip view lookups. The list is used as given and never copied.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.util.BitmapUtils;

import java.util.HashMap;
import java.util.List;

class SportMedalAdapter extends BaseAdapter{
	final GeneBookSportAchieveMedalActivity activity;
	/**
	 * Must not be null, since getCount reads its size directly.
	 */
	private List<HashMap<String, Object>> items;
	private Context context;
	public SportMedalAdapter(GeneBookSportAchieveMedalActivity activity,List items,Context context){
		this.activity = activity;
		this.items = items;
		this.context = context;
	}
	/**
	 * Typed access to one entry; getItem returns the same map.
	 */
	public HashMap<String, Object> getItemMap(int position){
		return items.get(position);
	}
	
	@Override
	public int getCount(){
		return items.size();
	}
	@Override
	public Object getItem(int position){
		return getItemMap(position);
	}
	@Override
	public long getItemId(int position){
		return 0;
	}
	@Override
	public View getView(int position,View convertView,ViewGroup parent){
		
		MedalViewHolder holder;
		// A new row is inflated once and its views are cached in a MedalViewHolder on the tag; a
		// recycled row reads the holder back.
		if (convertView==null) {
			holder = new MedalViewHolder(activity);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.genebook_sport_achieve_medal_item, null);

			holder.icon = (ImageView) convertView
					.findViewById(R.id.image);
			holder.text = (TextView) convertView
					.findViewById(R.id.text);
			convertView.setTag(holder);
		}else {
			holder = (MedalViewHolder) convertView.getTag();
		}
		
		HashMap<String, Object> item = getItemMap(position);

		// The image is decoded on every bind. A null result clears the icon, so a recycled row
		// does not keep the previous medal's picture.
		Bitmap avatar = BitmapUtils.decodeBase64Raw((String) item
				.get("itemImage"));
		if (avatar == null) {
			holder.icon.setImageBitmap(null);
		} else {
			holder.icon.setImageBitmap(avatar);
		}
		
		
		// A missing caption shows 空; any other value shows its toString().
		Object textObj = item.get("itemText");
		if(textObj==null){
			holder.text.setText("空");
		}else{
			holder.text.setText((textObj).toString());
		}
		
		
		return convertView;
		
	}
}
