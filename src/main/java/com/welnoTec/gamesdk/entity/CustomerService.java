package com.welnoTec.gamesdk.entity;

/**
 * 客服联系方式，取自 "cof" 配置（见 SharePreUtil.getCustomerService）
 */
public class CustomerService {
	public String serviceQQ;//QQ
	public String serviceEmail;//邮箱
	public String officialSite;//官网
	public String serviceTel;//热线
}
