/*
 * Describes one sport activity entry, with sign-up and favourite flags, popularity counts and
 * detail fields. convertJsonToVipSportActivity fills only some of these fields from a JSON object,
 * marks the entry with the flag "item" and picks its icon through getImage. Every other field
 * stays null until its setter is called.
 */
package com.obdania.genebook.pojo;

import com.obdania.genebook.R;
import com.obdania.genebook.util.JsonUtils;

import java.io.Serializable;
import java.util.Date;

import net.sf.json.JSONObject;

/**
 *  运动-活动报名模型类-----------------------》活动报名详情
 */

public class VipSportActivity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id; //编号
	private String customerId; //客户号
	private String activityNum; //活动编号
	private String activityName; //活动名称
	private String activityType; //活动类型
	private String status; //活动状态
	private Integer hot; //热度
	private Integer friendHot; //好友热度
	private String promotion; //宣传语
	private String detailType;
	private String detailUrl;
	/**
	 * Because the class is Serializable, these bytes are written out together with the rest of the
	 * object.
	 */
	private byte[] detailImage;
	private Date createTime;
	private Date endTime;
	private Date updateTime;
	private String entryType; //加入状态
	private String flag;
	/**
	 * Android drawable resource id chosen by getImage, or 0 when no icon applies.
	 */
	private int imageId;
	private String isBm;//是否报名的字段
	private String isSc;//是否收藏的字段
	
	
	public VipSportActivity() {
		super();
	}
	/**
	 * Reads isBm, isSc, id, hot, friendHot and activityName through JsonUtils; activityNum,
	 * status, the dates and the detail fields are not read. imageId is computed from the same two
	 * flag values that are then stored, so it always agrees with isBm and isSc as parsed.
	 */
	public static VipSportActivity convertJsonToVipSportActivity(JSONObject jObject) {
		String isBm=JsonUtils.getStringOrEmpty(jObject, "isBm");//是否报名
		String isSc=JsonUtils.getStringOrEmpty(jObject, "isSc");//是否收藏
		String id=JsonUtils.getStringOrEmpty(jObject, "id");
		// The int results are autoboxed when passed to setHot and setFriendHot, so these two
		// fields are never null on a converted object.
		int hot=JsonUtils.getIntSafe(jObject, "hot");
		int friendHot=JsonUtils.getIntSafe(jObject, "friendHot");
		VipSportActivity vipSportActivity=new VipSportActivity();
		// The fixed flag "item" marks every object built by this converter.
		vipSportActivity.setFlag("item");
		vipSportActivity.setImageId(getImage(isBm,isSc));
		vipSportActivity.setActivityName(JsonUtils.getStringOrEmpty(jObject, "activityName"));
		vipSportActivity.setIsBm(isBm);
		vipSportActivity.setIsSc(isSc);
		vipSportActivity.setHot(hot);
		vipSportActivity.setId(id);
		vipSportActivity.setFriendHot(friendHot);
		return vipSportActivity;
	}
	/**
	 * The sign-up flag takes priority over the favourite flag. isBm "1" with isSc "1" gives
	 * joined_icon, and isBm "0" with isSc "1" gives collect_icon. Anything else gives 0, which is
	 * not a valid resource id. Comparing with "1".equals lets either flag be null.
	 */
	public static int getImage(String isBm,String isSc){
		if ("1".equals(isBm)) {
			return R.drawable.joined_icon;//已报名
		}else if ("1".equals(isSc)) {
			return R.drawable.collect_icon;//收藏icon
		}else {
			return 0;
		}
	}
	
	public String getActivityName() {
		return activityName;
	}
	public String getActivityNum() {
		return activityNum;
	}
	public String getActivityType() {
		return activityType;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getCustomerId() {
		return customerId;
	}
	
	public byte[] getDetailImage() {
		return detailImage;
	}
	public String getDetailType() {
		return detailType;
	}
	public String getDetailUrl() {
		return detailUrl;
	}
	public Date getEndTime() {
		return endTime;
	}
	public String getEntryType() {
		return entryType;
	}
	public String getFlag() {
		return flag;
	}
	public Integer getFriendHot() {
		return friendHot;
	}
	public Integer getHot() {
		return hot;
	}
	public String getId() {
		return id;
	}
	
	
	public int getImageId() {
		return imageId;
	}
	
	public String getIsBm() {
		return isBm;
	}
	public String getIsSc() {
		return isSc;
	}
	public String getPromotion() {
		return promotion;
	}
	public String getStatus() {
		return status;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	
	
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public void setActivityNum(String activityNum) {
		this.activityNum = activityNum;
	}
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setDetailImage(byte[] detailImage) {
		this.detailImage = detailImage;
	}
	public void setDetailType(String detailType) {
		this.detailType = detailType;
	}
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}
	
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public void setEntryType(String entryType) {
		this.entryType = entryType;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setFriendHot(Integer friendHot) {
		this.friendHot = friendHot;
	}
	public void setHot(Integer hot) {
		this.hot = hot;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public void setIsBm(String isBm) {
		this.isBm = isBm;
	}
	public void setIsSc(String isSc) {
		this.isSc = isSc;
	}
	
	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	
}
