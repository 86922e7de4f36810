/*
 * Drives the demo activity through payment, the exit dialog and the float button against the local
 * test server, checking both what the screen shows and which requests reach the server. Each test
 * starts the demo through the base class and logs in with registerAndLogin when it needs to.
 * Instead of running page scripts, tests call the dialogs' JavaScript bridge objects directly.
 * payDialog waits for a given number of order requests so that each pay call gets its own dialog.
 * The helpers at the end find a dialog's WebView and replay touch events on the float window.
 */
package com.ft.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ft.gamesdk.m.demo.kk.R;
import com.ft.sdk.demo.MainActivity;
import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.exit.ExitDialog;
import com.ft.sdk.gamesdk.module.floatmenu.FloatView;
import com.ft.sdk.gamesdk.module.floatmenu.FloatWindow;
import com.ft.sdk.gamesdk.module.pay.PayDialog;
import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.module.views.PermissionDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Map;

public class PayExitFloatTest extends SdkTestBase {

    /**
     * Runs in three stages. Before login, pay only shows a toast and sends no order. After login,
     * a double tap gives one order carrying the demo's role, product and login token, and a signed
     * page URL that also carries the token, which never appears in the logs. Finally, paySuccess
     * closes the dialog, brings the float button back and sends no further order.
     */
    @Test
    public void payNeedsLoginMakesOneSignedOrderAndThePageBridgePays() {
        startDemo();
        press(R.id.payBtn);
        assertEquals("请登录之后再发起支付", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("order").isEmpty());

        registerAndLogin();
        waitFor("float button", this::floatShown);
        // Read after login, so that the order fields and the page URL can be matched against this
        // exact token.
        String token = LoginDataConfig.getLoginToken(activity);
        activity.findViewById(R.id.payBtn).performClick();
        activity.findViewById(R.id.payBtn).performClick();
        PayDialog pay = payDialog(1); // the second tap is ignored while the first order is pending
        // These fixed values come from the demo's pay button, not from order() below, which is
        // only used for direct SDK calls.
        Map<String, String> order = server.requests("order").get(0);
        assertEquals("0.01", order.get("order_amt"));
        assertTrue(order.get("cp_order_no").startsWith("oid"));
        assertEquals("1231", order.get("role_id"));
        assertEquals("屎仔", order.get("role_name"));
        assertEquals("大宝剑", order.get("server_name"));
        assertEquals("天国的鸡派", order.get("product_name"));
        assertEquals(token, order.get("access_token"));
        String page = shadowOf(webView(pay)).getLastLoadedUrl();
        // The URL must be payCenterKey plus a query string, so the second check only passes while
        // that key ends in the /v1/pay_center path.
        assertTrue(page, page.startsWith(ApiEndpoints.payCenterKey + "?") && page.contains("/v1/pay_center?"));
        // Reading product_name back through Uri.parse checks that it was encoded and decodes to
        // the same text.
        assertEquals("天国的鸡派", Uri.parse(page).getQueryParameter("product_name"));
        // m_order_no must start with FT, unlike the cp_order_no sent in the order, which starts
        // with oid.
        for (String part : new String[]{"m_order_no=FT", "order_amt=0.01", "access_token=" + token, "sign="}) {
            assertTrue(part, page.contains(part));
        }
        // The token may appear in requests and URLs but in no log line.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(token));
        }
        assertFalse("float hidden under the pay dialog", floatShown());

