/*
 * Three platform-wide figures behind get/set pairs; unlike the float-based beans here it uses
 * double for amounts and sets every field to 0 explicitly, the same as Java's defaults.
 */
package com.json.bean;

public class platforms {

	private int userNumber = 0; // 用户数
	private double totalInvest = 0.; // 投资总金额
	private double totalInterest = 0.; // 利息总额

	public int getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(int userNumber) {
		this.userNumber = userNumber;
	}

	public double getTotalInvest() {
		return totalInvest;
	}

	public void setTotalInvest(double totalInvest) {
		this.totalInvest = totalInvest;
	}

	public double getTotalInterest() {
		return totalInterest;
	}

	public void setTotalInterest(double totalInterest) {
		this.totalInterest = totalInterest;
	}

}
