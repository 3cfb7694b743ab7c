/*
 * One message; didRead is the only field with a setter, so marking a message read changes only
 * this object, e.g. setDidRead(1).
 */
package com.json.bean;

/**
 * 一条消息。
 */
public class News {

	private int messageId;
	private String title;
	private String content;
	private String date;
	private int didRead;// 0 未读，1 已读

	public int getMessageId() {
		return messageId;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getDidRead() {
		return didRead;
	}

	public void setDidRead(int didRead) {
		this.didRead = didRead;
	}

}
