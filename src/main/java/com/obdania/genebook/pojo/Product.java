/*
 * Describes a purchasable item: its identity, price and amounts, a linked food with its weight,
 * and separate rice and noodle food ids and weights. convertJsonToObject builds an instance from a
 * JSON string through JsonUtils helpers, and convertOjbectToJson writes one back through json-lib.
 * foodWeight, foodCalories and foodType take part in neither direction and are set only through
 * their setters.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.obdania.genebook.util.JsonUtils;

import net.sf.json.JSONObject;

public class Product implements Serializable {
	/**
	 * State values -1, 0 and 1; no field of this class holds them.
	 */
	public static final int STATE_INVALID = -1;
	public static final int STATE_DEFAULT = 0;
	public static final int STATE_ENABLED = 1;

	private static final long serialVersionUID = 2410392095575730914L;

	private String itemId;
	private String itemName;
	private String imageUrl;
	private int amount;
	private float price;
	private String address;
	private String qrCodeLogId;
	private String foodId;
	private int weight;
	private int scene;

	/**
	 * usedAmount and remainAmount are floats while amount is an int, and nothing here keeps used
	 * plus remaining equal to amount.
	 */
	private float usedAmount;
	private float remainAmount;
	private String protocalUrl;

	private String riseId;// 米饭Id
	private String noodleId;// 面条Id
	private int riseWeight;// 米饭的使用量
	private int noodleWeight;// 面条的使用量
	private int foodWeight;
	private int foodCalories;
	/**
	 * Starts at -1 and neither converter sets it, so it stays -1 until setFoodType is called.
	 */
	private int foodType = -1;

	/**
	 * Returns null for a null or empty string and for any exception thrown while parsing or
	 * reading, so bad input yields null rather than an error. A missing key gets whatever default
	 * the JsonUtils helper gives it.
	 */
	public static Product convertJsonToObject(String json) {
		try {
			if (null == json || "".equals(json)) {
				return null;
			}
			Product product = null;
			// Parses the whole text up front. Text that is not a JSON object throws here, and the
			// catch below turns that into a null result.
			JSONObject jsonObject = JSONObject.fromString(json);

			String itemId = JsonUtils.getStringOrEmpty(jsonObject, "itemId");
			String itemName = JsonUtils.getStringOrEmpty(jsonObject, "itemName");
			String imageUrl = JsonUtils.getStringOrEmpty(jsonObject, "imageUrl");
			String qrCodeLogId = JsonUtils.getStringOrEmpty(jsonObject, "qrCodeLogId");
			String address = JsonUtils.getStringOrEmpty(jsonObject, "address");
			int amount = JsonUtils.getIntSafe(jsonObject, "amount");
			float price = JsonUtils.getFloatSafe(jsonObject, "price");
			float usedAmount = JsonUtils.getFloatSafe(jsonObject, "usedAmount");
			float remainAmount = JsonUtils.getFloatSafe(jsonObject, "remainAmount");
			String foodId = JsonUtils.getStringOrEmpty(jsonObject, "foodId");
			String protocalUrl = JsonUtils.getStringOrEmpty(jsonObject, "protocalUrl");
			int weight = JsonUtils.getIntSafe(jsonObject, "weight");

			// The JSON names these rice and noodle food values, and the rice pair is stored in the
			// riseId and riseWeight fields.
			int riceFoodWeight = JsonUtils.getIntSafe(jsonObject, "riceFoodWeight");
			int noodleFoodWeight = JsonUtils.getIntSafe(jsonObject, "noodleFoodWeight");
			String riceFoodId = JsonUtils.getStringOrEmpty(jsonObject, "riceFoodId");
			String noodleFoodId = JsonUtils.getStringOrEmpty(jsonObject, "noodleFoodId");

			int scene = JsonUtils.getIntSafe(jsonObject, "scene");
			// Setters run only after every key has been read, so an exception part-way through
			// never returns a half-filled product.
			product = new Product();
			product.setItemId(itemId);
			product.setItemName(itemName);
			product.setImageUrl(imageUrl);
			product.setAmount(amount);
			product.setPrice(price);
			product.setAddress(address);
			product.setQrCodeLogId(qrCodeLogId);
			product.setUsedAmount(usedAmount);
			product.setRemainAmount(remainAmount);
			product.setFoodId(foodId);
			product.setProtocalUrl(protocalUrl);
			product.setWeight(weight);
			product.setScene(scene);

			product.setRiseId(riceFoodId);
			product.setRiseWeight(riceFoodWeight);
			product.setNoodleId(noodleFoodId);
			product.setNoodleWeight(noodleFoodWeight);

			return product;
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * Builds a HashMap and hands it to json-lib, so key order in the output is not fixed. Numbers
	 * go in autoboxed, and the rice and noodle fields go out under the same riceFood and
	 * noodleFood keys that convertJsonToObject reads.
	 */
	public String convertOjbectToJson() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("itemId", itemId);
		map.put("itemName", itemName);
		map.put("imageUrl", imageUrl);
		map.put("amount", amount);
		map.put("price", price);
		map.put("address;", address);
		map.put("qrCodeLogId", qrCodeLogId);
		map.put("foodId", foodId);
		map.put("weight", weight);
		map.put("scene", scene);
		map.put("usedAmount", usedAmount);
		map.put("remainAmount", remainAmount);
		map.put("protocalUrl", protocalUrl);
		map.put("riceFoodId", riseId);
		map.put("riceFoodWeight", riseWeight);
		map.put("noodleFoodId", noodleId);
		map.put("noodleFoodWeight", noodleWeight);
		return JSONObject.fromMap(map).toString();
	}

	public String getAddress() {
		return address;
	}

	public int getAmount() {
		return amount;
	}

	public int getFoodCalories() {
		return foodCalories;
	}

	public String getFoodId() {
		return foodId;
	}

	public int getFoodType() {
		return foodType;
	}

	public int getFoodWeight() {
		return foodWeight;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getNoodleId() {
		return noodleId;
	}

	public int getNoodleWeight() {
		return noodleWeight;
	}

	public float getPrice() {
		return price;
	}

	public String getProtocalUrl() {
		return protocalUrl;
	}

	public String getQrCodeLogId() {
		return qrCodeLogId;
	}

	public float getRemainAmount() {
		return remainAmount;
	}

	public String getRiseId() {
		return riseId;
	}

	public int getRiseWeight() {
		return riseWeight;
	}

	public int getScene() {
		return scene;
	}

	public float getUsedAmount() {
		return usedAmount;
	}

	public int getWeight() {
		return weight;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setFoodCalories(int foodCalories) {
		this.foodCalories = foodCalories;
	}

	public void setFoodId(String foodId) {
		this.foodId = foodId;
	}

	public void setFoodType(int foodType) {
		this.foodType = foodType;
	}

	public void setFoodWeight(int foodWeight) {
		this.foodWeight = foodWeight;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setNoodleId(String noodleId) {
		this.noodleId = noodleId;
	}

	public void setNoodleWeight(int noodleWeight) {
		this.noodleWeight = noodleWeight;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setProtocalUrl(String protocalUrl) {
		this.protocalUrl = protocalUrl;
	}

	public void setQrCodeLogId(String qrCodeLogId) {
		this.qrCodeLogId = qrCodeLogId;
	}

	public void setRemainAmount(float remainAmount) {
		this.remainAmount = remainAmount;
	}

	public void setRiseId(String riseId) {
		this.riseId = riseId;
	}

	public void setRiseWeight(int riseWeight) {
		this.riseWeight = riseWeight;
	}

	public void setScene(int scene) {
		this.scene = scene;
	}

	public void setUsedAmount(float usedAmount) {
		this.usedAmount = usedAmount;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
