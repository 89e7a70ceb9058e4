/*
 * Serializable snapshot of a record's prior time, amount, category names and ids, icon, remark and
 * income or expense type, with plain accessors.
 */
package com.tencent.android.duoduo.model;

import java.io.Serializable;

/**修订*/
public class ReviseInfo implements Serializable {
	private long time = 0L;		//修改前时间
	private double money = 0d;	//修改前的钱数
	/**
	 * The category names and the remark start with fixed non-empty text, so a new instance reports
	 * those values until the setters overwrite them.
	 */
	private String categoryParent = "娱乐";	//修改前的一级分类
	private String category = "滑雪";		//修改前的自己小分类
	/**
	 * Category ids are int here, whereas CategoryInfo holds long ids; a long above
	 * Integer.MAX_VALUE cannot be stored here without narrowing.
	 */
	private int categoryParentID = 0;		//记账时的一级分类id
	private int categoryID = 0;			//记账时的自己小分类id
	private String iconName = "dining";	
	private String remark = "滑雪100元";	//记账时的用户自己填的说明
	/**
	 * Any int is accepted; only 0 and 1 carry the meaning noted beside the field.
	 */
	private int type = 0;		//为0就是收入，为1就是支出
	
	public String getCategory() {
		return category;
	}

	public int getCategoryID() {
		return categoryID;
	}

	public String getCategoryParent() {
		return categoryParent;
	}

	public int getCategoryParentID() {
		return categoryParentID;
	}

	public String getIconName() {
		return iconName;
	}

	public double getMoney() {
		return money;
	}

	public String getRemark() {
		return remark;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryID(int categoryID) {
		this.categoryID = categoryID;
	}

	public void setCategoryParent(String categoryParent) {
		this.categoryParent = categoryParent;
	}

	public void setCategoryParentID(int categoryParentID) {
		this.categoryParentID = categoryParentID;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

}
