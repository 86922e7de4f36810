// Stand-in for the QILIN host's role bean: the role the game reports through
// QILINSDKImpl.updateGameRoleData (roleEvent: 1 create, 2 level up, 3 enter game).
package com.ql.sdk.bean;

public class RoleInfo {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverId;
    public String serverName;
    public String roleBalance;
    public String partyName;
    public String vipLevel;
    public String roleCreateTime;
    public int roleEvent;
}
