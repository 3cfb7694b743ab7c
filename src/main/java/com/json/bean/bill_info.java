/*
 * Getter-only summary for the bill screen header: earned and expected income, invested amount and
 * rate as floats, plus method and type codes in the noted ranges.
 */
package com.json.bean;

/**
 * 账单页头的标的信息。
 */
public class bill_info {

	private String title;// 标的名称
	private float earn;// 已得收益
	private float wishEarn;// 预期收益
	private float amount;// 投资金额
	private float rate;// 年利率
	private int method;// 还款方式 1-3
	private int type;// 标的类型 1-6

	public String getTitle() {
		return title;
	}

	public float getEarn() {
		return earn;
	}

	public float getWishEarn() {
		return wishEarn;
	}

	public float getAmount() {
		return amount;
	}

	public float getRate() {
		return rate;
	}

	public int getMethod() {
		return method;
	}

	public int getType() {
		return type;
	}

}
