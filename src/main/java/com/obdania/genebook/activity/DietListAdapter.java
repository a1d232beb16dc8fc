/*
 * Renders the diet list, where header rows for each meal type and food rows are mixed in one list
 * of maps; a row is a header when tagItems contains its map. Header rows show the meal name, the
 * total calories, a type icon and an add-food strip. Food rows show an image, amount, calories,
 * title and nutrition mark chips. Each view's tag holds a DietListViewHolder, which
 * DietListItemClickListener reads to tell the two row kinds apart.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 膳食列表的适配器 */
public class DietListAdapter extends ArrayAdapter<Map<String, Object>> {

	final GeneBookDietActivity activity;

	private LayoutInflater inflater;
	/**
	 * These are the header row maps; whether tagItems contains a row's map decides which layout
	 * that row gets.
	 */
	private List<Map<String, Object>> tagItems = null;

	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

	private String filterText = "";
	private int textSize = 0;

	/**
	 * filterObjects become the adapter's items, which getItem and the row count read, while
	 * objects only marks which of them are headers. textSize is read once here, in pixels, for the
	 * mark chips.
	 */
	public DietListAdapter(GeneBookDietActivity activity, Context context,
			List filterObjects, List objects) {
		super(context, 0, filterObjects);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.tagItems = objects;
		textSize = activity.getResources().getDimensionPixelSize(
				R.dimen.drinkTipText2);
	}

	/**
	 * Returns false when tagItems contains the row's "tag" value, and otherwise defers to
	 * ArrayAdapter.
	 */
	@Override
	public boolean isEnabled(int position) {
		return (tagItems.contains(getItem(position).get("tag"))) ? false : super
				.isEnabled(position);
	}

	/**
	 * 设置过滤条件
	 * 
	 * @param filterText
	 *            过滤条件
	 */
	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		final DietListViewHolder holder;

		// convertView is not used: when viewCache has nothing for this position, each call
		// inflates a fresh layout and fills a new holder.
		if (viewCache.get(position) == null) {
			holder = new DietListViewHolder(activity);
			// 根据位置是否是分组标题区分不同的布局
			if ((tagItems).contains(getItem(position))) {
				// For a header row, the "tag" value is the meal name, used for the title, for the
				// add-food text and for choosing the icon.
				view = inflater.inflate(R.layout.genebook_diet_list_item_tag,
						null);
				holder.titleText = (TextView) view
						.findViewById(R.id.diet_list_item_tag_title);
				holder.caloriesText = (TextView) view
						.findViewById(R.id.diet_list_item_tag_total);
				holder.addItemLayout = (ViewGroup) view.findViewById(R.id.addItem);
				holder.addItemText = (TextView) view.findViewById(R.id.addItemTxt);
				holder.tagAddIcon = (ImageView) view.findViewById(R.id.tag_add);
				holder.typeIcon = (ImageView) view.findViewById(R.id.diet_type_icon);
				System.out.println(getItem(position).get("tag"));
				holder.titleText.setText(getItem(position).get("tag").toString());
				holder.caloriesText.setText(getItem(position).get("itemInfoCaloris")
						.toString());

				holder.addItemLayout.setVisibility(View.VISIBLE);
				holder.addItemText.setText("添加"
						+ getItem(position).get("tag").toString() + "食物");
				// Tags other than the three named meals fall back to the generic icon.
				if (getItem(position).get("tag").equals("早餐")) {
					holder.typeIcon.setImageResource(R.drawable.diet_breakfirst);
				} else if (getItem(position).get("tag").equals("晚餐")) {
					holder.typeIcon.setImageResource(R.drawable.diet_dinel);
				} else if (getItem(position).get("tag").equals("午餐")) {
					holder.typeIcon.setImageResource(R.drawable.diet_lunch);
				} else {
					holder.typeIcon.setImageResource(R.drawable.diet_other);
				}
				// The add strip shows, and the small add icon hides, only when no food row follows
				// the header: either the next row is another header or this is the last row. With
				// headers at 0 and 1, row 0 shows the strip; with a header at 0 and a food at 1,
				// row 0 shows the icon instead. Bounds use activity.dietItems.size(), so that size
				// must match the adapter's item count.
				if ((position + 1) < activity.dietItems.size()
						&& (tagItems).contains(getItem(position + 1))) {
					holder.addItemLayout.setVisibility(View.VISIBLE);
					holder.tagAddIcon.setVisibility(View.GONE);
				}else if(position == activity.dietItems.size()-1 && (tagItems).contains(getItem(position))){
					holder.addItemLayout.setVisibility(View.VISIBLE);
					holder.tagAddIcon.setVisibility(View.GONE);
				} else {
					holder.addItemLayout.setVisibility(View.GONE);
					holder.tagAddIcon.setVisibility(View.VISIBLE);
				}
			} else {
				// For a food row, every key read below must be present, because each value is
				// turned into text with toString; a missing key throws NullPointerException.
				view = inflater.inflate(R.layout.genebook_diet_list_item, null);
				holder.foodImage = (ImageView) view
						.findViewById(R.id.diet_list_item_image);
				holder.amountText = (TextView) view
						.findViewById(R.id.diet_list_item_info);
				holder.caloriesText = (TextView) view
						.findViewById(R.id.diet_list_item_info2);
				holder.titleText = (TextView) view
						.findViewById(R.id.diet_list_item_title);
				holder.marksLayout = (LinearLayout) view.findViewById(R.id.marks);
				// itemId and foodId are set only here, so they stay null on header holders, which
				// is how the click listener tells the two kinds apart.
				holder.itemId = getItem(position).get("id").toString();// 列表获得的serialNumber为膳食项ID
				holder.foodId = getItem(position).get("foodId").toString();
				holder.mealId = getItem(position).get("mealId").toString();
				holder.amountText.setText(getItem(position).get("itemInfoAmount")
						.toString()
						+ activity.unitGram);
				holder.caloriesText.setText(getItem(position).get("itemInfoCaloris")
						.toString()
						+ activity.unitKcal);
				holder.titleText.setText(getItem(position).get("itemTitle").toString());
				String marks = getItem(position).get("nutritionTags")
						.toString();

				activity.imageLoader.displayImage(getItem(position).get(
						"itemImage").toString(), holder.foodImage, activity.imageOptions);
				holder.marksLayout.removeAllViews();
				// The string "null" means no marks. Otherwise "a,b" becomes two chips, each sized
				// to its content, with padding and an 11 px right margin given in pixels.
				if (!marks.equals("null")) {
					String marksList[] = marks.split(",");
					for (String mark : marksList) {
						TextView tv = new TextView(activity);
						tv.setText(mark);
						tv.setBackgroundResource(R.drawable.diet_mark_green);
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						tv.setGravity(Gravity.CENTER);
						tv.setPadding(7, 3, 7, 3);
						tv.setTextColor(activity.getResources().getColor(
								R.color.textcolor));
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 0, 11, 0);
						tv.setLayoutParams(params);
						holder.marksLayout.addView(tv);
					}
				}

			}

			// The holder is stored as the view's tag so that DietListItemClickListener can read
			// it.
			view.setTag(holder);
		} else {
			// A cached view is returned with the holder it already carries, and nothing is
			// rebound.
			view = viewCache.get(position);
			holder = (DietListViewHolder) view.getTag();
		}

		return view;
	}
}
