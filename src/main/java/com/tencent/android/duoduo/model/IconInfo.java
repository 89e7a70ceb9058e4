/*
 * Serializable holder for one icon name string, with a plain getter and setter.
 */
package com.tencent.android.duoduo.model;

import java.io.Serializable;

public class IconInfo implements Serializable {
	private String iconName = "";

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

}
