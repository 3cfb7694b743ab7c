/*
 * Carries one listed item's numbers, codes and text through get/set pairs. Nothing is computed or
 * checked, so percent and needMoney are whatever the caller stored, not derived from money.
 */
package com.json.bean;

public class recommendSubject {
	
	private float money;
	private float rate;
	/**
	 * feature, method, status, type and termUnit are int codes that this class stores but never
	 * interprets or range-checks.
	 */
	private int feature;
	private float percent;
	private float needMoney;
	private int method;
	private int term;
	private int status;
	/**
	 * The spelling remainningTime is carried into getRemainningTime and setRemainningTime, so the
	 * bean property has that name; renaming the field alone leaves the accessors unchanged, while
	 * renaming both changes the property name.
	 */
	private double remainningTime;
	private int subjectId;
	private int type;
	/**
	 * title and code are the only reference fields and start as null; all numeric fields start at
	 * 0.
	 */
	private String title;
	private String code;
	private int termUnit;
	
	public int getTermUnit() {
		return termUnit;
	}
	public void setTermUnit(int termUnit) {
		this.termUnit = termUnit;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getFeature() {
		return feature;
	}
	public void setFeature(int feature) {
		this.feature = feature;
	}
	public int getMethod() {
		return method;
	}
	public void setMethod(int method) {
		this.method = method;
	}
	public float getRate() {
		return rate;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
	public float getMoney() {
		return money;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public int getTerm() {
		return term;
	}
	public void setTerm(int term) {
		this.term = term;
	}
	public double getRemainningTime() {
		return remainningTime;
	}
	public void setRemainningTime(double remainningTime) {
		this.remainningTime = remainningTime;
	}
	public float getPercent() {
		return percent;
	}
	public void setPercent(float percent) {
		this.percent = percent;
	}
	public float getNeedMoney() {
		return needMoney;
	}
	public void setNeedMoney(float needMoney) {
		this.needMoney = needMoney;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	

}