        // Calls the bridge method that the pay page would call from its script.
        pay.new PayJsBridge(activity).paySuccess();
        waitFor("pay result", () -> status().equals("支付成功"));
        assertFalse(pay.isShowing());
        assertTrue(floatShown());
        // The success path must not send another order request.
        assertEquals(1, server.requests("order").size());
    }

    /**
     * Points the order endpoint at a different path on the test server, one this test expects to
     * fail, so the demo must report a failed payment.
     */
    @Test
    public void failedOrderRequestFailsThePayment() {
        startDemo();
        registerAndLogin();
        ApiEndpoints.orderCenterKey = "http://127.0.0.1:" + server.port() + "/v1/order_gone";
        press(R.id.payBtn);
        waitFor("pay result", () -> status().equals("支付失败"));
    }

    /**
     * Covers three unpaid endings: payFail from the bridge, then payClose and the back-key prompt.
     * The last two go through FTGameSDK.pay with a listener, so the failure code and message can
     * be read.
     */
    @Test
    public void payFailCloseAndBackKeyEndUnpaid() {
        startDemo();
        registerAndLogin();
        press(R.id.payBtn);
        payDialog(1).new PayJsBridge(activity).payFail();
        waitFor("pay result", () -> status().equals("支付失败"));

        // A one-element array, so the anonymous listener can hand its result back to the test.
        final String[] result = new String[1];
        FTResultListener listener = new FTResultListener() {
            @Override
            public void onSuccess(Bundle data) {
                result[0] = "success";
            }

            @Override
            public void onFail(int code, String message) {
                result[0] = code + " " + message;
            }
        };
        // This is the second order of the test, which is why payDialog(2) is used to pick up its
        // dialog.
        FTGameSDK.getInstance().pay(activity, order(), listener);
        String page = shadowOf(webView(payDialog(2))).getLastLoadedUrl();
        // order() uses + and & in the product name; both must be encoded in the query and come
        // back unchanged.
        assertEquals("元宝+10&礼包", Uri.parse(page).getQueryParameter("product_name"));
        payDialog(2).new PayJsBridge(activity).payClose();
        waitFor("close result", () -> result[0] != null);
        // Closing the page reaches the listener as onFail with code 205.
        assertEquals("205 支付取消", result[0]);

        // Cleared, so the waits below can only see the result of the third pay call.
        result[0] = null;
        FTGameSDK.getInstance().pay(activity, order(), listener);
        PayDialog pay = payDialog(3);
        // The back key asks for confirmation first. The negative button keeps the pay dialog open
        // and sends nothing to the listener.
        backKey(pay).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        step();
        assertTrue(pay.isShowing());
        assertNull(result[0]);
        // The first prompt is gone, so a new one is raised. Its positive button ends the payment
        // with the same 205 result that payClose gives.
        backKey(pay).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("back result", () -> result[0] != null);
        assertEquals("205 支付取消", result[0]);
        assertFalse(pay.isShowing());
    }

    /**
     * First opens the pay2 module's dialog with a null listener and checks the URL of its page. It
     * then builds core.PayCheckCallback by reflection. Both an HTTP 401 answer and a network
     * failure must reach the listener as a failure with code 203 and the server's or the failure's
     * message.
     */
    @Test
    public void modulePayOpensThePayCentreAndPayCheckFailuresReachTheListener() throws Exception {
        startDemo();
        com.ft.sdk.gamesdk.module.pay2.PayManager.getInstance().startPay(activity, order(), null);
        Dialog pay = latestDialog();
        assertTrue(pay instanceof com.ft.sdk.gamesdk.module.pay2.PayDialog);
        String page = shadowOf(webView(pay)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(ApiEndpoints.payCenterKey + "?"));

        // The constructor is reached through getDeclaredConstructor and setAccessible, and is
        // given the core PayManager singleton, a context, an order and the listener.
        Constructor<?> make = Class.forName("com.ft.sdk.gamesdk.core.PayCheckCallback").getDeclaredConstructor(
                com.ft.sdk.gamesdk.core.PayManager.class, Context.class, MPayInfo.class, FTResultListener.class);
        make.setAccessible(true);
        ChannelTest.Result result = new ChannelTest.Result();
        FTHttpClient.HttpResponseListener check = (FTHttpClient.HttpResponseListener) make.newInstance(
                com.ft.sdk.gamesdk.core.PayManager.getInstance(), activity, order(), result);
        // The HTTP status is not passed through: 401 still ends as code 203, carrying the response
        // message.
        check.onResponse(new HttpResponse(401, "签名错误", ""));
        assertEquals("fail 203 签名错误", result.text);
        check.onFailure(-1, "网络连接失败");
        assertEquals("fail 203 网络连接失败", result.text);
    }

    /**
     * The exit picture downloads once, and tapping it opens the more_info link.
     * ftgame_btn_enter_bbs only closes the dialog. Pictures at other URLs are fetched again. Only
     * the dialog raised by the back key, through its exit button, finishes the activity.
     */
    @Test
    public void exitDialogShowsPictureAndLinkAndOnlyExitEndsTheGame() {
        startDemo();
        press(R.id.showExit);
        Dialog exit = latestDialog();
        assertTrue(exit instanceof ExitDialog);
        ImageView picture = (ImageView) view(exit, "ftgame_img_exit_res");
        waitFor("exit picture", () -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals(1, server.requests("exit.png").size());
        picture.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:" + server.port() + "/v1/more_info", link.getDataString());
        // This button closes the dialog but leaves the activity running.
        click(exit, "ftgame_btn_enter_bbs");
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // another picture with the same file name, and one without extension: downloaded, not the cached one
        String cached = GameConfig.exitImg;
        for (String img : new String[]{"ad/exit.png", "exit"}) {
            GameConfig.exitImg = "http://127.0.0.1:" + server.port() + "/v1/" + img;
            press(R.id.showExit);
            ImageView other = (ImageView) view(latestDialog(), "ftgame_img_exit_res");
            // Each new URL must be requested from the server exactly once.
            waitFor("download " + img, () -> server.requests(img).size() == 1);
            step();
            // A null bitmap shows that the dialog did not reuse the exit.png bitmap loaded earlier
            // for these URLs.
            assertNull(((BitmapDrawable) other.getDrawable()).getBitmap());
            click(latestDialog(), "ftgame_btn_enter_bbs");
        }
        // Restored, so the back-key dialog below and any later test see the original picture URL.
        GameConfig.exitImg = cached;

        // The activity must consume the back key and open a new exit dialog instead of reshowing
        // the first one.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        step();
        Dialog back = latestDialog();
        assertNotSame(exit, back);
        assertTrue(back.isShowing());
        // Only this button ends the game: the status text changes and the activity is finishing.
        click(back, "ftgame_btn_exit_game");
        assertFalse(back.isShowing());
        assertEquals("退出游戏", status());
        assertTrue(activity.isFinishing());
    }

    /**
     * Builds the activity through a controller so that it can be paused and resumed. The float
     * button appears only after login, hides on pause and returns on resume. It stays hidden if
     * canShowFloat is false during resume, and show() brings it back. Drags dock it to the nearer
     * edge, the edge is kept across pause and resume, and a tap opens the menu, whose tabs each
     * load a signed page.
     */
    @Test
    public void floatButtonFollowsLoginAndPauseDocksKeepsItsPlaceAndOpensTheMenu() {
        grantPermissions();
        ActivityController<MainActivity> demo = Robolectric.buildActivity(MainActivity.class).setup();
        activity = demo.get();
        waitFor("init", () -> status().contains("初始化成功"));
        assertFalse(floatShown());
        registerAndLogin();
        waitFor("float button", this::floatShown);
        demo.pause();
        step();
        assertFalse(floatShown());
        demo.resume();
        step();
        assertTrue(floatShown());
        demo.pause();
        // canShowFloat is false only while resume runs, so the button stays hidden even though the
        // flag is true again before the check.
        GameConfig.canShowFloat = false;
        demo.resume();
        GameConfig.canShowFloat = true;
        step();
        assertFalse(floatShown());
        FloatWindow.getInstance().show(activity);
        step();
        assertTrue("shown once floats are allowed", floatShown());

        FloatWindow w = FloatWindow.getInstance();
        // Released at 0.4 of the width, left of centre, the button docks at x = 0. Released at
        // 0.8, it docks at x = screenWidth.
        drag(w, w.screenWidth * 0.4f);
        assertEquals(0, w.layoutParams.x);
        drag(w, w.screenWidth * 0.8f);
        assertEquals(w.screenWidth, w.layoutParams.x);
        demo.pause();
        demo.resume();
        // After pause and resume the button must return to the right edge, where it was docked.
        waitFor("docked", () -> w.layoutParams.x == w.screenWidth);

        // A press and release at the same spot, 10 px inside the right edge, counts as a tap. It
        // opens the menu, and the float button hides.
        touch(w, MotionEvent.ACTION_DOWN, w.screenWidth - 10f);
        touch(w, MotionEvent.ACTION_UP, w.screenWidth - 10f);
        waitFor("float menu", () -> latestDialog() instanceof FloatView && latestDialog().isShowing());
        assertFalse(floatShown());
        FloatView menu = (FloatView) latestDialog();
        // The menu opens on the user centre page, and each tab, including the account tab last,
        // must load its own endpoint with the token and a sign.
        assertSignedPage(menu, ApiEndpoints.userCenterKey);
        String[][] tabs = {{"ftgame_float_gift_bt", ApiEndpoints.giftsCenterKey},
                {"ftgame_float_service_bt", ApiEndpoints.serviceCenterKey},
                {"ftgame_float_more_bt", ApiEndpoints.moreInfoKey},
                {"ftgame_float_account_bt", ApiEndpoints.userCenterKey}};
        for (String[] tab : tabs) {
            click(menu, tab[0]);
            assertSignedPage(menu, tab[1]);
        }
    }

    /**
     * Blanks giftsCenterKey so that the gift tab hides. It then uses the user page bridge to
     * change the password and to log out; cancel leaves the session alone and confirm ends it.
     * Finally the login dialog must be prefilled with the saved account and the new password, and
     * the next login request must send that password.
     */
    @Test
    public void userPageLogsOutAndChangesThePasswordOfTheSavedAccount() throws Exception {
        startDemo();
        String account = registerAndLogin();
        // Set before the menu is built; an empty gifts URL hides the gift tab while the other tabs
        // stay visible.
        ApiEndpoints.giftsCenterKey = "";
        waitFor("float button", this::floatShown);
        FloatWindow.getInstance().view.performClick();
        waitFor("float menu", () -> latestDialog() instanceof FloatView);
        FloatView menu = (FloatView) latestDialog();
        assertEquals(View.GONE, view(menu, "ftgame_float_gift_bt").getVisibility());
        assertEquals(View.VISIBLE, view(menu, "ftgame_float_service_bt").getVisibility());

        // The user page's form changes the password at the server; its answer calls the bridge.
        new URL(ApiEndpoints.userCenterKey + "?access_token=" + LoginDataConfig.getLoginToken(activity)
                + "&new_pwd=newpass1").openStream().close();
        // Once the server has been told, the bridge call updates the stored password that the
        // login dialog later shows.
        menu.new JsBridge(activity).changePassword("newpass1");

        menu.new JsBridge(activity).changeAccountBtn();
        Dialog ask = latestDialog();
        assertTrue(ask instanceof PermissionDialog);
        assertEquals("是否注销当前账号", text(ask, "ftgame_common_dialog_message"));
        // Cancel keeps the menu open and the user logged in.
        click(ask, "ftgame_common_dialog_cancel");
        assertTrue(menu.isShowing());
        assertTrue(status().startsWith("登陆成功"));
        menu.new JsBridge(activity).changeAccountBtn();
        // Confirm logs out, closes the menu and puts the demo back in its login state.
        click(latestDialog(), "ftgame_common_dialog_confirm");
        waitFor("back to login", () -> status().equals("重制游戏状态，回到登陆界面，调用切换账号接口"));
        assertFalse(menu.isShowing());

        press(R.id.loginBtn);
        Dialog login = latestDialog();
        assertEquals(account, text(login, "ftgame_login_home_username"));
        assertEquals("newpass1", text(login, "ftgame_login_home_pwd"));
        click(login, "ftgame_login_home_loginBtn");
        waitFor("login", () -> status().startsWith("登陆成功"));
        // Only the last login request matters here: it must carry the new password.
        assertEquals("newpass1", server.requests("login").get(server.requests("login").size() - 1).get("pwd"));
    }

    /**
     * A null view, meaning the button was never shown, counts as hidden, as does a view that is no
     * longer attached to a window.
     */
    private boolean floatShown() {
        FloatWindow w = FloatWindow.getInstance();
        return w.view != null && w.view.isAttachedToWindow();
    }

    /**
     * Waits until exactly orders order requests have reached the server and the newest non-loading
     * dialog is a PayDialog that is showing, then returns it. The count stops a caller from
     * picking up the previous pay dialog.
     */
    private PayDialog payDialog(int orders) {
        waitFor("pay page " + orders, () -> server.requests("order").size() == orders
                && latestDialog() instanceof PayDialog && latestDialog().isShowing());
        return (PayDialog) latestDialog();
    }

    /**
     * Sends the back key to the pay dialog, which must consume it and raise the AlertDialog asking
     * whether to leave payment. The prompt is returned for the caller to answer.
     */
    private AlertDialog backKey(PayDialog pay) {
        assertTrue(pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog ask = (AlertDialog) latestDialog();
        assertEquals("您确定要退出支付吗？", shadowOf(ask).getMessage());
        return ask;
    }

    /**
     * The order for direct SDK pay calls: 6 units, a doid from nanoTime that differs on every
     * call, and a product name with + and & to test query encoding.
     */
    private static MPayInfo order() {
        MPayInfo info = new MPayInfo();
        info.setDmoney(6f);
        info.setDoid("cp" + System.nanoTime());
        info.setProductName("元宝+10&礼包");
        info.setProductNum(1);
        return info;
    }

    private static WebView webView(Dialog dialog) {
        return webViewIn(dialog.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null if there
     * is none. For a view that is not a ViewGroup, the loop condition fails at once.
     */
    private static WebView webViewIn(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webViewIn(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /**
     * The page must be the given endpoint followed by ?, and the query must carry the current
     * login token and a sign parameter.
     */
    private void assertSignedPage(FloatView menu, String page) {
        String url = shadowOf(webView(menu)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(page + "?"));
        assertTrue(url, url.contains("access_token=" + LoginDataConfig.getLoginToken(activity)) && url.contains("sign="));
    }

    /** Presses the float button at its left edge, moves it to x and lets it go. */
    private void drag(FloatWindow w, float x) {
        touch(w, MotionEvent.ACTION_DOWN, 5f);
        touch(w, MotionEvent.ACTION_MOVE, x);
        touch(w, MotionEvent.ACTION_UP, x);
        // Extra steps after release give the docking time to settle before callers read
        // layoutParams.x.
        for (int i = 0; i < 4; i++) {
            step();
        }
    }

    /**
     * Builds the event at (x, 200), always at the same y, gives it to the float view, recycles it,
     * then steps the looper so that posted work runs.
     */
    private void touch(FloatWindow w, int action, float x) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, 200f, 0);
        w.view.dispatchTouchEvent(e);
        e.recycle();
        step();
    }
}
