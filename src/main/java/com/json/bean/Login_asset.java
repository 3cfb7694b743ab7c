/*
 * Plain holder for one account's money and count figures: one private field per figure, each with
 * a get/set pair, and no setter checks, rounds or derives anything.
 */
package com.json.bean;

public class Login_asset {

	/**
	 * Money amounts are float, which keeps about seven significant digits: a stored 16777217 reads
	 * back as 16777216, so very large totals lose their last units.
	 */
	private float total;// 累计收益
	/**
	 * Counts are int and, like every float here, read as 0 when never set.
	 */
	private int subjectNumber;// 投资项目数
	private float totalInvest;// 投资总金额
	private float earn;// 待收收益
	private float transfer;// 转让总金额
	/**
	 * balance, availableBalance and freezeBalance are stored independently; nothing here keeps
	 * balance equal to available plus frozen, so values of 100, 80 and 30 can sit side by side.
	 */
	private float balance;// 帐户余额
	private float availableBalance;// 可用余额
	private float freezeBalance;// 冻结余额
	private int loanNumber;// 贷款笔数
	private float totalLoan;// 贷款总金额
	private float loan;// 待还贷款
	private float hasEarn;//已赚收益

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
