/*
 * Mutable bean for role data the game reports; QYManager.sdkRoleInfo passes it to the channel, and
 * the base AllMainRequest.sdkRoleInfo only logs the role id.
 */
package com.obmebex.sdkall.entity;

/**
 * 游戏上报的角色信息
 */
public class RoleInfos {
	private int infoType;
	private String roleName;
	private String roleId;
	/**
	 * Kept as a string, like the times, vip and balance fields, so no number format is checked or
	 * converted here; whatever the game supplies is passed on unchanged.
	 */
	private String roleLevel;
	private String serverName;
	private String serverId;
	private String createRoleTime;
	private String roleUpLevelTime;
	private String partyName;
	private String vip;
	private String balance;

	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setCreateRoleTime(String createRoleTime) {
		this.createRoleTime = createRoleTime;
	}

	public void setRoleUpLevelTime(String roleUpLevelTime) {
		this.roleUpLevelTime = roleUpLevelTime;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
