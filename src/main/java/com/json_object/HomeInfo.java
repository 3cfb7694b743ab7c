/*
 * The whole home response: numeric code, message text and the Home_data payload.
 */
package com.json_object;

import com.json.bean.Home_data;

/**
 * 首页接口的整个返回。
 */
public class HomeInfo {

	private int code;
	private String msg;
	private Home_data data;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Home_data getData() {
		return data;
	}

}
