/*
 * One bid record: bidder, float amount, time as text, and a status code whose two values are noted
 * beside it.
 */
package com.json.bean;

/**
 * 一条投标记录。
 */
public class orderHistory {

	private String name;// 投资人
	private float amount;// 投资金额
	private String date;// 投资时间
	private int status;// 2 首次投标，3 再次投标（手机）

	public String getName() {
		return name;
	}

	public float getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}

	public int getStatus() {
		return status;
	}

}
