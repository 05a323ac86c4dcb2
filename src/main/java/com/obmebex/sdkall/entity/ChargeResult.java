/*
 * Holds the order id that QYManager reads from the createOrder reply and passes to doThirdPay.
 */
package com.obmebex.sdkall.entity;

/**
 * 平台服务器下单结果
 */
public class ChargeResult {
	public String orderId;
}
