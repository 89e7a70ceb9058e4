/*
 * Serializable record of one account category. Its id, parent id and level place it in a tree,
 * categoryType selects income, expense or savings goal, and integer flags track selection,
 * deletion and server save state. Each field has a plain getter and setter with no validation, so
 * any int is accepted for the coded flags.
 */
package com.tencent.android.duoduo.model;

import java.io.Serializable;

public class CategoryInfo implements Serializable{
	private String userId = "";	//与Record表关联
	private long categoryId = 0l;	//分类ID
	private int categoryLevel = 0;  //分类级别默认0级
	private String categoryName = "";  //分类名称
	/**
	 * Id of the parent category; 0 is the default for a fresh instance, and nothing here checks
	 * that the parent exists.
	 */
	private long parentId = 0l;
	/**
	 * Ordering position; markedSortId below is a separate ordering value, and neither setter
	 * changes the other.
	 */
	private int sortId = 0;
	private String iconName = "";
	private int categoryType = 0;//分类类别：0收入，1支出，2存钱目标
	private int marked = 0; //是否选过0为没选过，1为选过
	private int deleted = 0; //是否别删除   0为没删除，1为删除
	private String iconColor = ""; //图标背景颜色
	private int checkFlag = 0;//是否保存到后台服务器0是没保存，1是推荐，2是保存成自己padd
	private int markedSortId = 0;
	
	public long getCategoryId() {
		return categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public int getCategoryType() {
		return categoryType;
	}
	/**
	 * Reads categoryLevel; the matching setter is setCategoryLevel.
	 */
	public int getCategory_level() {
		return categoryLevel;
	}
	public int getCheckFlag() {
		return checkFlag;
	}
	public int getDeleted() {
		return deleted;
	}
	public String getIconColor() {
		return iconColor;
	}
	public String getIconName() {
		return iconName;
	}
	public int getMarked() {
		return marked;
	}
	/**
	 * Reads markedSortId, the value written by setMarked_sort_id.
	 */
	public int getMarked_sort_id() {
		return markedSortId;
	}
	public long getParentId() {
		return parentId;
	}
	public int getSortId() {
		return sortId;
	}
	public String getUserId() {
		return userId;
	}
	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
	public void setCategoryLevel(int categoryLevel) {
		this.categoryLevel = categoryLevel;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setCategoryType(int categoryType) {
		this.categoryType = categoryType;
	}
	public void setCheckFlag(int checkFlag) {
		this.checkFlag = checkFlag;
	}
	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}
	public void setIconColor(String iconColor) {
		this.iconColor = iconColor;
	}
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
	public void setMarked_sort_id(int markedSortId) {
		this.markedSortId = markedSortId;
	}
	/**
	 * Writes marked, the value read back by getMarked.
	 */
	public void setMarkede(int marked) {
		this.marked = marked;
	}
	public void setParentId(long parentId) {
		this.parentId = parentId;
	}
	public void setSortId(int sortId) {
		this.sortId = sortId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
