/*
 * One risk-review item; status is text, and only the exact string 已通过 means passed.
 */
package com.json.bean;

/**
 * 一项风控审核。
 */
public class checkSubject {

	private int checkSubjectId;
	private String title;// 审核项目
	private String status;// "已通过" 或其他

	public int getCheckSubjectId() {
		return checkSubjectId;
	}

	public String getTitle() {
		return title;
	}

	public String getStatus() {
		return status;
	}

}
