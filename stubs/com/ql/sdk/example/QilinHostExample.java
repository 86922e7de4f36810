// Stand-in for the QILIN host app: plays the host by calling the QILINSDK plug-in the way the host
// does, one method per host step, and prints every result it gets back (the last one is kept in
// lastMessage).
package com.ql.sdk.example;

import android.app.Activity;

import com.ql.sdk.bean.RoleInfo;
import com.ql.sdk.listener.LoginResultParam;
import com.ql.sdk.listener.OnExitCallback;
import com.ql.sdk.listener.OnLoginCallback;
import com.ql.sdk.listener.OnLogoutCallback;
import com.ql.sdk.listener.OnPayCallback;
import com.ql.sdk.listener.OnUploadCallback;
import com.ql.sdk.listener.PayParam;
import com.ql.sdk.wanxiong.QILINSDK;

public class QilinHostExample implements OnLoginCallback, OnLogoutCallback, OnPayCallback,
        OnExitCallback, OnUploadCallback {

    public final QILINSDK sdk = new QILINSDK();
    public volatile String lastMessage;

    private final Activity activity;

    public QilinHostExample(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        sdk.initApplication(activity);
        sdk.onCreate(activity);
        sdk.setUserLogoutCallback(this);
        sdk.onStart(activity);
        sdk.onResume(activity);
    }

    public void login() {
        sdk.login(activity, false, this);
    }

    public void pay() {
        PayParam payParam = new PayParam();
        payParam.money = "6.00";
        payParam.attach = "order" + System.currentTimeMillis();
        payParam.roleId = "10001";
        payParam.roleName = "测试角色";
        payParam.roleLevel = "10";
        payParam.serverid = "1";
        payParam.serverName = "一区";
        payParam.productName = "60元宝";
        payParam.productDesc = "60元宝";
        sdk.pay(activity, payParam, this);
    }

    /** event: 1 create role, 2 level up, 3 enter game. */
    public void reportRole(int event) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.roleId = "10001";
        roleInfo.roleName = "测试角色";
        roleInfo.roleLevel = event == 2 ? "11" : "10";
        roleInfo.serverId = "1";
        roleInfo.serverName = "一区";
        roleInfo.roleBalance = "0";
        roleInfo.partyName = "";
        roleInfo.vipLevel = "0";
        roleInfo.roleCreateTime = String.valueOf(System.currentTimeMillis() / 1000);
        roleInfo.roleEvent = event;
        sdk.updateGameRoleData(activity, roleInfo, this);
    }

    public void logout() {
        sdk.logout(activity);
    }

    /** On success the plug-in ends the process (System.exit). */
    public void exit() {
        sdk.exit(activity, this);
    }

    @Override
    public void onLoginSuccess(LoginResultParam param) {
        show("login success: code=" + param.getCode() + " username=" + param.getUsername()
                + " token=" + param.getToken() + " cchid=" + param.getCchid()
                + " verify=" + param.isVerify() + " msg=" + param.getMsg());
    }

    @Override
    public void onLoginFailure(int code, String msg) {
        show("login failure: code=" + code + " msg=" + msg);
    }

    @Override
    public void onSuccess() {
        show("logout success");
    }

    @Override
    public void paySuccess(int code, String msg) {
        show("pay success: code=" + code + " msg=" + msg);
    }

    @Override
    public void payError(int code, String msg) {
        show("pay error: code=" + code + " msg=" + msg);
    }

    private void show(String message) {
        lastMessage = message;
        System.out.println("[QILIN host] " + message);
    }
}
