/*
 * Serializable icon record that pairs an icon name, picture name and color with server-side
 * fields: a code, the owning user, a deleted flag, a check flag and a name. All values are stored
 * as given, and the int flags accept any value.
 */
package com.tencent.android.duoduo.model;

import java.io.Serializable;

public class IconNameInfo implements Serializable{
	private String iconName = "";
	private String picName = "";
	private String color = "";
	
	//增加编号{编号，名称，用户，颜色，审核标志}
	
	//服务器id
	private String code = "";
	//用户名
	private String user = "";
	//是否删除
	private int deleted = 0;
	//审核标志
	private int checkFlag = 0;
	//图片名称
	private String name = "";
	
	public int getCheckFlag() {
		return checkFlag;
	}

	public String getCode() {
		return code;
	}

	public String getColor() {
		return color;
	}

	public int getDeleted() {
		return deleted;
	}

	public String getIconName() {
		return iconName;
	}

	/**
	 * Reads name, which is separate from picName and iconName; no setter copies a value between
	 * them.
	 */
	public String getName() {
		return name;
	}

	public String getPicName() {
		return picName;
	}

	public String getUser() {
		return user;
	}

	public void setCheckFlag(int checkFlag) {
		this.checkFlag = checkFlag;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
