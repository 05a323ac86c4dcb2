/*
 * Field bag for one heartbeat report; the fields are public and set directly, and the getters only
 * read them back. Every field is a string, state and resolution included, so no format is enforced
 * here.
 */
package com.welnoTec.gamesdk.entity;

/**
 * 心跳上报的内容
 */
public class Note {
	public String username;
	public String server;
	public String role;
	public String roleid;
	public String phonebrand;
	public String version;
	public String resolution;
	public String state;
	public String accesstoken;

	public String getUsername() {
		return username;
	}

	public String getServer() {
		return server;
	}

	public String getRole() {
		return role;
	}

	public String getRoleid() {
		return roleid;
	}

	public String getPhonebrand() {
		return phonebrand;
	}

	public String getVersion() {
		return version;
	}

	public String getResolution() {
		return resolution;
	}

	public String getState() {
		return state;
	}

	public String getAccesstoken() {
		return accesstoken;
	}
}
