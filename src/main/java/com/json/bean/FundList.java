/*
 * Record of one fund movement, read through getters with a setter only for date; type takes the
 * codes listed beside it.
 */
package com.json.bean;

/**
 * 资金流水中的一条记录。
 */
public class FundList {

	private String date;// 日期
	private float amount;// 金额
	private String title;// 说明
	private int type;// 1 充值，2 提现，3 投资，4 回款

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public float getAmount() {
		return amount;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

}
