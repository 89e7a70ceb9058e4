/*
 * Serializable ledger entry model used at three levels. An outer instance carries a month label,
 * string income and outgoing totals, and a list of MInfo day groups; each MInfo holds a day label,
 * a day total and a list of Info items; each Info holds one record's money, category ids, times
 * and sync fields. MInfo and Info both extend DBDetailInfo, so each also inherits the month fields
 * and its own dayList. Info redeclares most record fields and overrides their accessors, so a
 * value written through an Info setter lives only in Info's copy, and the inherited copy keeps its
 * default.
 */
package com.tencent.android.duoduo.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 账目明细类
 */
public class DBDetailInfo implements Serializable {
	private String month = "";
	/**
	 * The month totals are strings that default to "0", so a fresh instance reports zero rather
	 * than blank text.
	 */
	private String mIncomimg = "0";// 本月收入
	private String mOutgoing = "0";// 本月支出
	/**
	 * Amount for a single record, held as a double, while the month totals above stay strings.
	 */
	private double money = 0;
	/**
	 * detailId and the category ids default to 0, and nothing here checks that they are unique.
	 */
	private int detailId = 0;
	private String userId = "";
	private long categoryParentId = 0;
	private long categoryId = 0;
	/**
	 * recordTime, lastUpdateTime and localTime are plain longs with 0 as the unset default; no
	 * unit is enforced here.
	 */
	private long recordTime = 0;
	private String remarks = "";
	private long lastUpdateTime = 0;
	private long localTime = 0;
	private int status = 0;
	private int checkFlag = 0;
	private String guid = "";
	/**
	 * year, monthOfYear and dayOfMonth are stored apart from recordTime and are not derived from
	 * it here, so they must be kept consistent by whoever sets them.
	 */
	private int year = 0;
	private int monthOfYear = 0;
	private int dayOfMonth = 0;
	private String iconColor = "";
	/**
	 * Expand flag, false by default; getIsExpand and setIsExpand only read and write it.
	 */
	private boolean isExpand = false;
	/**
	 * Each instance starts with its own empty list, so getDayList returns a non-null list unless
	 * setDayList was passed null.
	 */
	private ArrayList<MInfo> dayList = new ArrayList<MInfo>();

	public long getCategoryId() {
		return categoryId;
	}

	public long getCategoryParentId() {
		return categoryParentId;
	}

	public int getCheckFlag() {
		return checkFlag;
	}

