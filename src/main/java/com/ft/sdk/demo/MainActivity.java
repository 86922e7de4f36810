/*
 * Demo screen that drives the game SDK singleton. onCreate starts init and registers the
 * switch-account and back-to-login listeners. The overridden lifecycle, result, intent and
 * permission callbacks are forwarded to the SDK. Button clicks call login, account change, pay,
 * exit, the role reporting calls and the config lookup. The listener classes write their results
 * back into toastView, initialized and loginToken, which this activity shares with them at package
 * level. Login and account change wait for init to succeed, and pay sends whatever token a login
 * left.
 */
package com.ft.sdk.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ft.gamesdk.m.demo.kk.R;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.module.init.GetGameConfig;

import java.util.HashMap;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Key passed to initSDK in onCreate.
     */
    private String appKey = "YOUR_APP_KEY";

    /**
     * Empty until a login or change-account success sets it. A payment started before that sends
     * an empty access token.
     */
    String loginToken = "";
    TextView toastView;

    /**
     * Set to true only by InitListener2.onSuccess. While it is false, login and change-account
     * show a message and return.
     */
    boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ftgame_demo_main);
        findViewById(R.id.loginBtn).setOnClickListener(this);
        findViewById(R.id.changeAccountBtn).setOnClickListener(this);
        findViewById(R.id.payBtn).setOnClickListener(this);
        findViewById(R.id.showExit).setOnClickListener(this);
        findViewById(R.id.creatRoleBtn).setOnClickListener(this);
        findViewById(R.id.submitDataBtn).setOnClickListener(this);
        findViewById(R.id.upgradeDataBtn).setOnClickListener(this);
        findViewById(R.id.getappconfigBtn).setOnClickListener(this);
        findViewById(R.id.showSQWebBtn).setOnClickListener(this);
        findViewById(R.id.fixNameDataBtn).setOnClickListener(this);
        // toastView must be assigned before init, because the listeners write into it when their
        // results arrive.
        toastView = findViewById(R.id.demo_toast);

        // The init result arrives asynchronously through InitListener2. The two listeners below
        // are registered straight away, without waiting for init to succeed.
        FTGameSDK.getInstance().initSDK(this, appKey, new InitListener2(this));

        FTGameSDK.getInstance().setSwitchAccountListener(new SwitchAccountListener(MainActivity.this));
        FTGameSDK.getInstance().setBackToLoginListener(new BackToLoginListener(MainActivity.this));
    }

    /**
     * Each of these overrides calls super first and then forwards the same event, with the same
     * arguments, to the SDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FTGameSDK.getInstance().onStart();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        FTGameSDK.getInstance().onRestart();
    }
    @Override
    protected void onResume() {
        super.onResume();
        FTGameSDK.getInstance().onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        FTGameSDK.getInstance().onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
        FTGameSDK.getInstance().onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FTGameSDK.getInstance().onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FTGameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FTGameSDK.getInstance().onNewIntent(intent);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FTGameSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.loginBtn) {
            // Guard against starting login before InitListener2 has reported success.
            if (!initialized) {
                toastView.setText("初始化未完成！");
                return;
            }
            FTGameSDK.getInstance().login(MainActivity.this, new LoginListener(MainActivity.this));
        } else if (id == R.id.changeAccountBtn) {
            if (!initialized) {
                toastView.setText("初始化未完成！");
                return;
            }
            FTGameSDK.getInstance().changeAccount(MainActivity.this, new ChangeAccountListener(MainActivity.this));
        }else if (id == R.id.payBtn) {

            // Unlike login, pay does not check initialized.
            MPayInfo info = new MPayInfo();
            // Amount is a float. 0.01f is the smallest value a single cent can take.
            info.setDmoney(0.01f);
            // Order id is the current time in whole seconds behind an oid prefix. For example,
            // 1700000000123 ms gives oid1700000000, so the id only changes once per second.
            info.setDoid("oid" + System.currentTimeMillis()/1000);
            info.setDrid("1231");
            info.setDrname("屎仔");
            info.setDrlevel(100);
            info.setDsid("1");
            info.setDsname("大宝剑");
            info.setProductName("天国的鸡派");
            info.setRoleType("垃圾");
            info.setRoleGender("男");
            info.setPartyId("1");
            info.setPartyName("怪人协会");
            info.setPartyRank("天梯100");
            info.setProductNum(1);
            info.setProductId("1");
            info.setProductDesc("一块过期的鸡派");
            info.setDext("啊啊啊啊");
            // Uses the token saved by LoginListener or ChangeAccountListener.
            info.setAccess_token(loginToken);
            FTGameSDK.getInstance().pay(MainActivity.this, info, new PayListener2(MainActivity.this));
        } else if (id == R.id.showExit) {
            FTGameSDK.getInstance().exit(MainActivity.this, new ExitListener(MainActivity.this));
        } else if (id == R.id.creatRoleBtn) {
            // Every value is a string, including levels, balances and Unix-second timestamps.
            HashMap<String, String> roleInfoData = new HashMap<>();
            roleInfoData.put("roleId", "100008");
            roleInfoData.put("roleName", "大妈");
            roleInfoData.put("roleLevel", "1");
            roleInfoData.put("serverId", "001");
            roleInfoData.put("serverName", "开天辟地");
            roleInfoData.put("balance", "0");
            roleInfoData.put("vip", "0");
            roleInfoData.put("partyName", "无");
            roleInfoData.put("extra", "");
            roleInfoData.put("timeCreate", "1458542706");
            // At creation timeLevelUp is sent as -1. The submit, upgrade and rename maps below
            // reuse the creation timestamp instead.
            roleInfoData.put("timeLevelUp", "-1");
            FTGameSDK.getInstance().createRoleInfo(roleInfoData);
        } else if (id == R.id.submitDataBtn) {
            // Same role as creation, with balance, vip and partyName filled in and passed to
            // enterGameInfo.
            HashMap<String, String> roleInfoData = new HashMap<>();
            roleInfoData.put("roleId", "100008");
            roleInfoData.put("roleName", "大妈");
            roleInfoData.put("roleLevel", "1");
            roleInfoData.put("serverId", "001");
            roleInfoData.put("serverName", "开天辟地");
            roleInfoData.put("balance", "100");
            roleInfoData.put("vip", "7");
            roleInfoData.put("partyName", "葫芦娃家族");
            roleInfoData.put("extra", "");
            roleInfoData.put("timeCreate", "1458542706");
            roleInfoData.put("timeLevelUp", "1458542706");
            FTGameSDK.getInstance().enterGameInfo(roleInfoData);
        } else if (id == R.id.upgradeDataBtn) {
            HashMap<String, String> roleInfoData = new HashMap<>();
            roleInfoData.put("roleId", "100008");
            roleInfoData.put("roleName", "大妈");
            // Identical to the enter-game map except that roleLevel rises from 1 to 188.
            roleInfoData.put("roleLevel", "188");
            roleInfoData.put("serverId", "001");
            roleInfoData.put("serverName", "开天辟地");
            roleInfoData.put("balance", "100");
            roleInfoData.put("vip", "7");
            roleInfoData.put("partyName", "葫芦娃家族");
            roleInfoData.put("extra", "");
            roleInfoData.put("timeCreate", "1458542706");
            roleInfoData.put("timeLevelUp", "1458542706");
            FTGameSDK.getInstance().upgradeRoleInfo(roleInfoData);
        } else if (id == R.id.fixNameDataBtn) {
            HashMap<String, String> roleInfoData = new HashMap<>();
            // Uses a different roleId, 100009, and a non-empty extra. The other fields match the
            // upgrade map.
            roleInfoData.put("roleId", "100009");
            roleInfoData.put("roleName", "大妈");
            roleInfoData.put("roleLevel", "188");
            roleInfoData.put("serverId", "001");
            roleInfoData.put("serverName", "开天辟地");
            roleInfoData.put("balance", "100");
            roleInfoData.put("vip", "7");
            roleInfoData.put("partyName", "葫芦娃家族");
            roleInfoData.put("extra", "老豆");
            roleInfoData.put("timeCreate", "1458542706");
            roleInfoData.put("timeLevelUp", "1458542706");
            FTGameSDK.getInstance().fixRoleNameInfo(roleInfoData);
        } else if(id == R.id.getappconfigBtn){
            // Shows appid and cchid from the SDK's game config in a long Toast rather than in
            // toastView.
            GetGameConfig model = FTGameSDK.getInstance().getGameConfig();
            Toast.makeText(MainActivity.this,"appid:" + model.getAppid()+" \ncchid:" + model.getCchid(),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and sent to the SDK exit flow with
        // BackKeyExitListener, so this method does not finish the activity itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FTGameSDK.getInstance().exit(MainActivity.this, new BackKeyExitListener(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
