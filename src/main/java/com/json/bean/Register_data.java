/*
 * Getter-only user record returned after registering or logging in: id, phone, member level and
 * avatar URL.
 */
package com.json.bean;

/**
 * 注册、登录成功后返回的用户信息。
 */
public class Register_data {

	private int userId;
	private String phone;
	private int level;// 会员等级
	private String avatar;// 头像地址

	public int getUserId() {
		return userId;
	}

	public String getPhone() {
		return phone;
	}

	public int getLevel() {
		return level;
	}

	public String getAvatar() {
		return avatar;
	}

}
