/*
 * The whole listing-detail response; only the SubjectDetail_data payload has a getter.
 */
package com.json_object;

import com.json.bean.SubjectDetail_data;

/**
 * 标的详情接口的整个返回。
 */
public class SubjectDetail {

	private int code;
	private String msg;
	private SubjectDetail_data data;

	public SubjectDetail_data getData() {
		return data;
	}

}
