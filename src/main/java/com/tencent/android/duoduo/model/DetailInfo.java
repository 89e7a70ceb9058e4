/*
 * Serializable month-grouped ledger view model whose amounts are all strings. An outer instance
 * holds a month label, income and outgoing totals and a list of MInfo day groups; each MInfo holds
 * a day label, a day total and a list of Info items; each Info holds an item name, amount and
 * classification. MInfo and Info extend DetailInfo, so each also inherits a month label, totals
 * and its own dayList.
 */
package com.tencent.android.duoduo.model;

import java.io.Serializable;
import java.util.ArrayList;

/** 账目明细类 */
public class DetailInfo implements Serializable {
	private String month = "";
	private String mIncomimg = ""; // 本月收入
	private String mOutgoing = ""; // 本月支出

	/**
	 * Each instance gets a fresh empty list; the getter returns it directly, so callers fill it in
	 * place.
	 */
	private ArrayList<MInfo> dayList = new ArrayList<MInfo>();
	private boolean isExpand = false;

	public ArrayList<MInfo> getDayList() {
		return dayList;
	}

	public boolean getIsExpand() {
		return this.isExpand;
	}

	public String getMIncomimg() {
		return mIncomimg;
	}

	public String getMOutgoing() {
		return mOutgoing;
	}

	public String getMonth() {
		return month;
	}

	public void setDayList(ArrayList<MInfo> dayList) {
		this.dayList = dayList;
	}

	public void setIsExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public void setMIncomimg(String mIncomimg) {
		this.mIncomimg = mIncomimg;
	}

	public void setMOutgoing(String mOutgoing) {
		this.mOutgoing = mOutgoing;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	/** 存放月中的每天的信息实体类 */
	public static class MInfo extends DetailInfo {
		public String day = ""; // 每月的日期
		private String dayMoney = ""; // 每天的钱
		private ArrayList<Info> secondary = new ArrayList<Info>();// 每天的钱明细

		public String getDay() {
			return day;
		}

		public String getDayMoney() {
			return dayMoney;
		}

		public ArrayList<Info> getSecondary() {
			return secondary;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public void setDayMoney(String dayMoney) {
			this.dayMoney = dayMoney;
		}

		public void setSecondary(ArrayList<Info> secondary) {
			this.secondary = secondary;
		}
	}

	/** 每天的详细消费和收入信息类 */
	public static class Info extends DetailInfo {
		private String itemName = ""; // 消费和收入的具体名称，如：肉，衣服
		private String itemMoney = ""; // 消费的钱
		private String itemClassify = ""; // 消费的类型，如：饮食，服饰
		private String itemDate = "";// 某月某日

		public String getItemClassify() {
			return itemClassify;
		}

		/**
		 * Returns the inherited month value, so an item's date is supplied with setMonth.
		 */
		public String getItemDate() {
			return super.month;
		}

		public String getItemMoney() {
			return itemMoney;
		}

		public String getItemName() {
			return itemName;
		}

		public void setItemClassify(String itemClassify) {
			this.itemClassify = itemClassify;
		}

		public void setItemMoney(String itemMoney) {
			this.itemMoney = itemMoney;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

	}
}
