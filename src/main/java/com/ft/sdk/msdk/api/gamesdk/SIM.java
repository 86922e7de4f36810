/*
 * Binds the Platform hooks to BRSdkApi. initPlatform registers a single BREventListener, and every
 * asynchronous result (protocol, init, login, pay, logout and exit) arrives through it. That is
 * why initPlatform must run before login or pay results can reach the callers. A successful
 * protocol step starts init, whose result goes to initListener. Login and changeAccount both call
 * onLogin, and the user token from a successful login goes to loginToServer, which hands it on to
 * loginSuccessCallback on the UI thread. The pay, role and exit calls translate the game's data
 * into BRSdkPay and BRSdkRole objects.
 */
package com.ft.sdk.msdk.api.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brsdk.android.bean.BRSdkPay;
import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.ft.sdk.msdk.api.Platform;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.app.GameUtils;

import java.util.HashMap;

public class SIM extends Platform{

	/**
	 * Set by setBackToLoginListener and called only when a logout event succeeds; a failed logout
	 * calls nothing.
	 */
	private FTResultListener logoutListener;
	/**
	 * Stored by exit just before onExit, so the exit event can reach the caller.
	 */
	private FTResultListener exitListener;
	private FTResultListener switchListener;
	private String userToken;
    private boolean isFloatLogin=false;//是否需要浮标登录
	private boolean isCreateInfo = false;
    private String extra_param = "";
    private boolean islogout = false;
    private boolean isLogin = false;
	private boolean isSwitch = false;//是否是切换的登录
	public SIM(Context activity, InitParams params, FTResultListener initListener) {
		super(activity, params, initListener);
	}

	@Override
	protected void initPlatform() {

		// The listener is registered before showProtocol so that the protocol result is not
		// missed.
		BRSdkApi.getInstance().setEventListener(new BREventListener() {
			//协议返回码
			@Override
			public void onProtocolEnd(BRSdkState brSdkState) {
				//协议返回码
				if (brSdkState.getCode() == BRSdkState.Code.success) {
					// Init starts only after the protocol step succeeds; a failed protocol step
					// fails initListener with code 203 and the SDK's message.
					BRSdkApi.getInstance().onInit();
				}else{
					initListener.onFail(203, brSdkState.getMsg());
				}
			}

			@Override
			public void onInitFinished(BRSdkState brSdkState) {
				// Init failures report code 203 together with the SDK's message.
				if(brSdkState.getCode() == BRSdkState.Code.success){
					initListener.onSuccess(new Bundle());
				}else{
					//失败回调
					initListener.onFail(203, brSdkState.getMsg());
				}
			}

			// A failed login reports code 203 to the loginListener field, which was set by
			// loginPlatform or changeAccount.
			@Override
			public void onLoginFinished(BRSdkState brSdkState, BRSdkUser brSdkUser) {
				//成功获得用户uid
				if(brSdkState.getCode() == BRSdkState.Code.success){
					//获得用户userToken，去游戏服务器验证并换取登录token
					loginToServer(brSdkUser.getToken());
				}else{
					//失败回调
					loginListener.onFail(203, brSdkState.getMsg());
				}
			}

			// This handler reports to the payListener field, not to a payPlatform parameter.
			// Success calls onSuccess, cancel gives 205, and any other code gives 203.
			@Override
			public void onPayFinished(BRSdkState brSdkState, BRSdkPay brSdkPay) {
				//成功支付
				if(brSdkState.getCode() == BRSdkState.Code.success){
					payListener.onSuccess(new Bundle());
				}else if(brSdkState.getCode() == BRSdkState.Code.cancel){
					payListener.onFail(205, "支付取消");
				}else{
					payListener.onFail(203, "支付失败");
				}
			}

			// Role results are not passed on to any listener.
			@Override
			public void onUpRoleFinished(BRSdkState brSdkState, BRSdkRole brSdkRole) {
				brSdkState.getCode();
			}

			// Only a successful logout is reported.
			@Override
			public void onLogoutFinished(BRSdkState brSdkState) {
				//logout成功调用logoutListener.onSuccess(Bundle)，并请显示登录UI
				if (brSdkState.getCode() == BRSdkState.Code.success){
					logoutListener.onSuccess(new Bundle());
				}
			}

			// Only a successful exit is reported.
			@Override
			public void onExitFinished(BRSdkState brSdkState) {
				//退出成功时调用exitListener.onSuccess(Bundle)
				if (brSdkState.getCode() == BRSdkState.Code.success){
					exitListener.onSuccess(new Bundle());
				}
			}
		});
		// Starts the protocol → init chain handled by the listener above.
		BRSdkApi.getInstance().showProtocol();
	}

