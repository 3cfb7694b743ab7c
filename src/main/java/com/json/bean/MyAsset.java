/*
 * Same twelve account figures as Login_asset, field for field and with the same types, each behind
 * a get/set pair with no validation or computation. Neither class extends or refers to the other,
 * so moving data between them means copying each field by hand.
 */
package com.json.bean;

public class MyAsset {
	/**
	 * Float again: amounts above 16777216 cannot hold every whole unit, so 16777217 comes back as
	 * 16777216.
	 */
	private float total;// 累计收益
	private int subjectNumber;// 投资项目数
	private float totalInvest;// 投资总金额
	private float earn;// 待收收益
	private float transfer;// 转让总金额
	private float balance;// 帐户余额
	private float availableBalance;// 可用余额
	private float freezeBalance;// 冻结余额
	/**
	 * int count that reads as 0 until set, the same as an explicit zero.
	 */
	private int loanNumber;// 贷款笔数
	/**
	 * totalLoan and loan are separate stored values; loan is never worked out from totalLoan or
	 * loanNumber here.
	 */
	private float totalLoan;// 贷款总金额
	private float loan;// 待还贷款
	private float hasEarn;// 历史收益

	public float getHasEarn() {
		return hasEarn;
	}

	public void setHasEarn(float hasEarn) {
		this.hasEarn = hasEarn;
	}

	public float getBalance() {
		return balance;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public float getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(float availableBalance) {
		this.availableBalance = availableBalance;
	}

	public float getFreezeBalance() {
		return freezeBalance;
	}

	public void setFreezeBalance(float freezeBalance) {
		this.freezeBalance = freezeBalance;
	}

	public float getTotal() {
		return total;
	}

	public void setTotal(float total) {
		this.total = total;
	}

	public int getSubjectNumber() {
		return subjectNumber;
	}

	public void setSubjectNumber(int subjectNumber) {
		this.subjectNumber = subjectNumber;
	}

	public float getTotalInvest() {
		return totalInvest;
	}

	public void setTotalInvest(float totalInvest) {
		this.totalInvest = totalInvest;
	}

	public float getEarn() {
		return earn;
	}

	public void setEarn(float earn) {
		this.earn = earn;
	}

	public float getTransfer() {
		return transfer;
	}

	public void setTransfer(float transfer) {
		this.transfer = transfer;
	}

	public int getLoanNumber() {
		return loanNumber;
	}

	public void setLoanNumber(int loanNumber) {
		this.loanNumber = loanNumber;
	}

	public float getTotalLoan() {
		return totalLoan;
	}

	public void setTotalLoan(float totalLoan) {
		this.totalLoan = totalLoan;
	}

	public float getLoan() {
		return loan;
	}

	public void setLoan(float loan) {
		this.loan = loan;
	}

}
