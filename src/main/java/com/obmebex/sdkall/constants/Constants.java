/*
 * Holds process-wide framework flags in one eagerly created instance plus a static channel string;
 * LogUtil reads the log flag on every call, so setLogFalg takes effect at once.
 */
package com.obmebex.sdkall.constants;

/**
 * 框架全局设置
 */
public class Constants {
	private static final Constants instance = new Constants();
	/** 当前渠道号（meta-data com_game_channel） */
	public static String channel;
	private boolean debug;
	private boolean logFalg;

	public static Constants getInstance() {
		return instance;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isLogFalg() {
		return logFalg;
	}

	public void setLogFalg(boolean logFalg) {
		this.logFalg = logFalg;
	}
}
