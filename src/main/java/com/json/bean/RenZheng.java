/*
 * Getter-only verification status: each int flag is 1 for passed and 0 otherwise, with
 * authentication as one overall flag beside the three separate ones, and the text fields hold the
 * verified name, ID number, phone and email.
 */
package com.json.bean;

/**
 * 认证状态；各标志 1 为已通过，0 为未通过。
 */
public class RenZheng {

	private int authentication;// 三项认证都通过
	private int idCardAuth;// 身份认证
	private int phoneAuth;// 手机认证
	private int emailAuth;// 邮箱认证
	private int huanxun;// 已开通环迅账户
	private String idCardName;// 真实姓名
	private String idCard;// 身份证号
	private String phone;
	private String email;

	public int getAuthentication() {
		return authentication;
	}

	public int getIdCardAuth() {
		return idCardAuth;
	}

	public int getPhoneAuth() {
		return phoneAuth;
	}

	public int getEmailAuth() {
		return emailAuth;
	}

	public int getHuanxun() {
		return huanxun;
	}

	public String getIdCardName() {
		return idCardName;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

}
