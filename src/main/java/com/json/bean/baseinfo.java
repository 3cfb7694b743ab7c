/*
 * Getter-only detail of one loan listing. Money values are floats, and percent is a 0-100 figure
 * rather than a fraction. term pairs with termUnit, e.g. 6 with 0 is six months, and status runs 0
 * to 2.
 */
package com.json.bean;

/**
 * 标的详情的基本信息。
 */
public class baseinfo {

	private int subjectId;
	private String title;// 标的名称
	private String code;// 标的编号
	private int type;// 标的类型 1-6
	private int method;// 还款方式 1-3
	private float rate;// 年利率
	private float money;// 标的金额
	private float needMoney;// 可投资金额
	private float percent;// 进度（百分比）
	private int term;// 期限
	private int termUnit;// -1 年，0 个月，1 天
	private int status;// 0 投标中，1 还款中，2 已完成
	private String level;// 信用等级
	private float miniAmount;// 最低投资金额
	private String award;// 奖励
	private String returnDate;// 还款日期
	private String purpose;// 借款用途
	/**
	 * Holds HTML markup, so it must be rendered as HTML for its formatting to show.
	 */
	private String detail;// 借款描述（HTML）
	/**
	 * A count of seconds: 3661 is one hour, one minute and one second.
	 */
	private long remainingTime;// 剩余投标时间（秒）

	public int getSubjectId() {
		return subjectId;
	}

	public String getTitle() {
		return title;
	}

	public String getCode() {
		return code;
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

	public float getNeedMoney() {
		return needMoney;
	}

	public float getPercent() {
		return percent;
	}

	public int getTerm() {
		return term;
	}

	public int getTermUnit() {
		return termUnit;
	}

	public int getStatus() {
		return status;
	}

	public String getLevel() {
		return level;
	}

	public float getMiniAmount() {
		return miniAmount;
	}

	public String getAward() {
		return award;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public String getPurpose() {
		return purpose;
	}

	public String getDetail() {
		return detail;
	}

	public long getRemainingTime() {
		return remainingTime;
	}

}
