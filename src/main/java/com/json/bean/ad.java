/*
 * Holds only the image URL that Home_ads_adapter loads for one pager page.
 */
package com.json.bean;

/**
 * 首页广告。
 */
public class ad {

	private String image;// 图片地址

	public String getImage() {
		return image;
	}

}
