package com.tencent.android.duoduo.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 账目明细类
 */
public class DBDetailInfo implements Serializable {
	/**
	 * Month-level summary. Each day in dayList is an MInfo, and each entry inside a day is an
	 * Info, both subclasses of this class.
	 */
	private String month = "";
	/**
	 * Monthly totals are kept as text and default to "0", so they parse as a number even before
	 * being set.
	 */
	private String mIncomimg = "0";// 本月收入
	private String mOutgoing = "0";// 本月支出
	private double money = 0;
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
	private String iconColor = "";
	private boolean isExpand = false;
	/**
	 * Starts as an empty list, never null by default. getDayList hands out this live list, so
	 * callers that add to it change this object.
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
	 * Replaces the list reference. Lists obtained earlier no longer track this object, and null is
	 * accepted.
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
		 * Reachable both as a public field and through the accessors; both paths hit the same
		 * value.
		 */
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
	public static class Info extends DBDetailInfo {
		private String itemName = ""; // 消费和收入的具体名称,如肉,衣服
		private String itemMoney = ""; // 消费的钱
		private String itemClassify = ""; // 消费的类型,如饮食，服饰
		private String itemDate = ""; // 某月某日
		/**
		 * Defaults to "dining" rather than empty, so an Info always carries an icon name.
		 */
		private String iconName = "dining";

		/**
		 * Info keeps its own copy of every record field. The overrides below read and write these
		 * copies, so the same-named fields in DBDetailInfo stay at their defaults for an Info.
		 */
		private double money2 = 0d;
		private int detailId2 = 0;
		private String userId2 = "";
		private long categoryParentId2 = 0;
		private long categoryId2 = 0;
		private long recordTime2 = 0;
		private String remarks2 = "";
		private long lastUpdateTime2 = 0;
		private long localTime2 = 0;
		private int status2 = 0;
		private int checkFlag2 = 0;
		private String guid2 = "";
		private int year2 = 0;
		private int monthOfYear2 = 0;
		private int dayOfMonth2 = 0;
		
		/**
		 * Kept apart from the inherited iconColor, which Info does not override; the two colors
		 * can differ.
		 */
		private String dbIconColor = "";

		@Override
		public long getCategoryId() {
			return categoryId2;
		}

		@Override
		public long getCategoryParentId() {
			return categoryParentId2;
		}

		@Override
		public int getCheckFlag() {
			return checkFlag2;
		}

		public String getDBIconColor() {
			return dbIconColor;
		}

		@Override
		public int getDayOfMonth() {
			return dayOfMonth2;
		}

		@Override
		public int getDetailId() {
			return detailId2;
		}

		/**
		 * Returns the inherited guid, not guid2. setGuid on an Info writes only guid2, so the two
		 * values are set separately.
		 */
		public String getGuID() {
			return super.getGuid();
		}

		@Override
		public String getGuid() {
			return guid2;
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
			return lastUpdateTime2;
		}

		@Override
		public long getLocalTime() {
			return localTime2;
		}

		@Override
		public double getMoney() {
			return money2;
		}

		@Override
		public int getMonthOfYear() {
			return monthOfYear2;
		}

		@Override
		public long getRecordTime() {
			return recordTime2;
		}

		@Override
		public String getRemarks() {
			return remarks2;
		}

		@Override
		public int getStatus() {
			return status2;
		}

		@Override
		public String getUserId() {
			return userId2;
		}

		@Override
		public int getYear() {
			return year2;
		}

		@Override
		public void setCategoryId(long categoryId) {
			this.categoryId2 = categoryId;
		}

		@Override
		public void setCategoryParentId(long categoryParentId) {
			this.categoryParentId2 = categoryParentId;
		}

		@Override
		public void setCheckFlag(int checkFlag) {
			this.checkFlag2 = checkFlag;
		}

		public void setDBIconColor(String dbIconColor) {
			this.dbIconColor = dbIconColor;
		}
		
		@Override
		public void setDayOfMonth(int dayOfMonth) {
			this.dayOfMonth2 = dayOfMonth;
		}

		@Override
		public void setDetailId(int detailId) {
			this.detailId2 = detailId;
		}

		@Override
		public void setGuid(String guid) {
			this.guid2 = guid;
		}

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
			this.lastUpdateTime2 = lastUpdateTime;
		}

		@Override
		public void setLocalTime(long localTime) {
			this.localTime2 = localTime;
		}

		@Override
		public void setMoney(double money) {
			this.money2 = money;
		}

		@Override
		public void setMonthOfYear(int monthOfYear) {
			this.monthOfYear2 = monthOfYear;
		}

		@Override
		public void setRecordTime(long recordTime) {
			this.recordTime2 = recordTime;
		}

		@Override
		public void setRemarks(String remarks) {
			this.remarks2 = remarks;
		}

		@Override
		public void setStatus(int status) {
			this.status2 = status;
		}

		@Override
		public void setUserId(String userId) {
			this.userId2 = userId;
		}

		@Override
		public void setYear(int year) {
			this.year2 = year;
		}
	}
}
