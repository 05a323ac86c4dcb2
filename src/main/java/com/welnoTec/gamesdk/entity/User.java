/*
 * Serializable bean for one account, filled field by field from a server reply; because it is
 * Serializable it can travel as an Intent extra, as under the "user" key for login results. The
 * fields a, account_status, channel, openuid, serverName, sex, sign, game and isBind have setters
 * only, so the shown code can write them but never read them back.
 */
package com.welnoTec.gamesdk.entity;

import java.io.Serializable;

/**
 * 用户信息，由 UserManager.parseJSON 从服务端返回的 json 解析而来
 */
public class User implements Serializable {
	/**
	 * A fixed serial version means Java serialization accepts objects written before compatible
	 * field changes instead of rejecting them for a mismatched computed version.
	 */
	private static final long serialVersionUID = 1L;

	private String a;
	private String message;
	/**
	 * code and account_status are ints, while the other values, ids included, are strings.
	 */
	private int code;
	private String accesstoken;
	private int account_status;
	private String channel;
	private String logintime;
	private String nickname;
	private String openuid;
	private String password;
	private String roleid;
	private String rolename;
	private String serverid;
	private String serverName;
	private String sex;
	private String sign;
	private String userid;
	private String username;
	private String bind_username;//绑定的用户名
	private String game;
	private String bind_phone;//"0" 未绑定手机
	private String isBind;
	/**
	 * Starts false, so an account is treated as not from third-party login unless setOauth(true)
	 * is called.
	 */
	private boolean oauth;//第三方登录

	public void setA(String a) {
		this.a = a;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getAccesstoken() {
		return accesstoken;
	}

	public void setAccesstoken(String accesstoken) {
		this.accesstoken = accesstoken;
	}

	public void setAccount_status(int account_status) {
		this.account_status = account_status;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getLogintime() {
		return logintime;
	}

	public void setLogintime(String logintime) {
		this.logintime = logintime;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenuid(String openuid) {
		this.openuid = openuid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getBind_username() {
		return bind_username;
	}

	public void setBind_username(String bind_username) {
		this.bind_username = bind_username;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public String getBind_phone() {
		return bind_phone;
	}

	public void setBind_phone(String bind_phone) {
		this.bind_phone = bind_phone;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

	public boolean isOauth() {
		return oauth;
	}

	public void setOauth(boolean oauth) {
		this.oauth = oauth;
	}
}
