/*
 * One instalment; an empty realDate, not null, marks it unpaid.
 */
package com.json.bean;

/**
 * 还款计划中的一期；realDate 在还款前为 ""。
 */
public class repayment {

	private String wishDate;// 应还日期
	private String realDate;// 实还日期
	private float amount;// 金额

	public String getWishDate() {
		return wishDate;
	}

	public String getRealDate() {
		return realDate;
	}

	public float getAmount() {
		return amount;
	}

}
