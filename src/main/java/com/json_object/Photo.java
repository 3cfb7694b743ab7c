/*
 * The whole photo response; only data, the list of image URLs, has a getter.
 */
package com.json_object;

import java.util.List;

/**
 * 审核项目照片接口的整个返回；data 是照片地址。
 */
public class Photo {

	private int code;
	private String msg;
	private List<String> data;

	public List<String> getData() {
		return data;
	}

}
