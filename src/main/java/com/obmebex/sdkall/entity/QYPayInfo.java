/*
 * Mutable bean for one payment request. QYManager.pay sends money, product name, role id, role
 * name and callback string to the platform server's createOrder, then passes the whole object on
 * to the channel's doThirdPay.
 */
package com.obmebex.sdkall.entity;

/**
 * 游戏发起支付的订单信息
 */
public class QYPayInfo {
	private String roleId;
	private String roleName;
	private String callBackStr;
	private String noticeUrl;
	private String productName;
	private String gameGold;
	/**
	 * An int sent as its decimal string, so 600 is posted as "600".
	 */
	private int money;
	private int rate;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getCallBackStr() {
		return callBackStr;
	}

	public void setCallBackStr(String callBackStr) {
		this.callBackStr = callBackStr;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setGameGold(String gameGold) {
		this.gameGold = gameGold;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}
}
