/*
 * Bundles one detail view's parts: a single baseinfo and a single loanpeopleinfo object, plus
 * lists of checkSubject and orderHistory items, each behind a get/set pair; fields left unset
 * return null.
 */
package com.json.bean;

import java.util.List;

public class SubjectDetail_data {
	private baseinfo info;	//标的基本信息
	private loanpeopleinfo loan; //借款人信息
	private List<checkSubject> checkSubject;//风控信息
	private List<orderHistory> orderHistory;//最新投标记录
	public baseinfo getInfo() {
		return info;
	}
	public void setInfo(baseinfo info) {
		this.info = info;
	}
	public loanpeopleinfo getLoan() {
		return loan;
	}
	public void setLoan(loanpeopleinfo loan) {
		this.loan = loan;
	}
	public List<checkSubject> getCheckSubject() {
		return checkSubject;
	}
	public void setCheckSubject(List<checkSubject> checkSubject) {
		this.checkSubject = checkSubject;
	}
	public List<orderHistory> getOrderHistory() {
		return orderHistory;
	}
	public void setOrderHistory(List<orderHistory> orderHistory) {
		this.orderHistory = orderHistory;
	}
	
	
	
	
	
	
	
}
