/*
 * Getter-only borrower profile in which every field, including sex, marital status, house and car,
 * is free text rather than a code.
 */
package com.json.bean;

/**
 * 借款人信息。
 */
public class loanpeopleinfo {

	private String name;// 姓名
	private String sex;// 性别
	private String idCard;// 身份证号
	private String marry;// 婚姻状况
	private String address;// 籍贯
	private String house;// 房产
	private String car;// 车产

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getMarry() {
		return marry;
	}

	public String getAddress() {
		return address;
	}

	public String getHouse() {
		return house;
	}

	public String getCar() {
		return car;
	}

}
