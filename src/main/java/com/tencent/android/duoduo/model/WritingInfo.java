/*
 * Serializable holder for one written entry: the recognized text, time, amount, note and
 * classification as strings, plus a type code and a long record key.
 */
package com.tencent.android.duoduo.model;

import java.io.Serializable;

/** 书写对象 */
public class WritingInfo implements Serializable {
	private String content = "";// 书写识别的文字
	private String time = "";// 修订时间
	private String money = "";// 本次所花或收入的钱
	private String note = "";// 备注
	private String classify = "";// 消费或收入
	/**
	 * type is stored as given; values other than 0, 1 and 2 are not rejected.
	 */
	private int type = 0;// 0表示为修订，1表示为修改，2表示为第一次输入
	/**
	 * record is a long key defaulting to 0, whereas time and money are kept as strings.
	 */
	private long record = 0l;// recordkey

	public String getClassify() {
		return classify;
	}

	public String getContent() {
		return content;
	}

	public String getMoney() {
		return money;
	}

	public String getNote() {
		return note;
	}

	public long getRecord() {
		return record;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setRecord(long record) {
		this.record = record;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}
}
