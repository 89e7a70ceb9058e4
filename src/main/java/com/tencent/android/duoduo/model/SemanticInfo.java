/*
 * Serializable holder for a parsed entry. It keeps first and second catalogue names, a date, a
 * value, an in-or-out marker and an item, all as strings, plus parent and child category ids as
 * longs and a sems string.
 */
package com.tencent.android.duoduo.model;

import java.io.Serializable;

public class SemanticInfo implements Serializable {
	private String strFirstCatalogue = "";
	private String strSecondCatalogue = "";
	/**
	 * date and strValue stay as text; nothing here parses or validates them, so any string is
	 * accepted.
	 */
	private String date = "";
	private String strValue = "";
	private String strInOut = "";
	private String strItem = "";
	/**
	 * Category ids default to 0 and are set independently of the catalogue name strings, and
	 * nothing here keeps the two in agreement.
	 */
	private long parent_category_id = 0l;
	private long child_category_id = 0l;
	private String sems = "";

	public long getChild_category_id() {
		return child_category_id;
	}

	public String getDate() {
		return date;
	}

	public long getParent_category_id() {
		return parent_category_id;
	}

	public String getSems() {
		return sems;
	}

	public String getStrFirstCatalogue() {
		return strFirstCatalogue;
	}

	public String getStrInOut() {
		return strInOut;
	}

	public String getStrItem() {
		return strItem;
	}

	public String getStrSecondCatalogue() {
		return strSecondCatalogue;
	}

	public String getStrValue() {
		return strValue;
	}

	public void setChild_category_id(long child_category_id) {
		this.child_category_id = child_category_id;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setParent_category_id(long parent_category_id) {
		this.parent_category_id = parent_category_id;
	}

	public void setSems(String sems) {
		this.sems = sems;
	}

	public void setStrFirstCatalogue(String strFirstCatalogue) {
		this.strFirstCatalogue = strFirstCatalogue;
	}

	public void setStrInOut(String strInOut) {
		this.strInOut = strInOut;

	}

	public void setStrItem(String strItem) {
		this.strItem = strItem;
	}

	public void setStrSecondCatalogue(String strSecondCatalogue) {
		this.strSecondCatalogue = strSecondCatalogue;
	}

	public void setStrValue(String strValue) {
		this.strValue = strValue;
	}

}
