// Stand-in for the QILIN host's pay bean: the order the game hands to QILINSDKImpl.pay.
package com.ql.sdk.listener;

public class PayParam {
    public String money;
    public String attach;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String serverid;
    public String serverName;
    public String productName;
    public String productDesc;
}
