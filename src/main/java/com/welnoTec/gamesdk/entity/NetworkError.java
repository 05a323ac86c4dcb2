/*
 * Public-field record of one network failure, with every value held as a string.
 */
package com.welnoTec.gamesdk.entity;

/**
 * 上报的网络错误：时间、接口、错误码、状态
 */
public class NetworkError {
	public String ntime;
	public String naction;
	public String ncode;
	public String nstatus;
}
