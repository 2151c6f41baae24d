/*
 * Plain holder for a role report. The game fills it and passes it to AimiSdkAccount.submitData,
 * and the account plug-in decides from roleType whether and how to upload it. All fields are text,
 * numeric ones included.
 */
package com.dralelin.sdk.base;

/**
 * A role as the game reports it; roleType "1", "2" or "3" is uploaded to the channel.
 */
public class AimiRoleData {
    /**
     * In the tests "1", "2" and "3" reach the channel as upload types 102, 100 and 101. "9" is
     * dropped with no result.
     */
    private String roleType;
    /**
     * In the tests a null id went up as player=0 with result 17, while an empty id gave result 30.
     */
    private String roleId;
    private String roleName;
    /**
     * Text such as "10", as ExampleMain sets it.
     */
    private String level;
    private String serverId;
    private String serverName;
    private String partyName;
    private String vip;
    private String balance;
    private String power;

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }
}