	/**
	 * Returns the live list, not a copy, so adding to the result changes this object.
	 */
	public ArrayList<MInfo> getDayList() {
		return dayList;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public int getDetailId() {
		return detailId;
	}

	public String getGuid() {
		return guid;
	}

	public String getIconColor() {
		return iconColor;
	}

	public boolean getIsExpand() {
		return isExpand;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public long getLocalTime() {
		return localTime;
	}

	public String getMIncomimg() {
		return mIncomimg;
	}

	public String getMOutgoing() {
		return mOutgoing;
	}

	public double getMoney() {
		return money;
	}

	public String getMonth() {
		return month;
	}

	public int getMonthOfYear() {
		return monthOfYear;
	}

	public long getRecordTime() {
		return recordTime;
	}

	public String getRemarks() {
		return remarks;
	}

	public int getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public int getYear() {
		return year;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryParentId(long categoryParentId) {
		this.categoryParentId = categoryParentId;
	}

	public void setCheckFlag(int checkFlag) {
		this.checkFlag = checkFlag;
	}

	/**
	 * Stores the given list reference as is, so later changes made through that reference show
	 * through getDayList.
	 */
	public void setDayList(ArrayList<MInfo> dayList) {
		this.dayList = dayList;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public void setDetailId(int detailId) {
		this.detailId = detailId;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setIconColor(String iconColor) {
		this.iconColor = iconColor;
	}

	public void setIsExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public void setLocalTime(long localTime) {
		this.localTime = localTime;
	}

	public void setMIncomimg(String mIncomimg) {
		this.mIncomimg = mIncomimg;
	}

	public void setMOutgoing(String mOutgoing) {
		this.mOutgoing = mOutgoing;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setMonthOfYear(int monthOfYear) {
		this.monthOfYear = monthOfYear;
	}

	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setYear(int year) {
		this.year = year;
	}

	/** 存放月中的每天的信息实体类 */
	public static class MInfo extends DBDetailInfo {
		/**
		 * MInfo adds only a day label, a day total and an item list; its record fields and dayList
		 * come from DBDetailInfo unchanged.
		 */
		public String day = ""; // 每月的日期
		private String dayMoney = ""; // 每天的钱
		/**
		 * Starts empty for each instance; getSecondary returns this same list, so items are added
		 * in place.
		 */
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
	public static class Info extends DBDetailInfo {
		/**
		 * These display strings sit alongside the numeric record fields below; itemMoney and money
		 * are separate fields, and neither is derived from the other.
		 */
		private String itemName = ""; // 消费和收入的具体名称,如肉,衣服
		private String itemMoney = ""; // 消费的钱
		private String itemClassify = ""; // 消费的类型,如饮食，服饰
		private String itemDate = ""; // 某月某日
		/**
		 * Defaults to "dining" rather than empty, so an Info with no icon set still returns that
		 * name.
		 */
		private String iconName = "dining";

		/**
		 * These redeclare the superclass fields of the same names, and Info's accessors use these
		 * copies. For example, after setMoney(12.5) on an Info, getMoney returns 12.5 from this
		 * field while the inherited money field is still 0.
		 */
		private double money = 0d;
		private int detailId = 0;
		private String userId = "";
		private long categoryParentId = 0;
		private long categoryId = 0;
		private long recordTime = 0;
		private String remarks = "";
		private long lastUpdateTime = 0;
		private long localTime = 0;
		private int status = 0;
		private int checkFlag = 0;
		private String guid = "";
		private int year = 0;
		private int monthOfYear = 0;
		private int dayOfMonth = 0;
		
		/**
		 * Separate from the inherited iconColor, which Info does not override, so getDBIconColor
		 * and getIconColor read different fields.
		 */
		private String dbIconColor = "";

		/**
		 * Each override below swaps the parent accessor for one on Info's own field, so code that
		 * holds an Info typed as DBDetailInfo still reads and writes Info's copies.
		 */
		@Override
		public long getCategoryId() {
			return categoryId;
		}

		@Override
		public long getCategoryParentId() {
			return categoryParentId;
		}

		@Override
		public int getCheckFlag() {
			return checkFlag;
		}

		public String getDBIconColor() {
			return dbIconColor;
		}

		@Override
		public int getDayOfMonth() {
			return dayOfMonth;
		}

		@Override
		public int getDetailId() {
			return detailId;
		}

		/**
		 * Returns the inherited guid, not guid. setGuid on an Info writes only guid, so the two
		 * values are set separately.
		 */
		public String getGuID() {
			return super.getGuid();
		}

		@Override
		public String getGuid() {
			return guid;
		}

		public String getIconName() {
			return iconName;
		}

		public String getItemClassify() {
			return itemClassify;
		}

		public String getItemDate() {
			return itemDate;
		}

		public String getItemMoney() {
			return itemMoney;
		}

		public String getItemName() {
			return itemName;
		}

		@Override
		public long getLastUpdateTime() {
			return lastUpdateTime;
		}

		@Override
		public long getLocalTime() {
			return localTime;
		}

		@Override
		public double getMoney() {
			return money;
		}

		@Override
		public int getMonthOfYear() {
			return monthOfYear;
		}

		@Override
		public long getRecordTime() {
			return recordTime;
		}

		@Override
		public String getRemarks() {
			return remarks;
		}

		@Override
		public int getStatus() {
			return status;
		}

		@Override
		public String getUserId() {
			return userId;
		}

		@Override
		public int getYear() {
			return year;
		}

		@Override
		public void setCategoryId(long categoryId) {
			this.categoryId = categoryId;
		}

		@Override
		public void setCategoryParentId(long categoryParentId) {
			this.categoryParentId = categoryParentId;
		}

		@Override
		public void setCheckFlag(int checkFlag) {
			this.checkFlag = checkFlag;
		}

		public void setDBIconColor(String dbIconColor) {
			this.dbIconColor = dbIconColor;
		}
		
		@Override
		public void setDayOfMonth(int dayOfMonth) {
			this.dayOfMonth = dayOfMonth;
		}

		@Override
		public void setDetailId(int detailId) {
			this.detailId = detailId;
		}

		@Override
		public void setGuid(String guid) {
			this.guid = guid;
		}

		/**
		 * Replaces the "dining" default.
		 */
		public void setIconName(String iconName) {
			this.iconName = iconName;
		}

		public void setItemClassify(String itemClassify) {
			this.itemClassify = itemClassify;
		}

		public void setItemDate(String itemDate) {
			this.itemDate = itemDate;
		}

		public void setItemMoney(String itemMoney) {
			this.itemMoney = itemMoney;
		}

		public void setItemName(String itemName) {
			this.itemName = itemName;
		}

		@Override
		public void setLastUpdateTime(long lastUpdateTime) {
			this.lastUpdateTime = lastUpdateTime;
		}

		@Override
		public void setLocalTime(long localTime) {
			this.localTime = localTime;
		}

		@Override
		public void setMoney(double money) {
			this.money = money;
		}

		@Override
		public void setMonthOfYear(int monthOfYear) {
			this.monthOfYear = monthOfYear;
		}

		@Override
		public void setRecordTime(long recordTime) {
			this.recordTime = recordTime;
		}

		@Override
		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		@Override
		public void setStatus(int status) {
			this.status = status;
		}

		@Override
		public void setUserId(String userId) {
			this.userId = userId;
		}

		@Override
		public void setYear(int year) {
			this.year = year;
		}
	}
}
