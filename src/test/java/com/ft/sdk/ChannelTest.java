/*
 * Drives the SDK's channel path against the stub server: login through BRSdkApi with a server-side
 * check, payment answered by BRSdkApi's preset billing result, and role, logout and exit events.
 * It also drives the QilinHostExample flow through login, role reports, the pay page and logout.
 * BRSdkApi is a shared instance whose pay result and role list carry over between tests, so they
 * are reset after each one. The tests wait on status text, server request logs or listener answers
 * rather than on fixed delays.
 */
package com.ft.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.brsdk.android.bean.BRSdkRole;
import com.brsdk.android.bean.BRSdkState;
import com.brsdk.android.bean.BRSdkUser;
import com.brsdk.android.core.BRSdkApi;
import com.brsdk.android.event.BREventListener;
import com.ft.gamesdk.m.demo.kk.R;
import com.ft.sdk.demo.MainActivity;
import com.ft.sdk.gamesdk.module.pay.PayDialog;
import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.BaseFTGameApi;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ql.sdk.example.QilinHostExample;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The BRSdk channel (SIM, usesdk other than 100) through the demo, and QILINSDK through its host. */
public class ChannelTest extends SdkTestBase {

    @After
    public void resetChannel() {
        // Returns BRSdkApi to a cancelling billing answer and clears the role list, so the next
        // test sees neither a leftover success nor earlier role events.
        BRSdkApi.getInstance().setPayResult(BRSdkState.Code.cancel);
        BRSdkApi.getInstance().getRoles().clear();
    }

    /**
     * Starts the demo as a channel build: usesdk is set on the InitParams the SDK built from
     * FTmulti_info while it waits for permissions, then the permissions are granted.
     */
    private void startChannel() throws Exception {
        // Built before any permission is granted, so SDK init stops at the permission request and
        // the static initParams can still be changed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Field params = BaseFTGameApi.class.getDeclaredField("initParams");
        params.setAccessible(true);
        ((InitParams) params.get(null)).setUsesdk(1);
        // The grant comes only after usesdk is set, so the resumed init reads the channel value;
        // get(null) works because initParams is static.
        grantPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, and zero equals PERMISSION_GRANTED, so every requested
        // permission counts as granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        waitFor("channel init", () -> status().contains("初始化成功"));
    }

    private void loginChannel() {
        loginChannel("登陆成功");
    }

    private void loginChannel(String answer) {
        press(R.id.loginBtn);
        waitFor("login", () -> status().startsWith(answer));
    }

    @Test
    public void channelLoginIsCheckedAtServerAndForgedTokenRejected() throws Exception {
        startChannel();
        loginChannel();
        // A channel login is checked only through channel_login, with the BRSdkApi token in pdata,
        // and never through the plain login request.
        List<Map<String, String>> checks = server.requests("channel_login");
        assertEquals(1, checks.size());
        assertTrue(checks.get(0).get("pdata"), checks.get(0).get("pdata").startsWith("{\"token\":\"brsdk-"));
        assertTrue(server.requests("login").isEmpty());
        // The status shows the token the SDK stored after the check, and the channel id 1001.
        assertTrue(status(), status().contains("token:\n" + LoginDataConfig.getLoginToken(activity) + "\n"));
        assertTrue(status(), status().contains("cchid:1001"));

        // Fires a second login-finished event straight into BRSdkApi's private listener with a
        // token the stub server rejects at its check.
        Field listener = BRSdkApi.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((BREventListener) listener.get(BRSdkApi.getInstance())).onLoginFinished(
                new BRSdkState(BRSdkState.Code.success, "成功"), new BRSdkUser("forged-token"));
        waitFor("rejection", () -> status().startsWith("登陆失败"));
        assertEquals("登陆失败 ： 渠道验证失败", status());
        assertEquals("渠道验证失败", ShadowToast.getTextOfLatestToast());
        // The forged login still reached the server, so channel_login now has two requests.
        assertEquals(2, server.requests("channel_login").size());

        // Points the channel check at another path of the stub server, so the next login must end
        // with the login-exception failure text rather than a verification failure.
        ApiEndpoints.channelLoginKey = "http://127.0.0.1:" + server.port() + "/v1/create_account";
        loginChannel("登陆失败 ： 登录异常");
    }

    @Test
    public void channelPayAnswersCancelUntilTheBillingResultIsSet() throws Exception {
        // With pay_flag 0 the payment goes through BRSdkApi rather than PayDialog, as the last
        // assertion checks.
        server.settings().put("pay_flag", "0");
        startChannel();
        loginChannel();
        Result result = new Result();
        MPayInfo info = new MPayInfo();
        info.setDmoney(6.5f);
        info.setDoid("cp1");
        info.setProductName("60元宝");
        info.setAccess_token("");
        FTGameSDK.getInstance().pay(activity, info, result);
        waitFor("pay answer", () -> result.text != null);
        // BRSdkApi answers cancel by default, and that reaches the listener as code 205.
        assertEquals("fail 205 支付取消", result.text);
        assertTrue(BRSdkApi.getInstance().getLastPay().getExtInfo().startsWith("FT"));
        // The price reaches the channel in hundredths: 6.5 times 100 gives "650".
        assertEquals("650", BRSdkApi.getInstance().getLastPay().getProductPrice());

        // Clears the answer so the wait below sees only the second call's result, a success that
        // follows a second order request.
        result.text = null;
        BRSdkApi.getInstance().setPayResult(BRSdkState.Code.success);
        FTGameSDK.getInstance().pay(activity, info, result);
        waitFor("pay answer", () -> result.text != null);
        assertEquals("ok", result.text);
        assertEquals(2, server.requests("order").size());
        assertFalse(latestDialog() instanceof PayDialog);
    }

