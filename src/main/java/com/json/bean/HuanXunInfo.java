/*
 * Getter-only holder for the order details noted field by field; an empty ips string marks an
 * account not yet opened, and fee is a double.
 */
package com.json.bean;

/**
 * 调用环迅插件前从服务器取的订单信息。
 */
public class HuanXunInfo {

	private String billNo;// 订单号
	private String cardId;// 身份证号
	private String name;// 真实姓名
	private String ips;// 环迅账号，未开通时为 ""
	private double fee;// 手续费
	private String url;// 回调地址
	private String note;// 备注

	public String getBillNo() {
		return billNo;
	}

	public String getCardId() {
		return cardId;
	}

	public String getName() {
		return name;
	}

	public String getIps() {
		return ips;
	}

	public double getFee() {
		return fee;
	}

	public String getUrl() {
		return url;
	}

	public String getNote() {
		return note;
	}

}
