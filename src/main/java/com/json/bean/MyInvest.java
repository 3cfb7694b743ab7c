/*
 * Getter-only record of one investment in the user's list. rate, money, amount and wishEarn are
 * floats; term is read with termUnit, so term 3 with unit 0 means three months and with unit -1
 * three years.
 */
package com.json.bean;

/**
 * 我的投资列表中的一个标的。
 */
public class MyInvest {

	private int subjectId;
	private String title;
	private int type;// 标的类型 1-6
	private int method;// 还款方式 1-3
	private float rate;// 年利率
	private float money;// 标的金额
	private int term;// 期限
	private int termUnit;// -1 年，0 个月，1 天
	private float amount;// 我投的本金
	private float wishEarn;// 预期收益
	private String returnDate;// 还款日期

	public int getSubjectId() {
		return subjectId;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public int getMethod() {
		return method;
	}

	public float getRate() {
		return rate;
	}

	public float getMoney() {
		return money;
	}

	public int getTerm() {
		return term;
	}

	public int getTermUnit() {
		return termUnit;
	}

	public float getAmount() {
		return amount;
	}

	public float getWishEarn() {
		return wishEarn;
	}

	public String getReturnDate() {
		return returnDate;
	}

}