    @Test
    public void channelRoleReportsExitAndLogoutReachTheDemo() throws Exception {
        // No login happens first, yet the role events still reach BRSdkApi and are recorded in
        // call order.
        startChannel();
        press(R.id.creatRoleBtn);
        press(R.id.submitDataBtn);
        press(R.id.upgradeDataBtn);
        press(R.id.fixNameDataBtn);
        List<BRSdkRole> roles = BRSdkApi.getInstance().getRoles();
        List<BRSdkRole.Event> events = new ArrayList<>();
        for (BRSdkRole role : roles) {
            events.add(role.getRoleEvent());
        }
        // The name-change button is reported as another online event, so the four presses give
        // create, online, levelUp, online.
        assertEquals(List.of(BRSdkRole.Event.create, BRSdkRole.Event.online, BRSdkRole.Event.levelUp,
                BRSdkRole.Event.online), events);
        assertEquals("188", roles.get(2).getRoleLevel());
        assertEquals("100009", roles.get(3).getRoleId());
        assertEquals("葫芦娃家族", roles.get(1).getPartyName());

        // A logout raised by the channel reaches the demo's listener after one looper step.
        BRSdkApi.getInstance().onLogout();
        step();
        assertEquals("重制游戏状态，回到登陆界面，调用切换账号接口", status());
        // Exit sets the demo's exit status and finishes the activity.
        press(R.id.showExit);
        assertEquals("退出游戏", status());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void qilinHostGetsLoginRolesPayAndLogoutResults() {
        grantPermissions();
        // A plain Activity is enough for the host; the QILINSDK side is driven through
        // QilinHostExample's calls and read back from its lastMessage.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        QilinHostExample host = new QilinHostExample(game);
        host.start();
        waitFor("init", () -> !server.requests("dev_init").isEmpty());
        // A role report before login only shows a toast and sends no role_info request.
        host.reportRole(1);
        step();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("role_info").isEmpty());

        host.login();
        Dialog login = latestDialog();
        // The register button is clicked only after the login dialog has filled in a suggested
        // account.
        waitFor("suggested account", () -> !text(login, "ftgame_login_reg_accountCod").isEmpty());
        click(login, "ftgame_login_reg_registerBtn");
        waitFor("login", () -> host.lastMessage != null);
        assertTrue(host.lastMessage, host.lastMessage.startsWith("login success: code=1 username=10001 token="
                + LoginDataConfig.getLoginToken(game) + " cchid=1001 verify=true"));

        // In seconds, for comparison with the server's timeLevelUp, which must lie within 10
        // seconds of this moment.
        long now = System.currentTimeMillis() / 1000;
        for (int event : new int[]{1, 2, 3}) {
            host.reportRole(event);
        }
        waitFor("role reports", () -> server.requests("role_info").size() == 3);
        // A TreeMap keyed by report type prints create, enter, up_level in that order, whatever
        // order the requests arrived in.
        Map<String, String> levels = new TreeMap<>();
        for (Map<String, String> report : server.requests("role_info")) {
            levels.put(report.get("type"), report.get("roleLevel"));
            if ("up_level".equals(report.get("type"))) {
                long levelUp = Long.parseLong(report.get("timeLevelUp"));
                assertTrue("timeLevelUp " + levelUp, Math.abs(levelUp - now) < 10);
            }
        }
        // Events 1, 2 and 3 become create, enter and up_level, and the level rises from 10 to 11
        // only on up_level.
        assertEquals("{create=10, enter=10, up_level=11}", levels.toString());

        host.pay();
        waitFor("pay page", () -> latestDialog() instanceof PayDialog);
        // Kept so the second pay waits for a new PayDialog instead of finding this closed one.
        Dialog first = latestDialog();
        ((PayDialog) first).new PayJsBridge(game).payClose();
        waitFor("pay result", () -> host.lastMessage.startsWith("pay"));
        // Closing the page through PayJsBridge.payClose reaches the host as a pay error with code
        // -1.
        assertEquals("pay error: code=-1 msg=支付失败", host.lastMessage);
        host.pay();
        waitFor("pay page", () -> latestDialog() instanceof PayDialog && latestDialog() != first);
        ((PayDialog) latestDialog()).new PayJsBridge(game).paySuccess();
        waitFor("pay result", () -> host.lastMessage.startsWith("pay success"));
        // paySuccess on the new page reaches the host as code 1.
        assertEquals("pay success: code=1 msg=支付成功", host.lastMessage);

        host.logout();
        assertEquals("logout success", host.lastMessage);
    }

    /** Records the last answer an SDK call gives. */
    static class Result implements FTResultListener {
        /**
         * volatile, so an answer written on another thread is seen by waitFor's polling.
         */
        volatile String text;

        @Override
        public void onSuccess(Bundle data) {
            text = "ok";
        }

        @Override
        public void onFail(int code, String message) {
            text = "fail " + code + " " + message;
        }
    }
}
