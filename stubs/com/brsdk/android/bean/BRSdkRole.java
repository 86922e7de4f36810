// Stand-in for the BRSdk channel SDK (sign-in and billing service): the role report handed to
// BRSdkApi.onUpRole. Fluent setters store the values; the getters let a test read them back.
package com.brsdk.android.bean;

public class BRSdkRole {

    public enum Event {
        online, create, levelUp
    }

    public enum Gender {
        male, female
    }

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String balance;
    private String createTime;
    private String partyId;
    private String partyName;
    private String vipLevel;
    private String rolePower;
    private Event roleEvent;
    private String reincarnation;
    private String profession;
    private Gender gender;

    public BRSdkRole setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public BRSdkRole setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public BRSdkRole setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
        return this;
    }

    public BRSdkRole setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public BRSdkRole setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public BRSdkRole setBalance(String balance) {
        this.balance = balance;
        return this;
    }

    public BRSdkRole setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public BRSdkRole setPartyId(String partyId) {
        this.partyId = partyId;
        return this;
    }

    public BRSdkRole setPartyName(String partyName) {
        this.partyName = partyName;
        return this;
    }

    public BRSdkRole setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public BRSdkRole setRolePower(String rolePower) {
        this.rolePower = rolePower;
        return this;
    }

    public BRSdkRole setRoleEvent(Event roleEvent) {
        this.roleEvent = roleEvent;
        return this;
    }

    public BRSdkRole setReincarnation(String reincarnation) {
        this.reincarnation = reincarnation;
        return this;
    }

    public BRSdkRole setProfession(String profession) {
        this.profession = profession;
        return this;
    }

    public BRSdkRole setGender(Gender gender) {
        this.gender = gender;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getBalance() {
        return balance;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getRolePower() {
        return rolePower;
    }

    public Event getRoleEvent() {
        return roleEvent;
    }

    public String getReincarnation() {
        return reincarnation;
    }

    public String getProfession() {
        return profession;
    }

    public Gender getGender() {
        return gender;
    }
}