    /**
     * Casts context to Activity, so the platform must have been built with an Activity. The token
     * is put under the key "token" in a map, converted with GameUtils.mapToJson, and passed to
     * loginSuccessCallback together with loginListener. The MLoginListener given there does
     * nothing.
     */
    private void loginToServer(final String token) {
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {

                HashMap<String, String> datas = new HashMap<String, String>();
                datas.put("token", token);
                final String pdataLogin = GameUtils.mapToJson(datas);

                loginSuccessCallback(context, pdataLogin, loginListener, new MLoginListener() {
                    @Override
                    public void data(String data, String uinfo) {
                    }
                });
            }
        });
    }

	@Override
	protected void loginPlatform(FTResultListener loginListener) {
        // The listener must be stored before onLogin, because the login event reads this field.
        this.loginListener = loginListener;
		LogUtil.w("---------------->开始调用嗨趣游-SDK的登录");
		BRSdkApi.getInstance().onLogin();
	}

	@Override
	public void changeAccount(Context activity, FTResultListener listener) {
		super.changeAccount(activity, listener);
		// Switching accounts reuses onLogin, and its result goes through the same event path to
		// the new listener.
		this.loginListener = listener;
		isSwitch = true;
		BRSdkApi.getInstance().onLogin();
	}

	@Override
	public void pay(Context context, MPayInfo mPayInfo, FTResultListener payListener) {
		super.pay(context, mPayInfo, payListener);
	}

	@Override
	protected void payPlatform(Context context, MPayInfo mPayInfo, String cchData, FTResultListener payListener) {
        double tempdmoney;
        LogUtil.w("SIM 快打支付" + mPayInfo.getDmoney());
		String roleId = mPayInfo.getDrid() + "";
		String roleName = mPayInfo.getDrname() + "";
		String roleLevel = mPayInfo.getDrlevel() + "";
        // The amount times 100, rounded. For example, 6.99 gives 699 and 6 gives 600.
        tempdmoney = Math.round(mPayInfo.getDmoney() * 100);
		String serverId = mPayInfo.getDsid();
		String serverName = mPayInfo.getDsname();
		// The product id is the amount's string form, so orders of the same amount share one
		// product id.
		String productId = mPayInfo.getDmoney() + "";
		String productName = mPayInfo.getProductName() + "";
		String productDesc = mPayInfo.getProductDesc() + "";
		String moid = mPayInfo.getMoid();
		// The order id moid travels as extInfo, the count is always "1", the currency name repeats
		// the product name, and cchData is not passed on.
		BRSdkPay brSdkPay = new BRSdkPay()
				.setExtInfo(moid)
				.setProductId(productId)
				.setProductName(productName)
				.setProductDesc(productDesc)
				.setProductCount("1")
				.setProductPrice(String.valueOf((int)tempdmoney))
				.setCurrencyName(productName)
				.setExchangeRate("10")
				.setRoleId(roleId)
				.setRoleName(roleName)
				.setServerId(serverId)
				.setServerName(serverName);
		BRSdkApi.getInstance().onPay(brSdkPay);
	}
	@Override
	public void exit(Context activity, FTResultListener listener) {
		// The listener is stored after the base handling and before onExit, so the exit event
		// finds it.
		super.exit(activity, listener);
        exitListener = listener;

		BRSdkApi.getInstance().onExit();

	}
	@Override
	public void setContext(Context activity) {
		
	}

	@Override
	public void showWebDialog(String url) {
		
	}

	@Override
	public void showPersonalDialog(Context activity) {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.w("SIM --> onDestroy");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.w("SIM --> onResume");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.w("SIM --> onPause");
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		LogUtil.w("SIM --> onRestart");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		LogUtil.w("SIM --> onStop");
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results go to the base class first and then to BRSdkApi.
		BRSdkApi.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results go only to BRSdkApi, and the base class is not called.
		BRSdkApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	public void setBackToLoginListener(FTResultListener listener) {
		super.setBackToLoginListener(listener);
		logoutListener = listener;
	}

	@Override
	public void setSwitchAccountListener(FTResultListener listener) {
		super.setSwitchAccountListener(listener);
		switchListener = listener;
	}

	@Override
	public void enterGameInfo(HashMap<String, String> gameRoleInfo) {
		super.enterGameInfo(gameRoleInfo);
        String roleId = gameRoleInfo.get("roleId");
        String roleName = gameRoleInfo.get("roleName");
        String roleLevel = gameRoleInfo.get("roleLevel");
        String areaId = gameRoleInfo.get("serverId");
        String areaName = gameRoleInfo.get("serverName");
        String vip = gameRoleInfo.get("vip");
        String gameBalance = gameRoleInfo.get("balance");
        String partyName = gameRoleInfo.get("partyName");
        String rolecreateTime = gameRoleInfo.get("timeCreate");
        String rolelevelTime = gameRoleInfo.get("timeLevelUp");
        if (TextUtils.isEmpty(vip)) {
            vip = "0";
        }
        if (TextUtils.isEmpty(partyName)) {
            partyName = "0";
        }
        if (TextUtils.isEmpty(rolecreateTime)) {
            rolecreateTime = "0";
        }
        if (TextUtils.isEmpty(gameBalance)) {
            gameBalance = "0";
        }
		BRSdkRole brSdkRole = new BRSdkRole()
				.setRoleId(roleId)
				.setRoleName(roleName)
				.setRoleLevel(roleLevel)
				.setServerId(areaId)
				.setServerName(areaName)
				.setBalance("0")
				.setCreateTime(rolecreateTime)
				.setPartyId(partyName)
				.setPartyName(partyName)
				.setVipLevel(vip)
				.setRolePower("0")
				.setRoleEvent(BRSdkRole.Event.online)
				.setReincarnation("1")
				.setProfession("1")
				.setGender(BRSdkRole.Gender.male);
		BRSdkApi.getInstance().onUpRole(brSdkRole);
	}

	@Override
	public void createRoleInfo(HashMap<String, String> gameRoleInfo) {
		super.createRoleInfo(gameRoleInfo);
        String roleId = gameRoleInfo.get("roleId");
        String roleName = gameRoleInfo.get("roleName");
        String roleLevel = gameRoleInfo.get("roleLevel");
        String areaId = gameRoleInfo.get("serverId");
        String areaName = gameRoleInfo.get("serverName");
        String vip = gameRoleInfo.get("vip");
        String gameBalance = gameRoleInfo.get("balance");
        String partyName = gameRoleInfo.get("partyName");
        String rolecreateTime = gameRoleInfo.get("timeCreate");
        String rolelevelTime = gameRoleInfo.get("timeLevelUp");
        if (TextUtils.isEmpty(vip)) {
            vip = "0";
        }
        if (TextUtils.isEmpty(partyName)) {
            partyName = "0";
        }
        if (TextUtils.isEmpty(rolecreateTime)) {
            rolecreateTime = "0";
        }
        if (TextUtils.isEmpty(gameBalance)) {
            gameBalance = "0";
        }
        BRSdkRole brSdkRole = new BRSdkRole()
                .setRoleId(roleId)
                .setRoleName(roleName)
                .setRoleLevel(roleLevel)
                .setServerId(areaId)
                .setServerName(areaName)
                .setBalance("0")
                .setCreateTime(rolecreateTime)
                .setPartyId(partyName)
                .setPartyName(partyName)
                .setVipLevel(vip)
                .setRolePower("0")
                .setRoleEvent(BRSdkRole.Event.create)
                .setReincarnation("1")
                .setProfession("1")
                .setGender(BRSdkRole.Gender.male);
        BRSdkApi.getInstance().onUpRole(brSdkRole);
	}

	@Override
	public void upgradeRoleInfo(HashMap<String, String> gameRoleInfo) {
		super.upgradeRoleInfo(gameRoleInfo);
        String roleId = gameRoleInfo.get("roleId");
        String roleName = gameRoleInfo.get("roleName");
        String roleLevel = gameRoleInfo.get("roleLevel");
        String areaId = gameRoleInfo.get("serverId");
        String areaName = gameRoleInfo.get("serverName");
        String vip = gameRoleInfo.get("vip");
        String gameBalance = gameRoleInfo.get("balance");
        String partyName = gameRoleInfo.get("partyName");
        String rolecreateTime = gameRoleInfo.get("timeCreate");
        String rolelevelTime = gameRoleInfo.get("timeLevelUp");
        if (TextUtils.isEmpty(vip)) {
            vip = "0";
        }
        if (TextUtils.isEmpty(partyName)) {
            partyName = "0";
        }
        if (TextUtils.isEmpty(rolecreateTime)) {
            rolecreateTime = "0";
        }
        if (TextUtils.isEmpty(gameBalance)) {
            gameBalance = "0";
        }
		BRSdkRole brSdkRole = new BRSdkRole()
				.setRoleId(roleId)
				.setRoleName(roleName)
				.setRoleLevel(roleLevel)
				.setServerId(areaId)
				.setServerName(areaName)
				.setBalance("0")
				.setCreateTime(rolecreateTime)
				.setPartyId(partyName)
				.setPartyName(partyName)
				.setVipLevel(vip)
				.setRolePower("0")
				.setRoleEvent(BRSdkRole.Event.levelUp)
				.setReincarnation("1")
				.setProfession("1")
				.setGender(BRSdkRole.Gender.male);
		BRSdkApi.getInstance().onUpRole(brSdkRole);
	}

	@Override
	public void fixRoleNameInfo(HashMap<String, String> gameRoleInfo) {
		super.fixRoleNameInfo(gameRoleInfo);
        String roleId = gameRoleInfo.get("roleId");
        String roleName = gameRoleInfo.get("roleName");
        String roleLevel = gameRoleInfo.get("roleLevel");
        String areaId = gameRoleInfo.get("serverId");
        String areaName = gameRoleInfo.get("serverName");
        String vip = gameRoleInfo.get("vip");
        String gameBalance = gameRoleInfo.get("balance");
        String partyName = gameRoleInfo.get("partyName");
        String rolecreateTime = gameRoleInfo.get("timeCreate");
        String rolelevelTime = gameRoleInfo.get("timeLevelUp");
        if (TextUtils.isEmpty(vip)) {
            vip = "0";
        }
        if (TextUtils.isEmpty(partyName)) {
            partyName = "0";
        }
        if (TextUtils.isEmpty(rolecreateTime)) {
            rolecreateTime = "0";
        }
        if (TextUtils.isEmpty(gameBalance)) {
            gameBalance = "0";
        }
		BRSdkRole brSdkRole = new BRSdkRole()
				.setRoleId(roleId)
				.setRoleName(roleName)
				.setRoleLevel(roleLevel)
				.setServerId(areaId)
				.setServerName(areaName)
				.setBalance("0")
				.setCreateTime(rolecreateTime)
				.setPartyId(partyName)
				.setPartyName(partyName)
				.setVipLevel(vip)
				.setRolePower("0")
				.setRoleEvent(BRSdkRole.Event.online)
				.setReincarnation("1")
				.setProfession("1")
				.setGender(BRSdkRole.Gender.male);
		BRSdkApi.getInstance().onUpRole(brSdkRole);
	}
}
