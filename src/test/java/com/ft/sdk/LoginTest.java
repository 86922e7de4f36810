/*
 * Drives the demo's login, registration, phone, password-recovery, binding, certification,
 * saved-account and auto-login flows against the stub SdkServer. It checks both what the UI shows
 * and what the server receives. Most tests start the demo, open the login dialog, type into views
 * found by resource name, tap, and then wait on the demo's status text. clearStatus empties that
 * text before each action so that waitFor reacts only to the new answer. Settings such as
 * bind_mobile, certificate and auto_login are written before startDemo so that init's answer
 * carries them. The helpers at the bottom read the server's recorded requests and sent SMS codes
 * so tests can compare tokens and fields.
 */
package com.ft.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ft.gamesdk.m.demo.kk.R;
import com.ft.sdk.gamesdk.module.common.dialog.CertificationDialog;
import com.ft.sdk.gamesdk.module.login.AutoLoginDialog;
import com.ft.sdk.gamesdk.module.login.LoginDialog;
import com.ft.sdk.http.api.ApiEndpoints;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.module.views.AgreementDialog;
import com.ft.sdk.msdk.utils.AccountStore;
import com.ft.sdk.stubs.server.SdkServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Login, registration and the account screens on the SDK's own path (usesdk 100). */
public class LoginTest extends SdkTestBase {
    /**
     * One fixed phone number is shared by registration, password recovery and binding, so the
     * server can look up the SMS code sent to it.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void accountLoginChecksFieldsShowsServerErrorAndKeepsTokenForPay() {
        startDemo();
        String account = registerAndLogin();
        press(R.id.loginBtn);
        Dialog d = latestDialog();
        // The login page opens pre-filled with the account just registered; its password is read
        // back for the good login later.
        assertEquals(account, text(d, "ftgame_login_home_username"));
        String pwd = text(d, "ftgame_login_home_pwd");
        // An empty account and then an empty password each stop at a toast; the empty login list
        // confirms no request was sent.
        type(d, "ftgame_login_home_username", "");
        click(d, "ftgame_login_home_loginBtn");
        assertEquals("请输入您的账号", ShadowToast.getTextOfLatestToast());
        type(d, "ftgame_login_home_username", account);
        type(d, "ftgame_login_home_pwd", "");
        click(d, "ftgame_login_home_loginBtn");
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("login").isEmpty());

        // A wrong password gives a failure status carrying the server's message, and the dialog
        // stays open.
        assertEquals("登陆失败 ： 密码错误", login(d, account, "wrong123"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        String ok = login(d, account, pwd);
        // A good login's status ends with the appid 10001 and the channel id 1001 lines.
        assertTrue(ok, ok.startsWith("登陆成功") && ok.endsWith("appid:10001\n\n cchid:1001"));
        // On success the dialog closes.
        assertFalse(d.isShowing()); // bind_mobile 0: no bind page
        // The token shown after login is the same one the following order request carries.
        assertEquals(token(), payToken());
    }

    @Test
    public void loginAnswerWithoutUserFieldsFailsAndServerErrorNeedsNoListener() {
        startDemo();
        String account = registerAndLogin();
        // With null listeners, a 400 answer only shows its message as a toast.
        LoginResultHandler.handleLoginResponse(activity, new HttpResponse(400, "密码错误", ""), null, null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // Points the login endpoint at create_account, whose answer lacks the user fields, so
        // login fails with the generic error status.
        ApiEndpoints.loginKey = "http://127.0.0.1:" + server.port() + "/v1/create_account";
        press(R.id.loginBtn);
        assertEquals("登陆失败 ： 登录异常", login(latestDialog(), account, "any123"));
    }

    @Test
    public void backingOutOfLoginDialogCancels() {
        startDemo();
        press(R.id.loginBtn);
        Dialog d = latestDialog();
        // Back on the login dialog closes it and reports a cancelled-login failure.
        d.onBackPressed();
        step();
        assertFalse(d.isShowing());
        assertEquals("登陆失败 ： 取消登陆", status());
    }

    @Test
    public void registerFillsSuggestedAccountHonoursAgreementAndSavesPicture() throws Exception {
        startDemo();
        press(R.id.loginBtn);
        Dialog d = latestDialog();
        // The register page opens first and is filled asynchronously with an account suggested by
        // one create_account request.
        waitFor("suggested account", () -> !text(d, "ftgame_login_reg_accountCod").isEmpty());
        String account = text(d, "ftgame_login_reg_accountCod");
        String pwd = text(d, "ftgame_login_reg_pwd");
        // The suggested account is "ft" followed by six digits.
        assertTrue(account, account.matches("ft\\d{6}"));
        assertEquals(1, server.requests("create_account").size());
        ((CheckBox) view(d, "ftgame_login_user_agree")).setChecked(false);
        click(d, "ftgame_login_reg_registerBtn");
        assertEquals("请阅读《示例互娱》用户协议后勾选同意", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(d, "ftgame_login_user_agree")).setChecked(true);
        click(d, "ftgame_login_reg_registerBtn");
        waitFor("login", () -> status().startsWith("登陆成功"));
        assertFalse(d.isShowing());
        assertEquals(1, server.requests("acount_reg").size());
        assertEquals(account, server.requests("acount_reg").get(0).get("uname"));
        assertEquals(pwd, server.requests("acount_reg").get(0).get("pwd"));
        // After registering, one PNG file is saved under Pictures/ftgame; bytes 1 to 3 of the PNG
        // signature spell PNG.
        File[] pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "ftgame").listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().endsWith(".png"));
        assertEquals("PNG", new String(Files.readAllBytes(pictures[0].toPath()), 1, 3,
                java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    @Test
    public void registerAndLoginReportUnreachableServer() throws Exception {
        startDemo();
        press(R.id.loginBtn);
        Dialog d = latestDialog();
        waitFor("suggested account", () -> !text(d, "ftgame_login_reg_accountCod").isEmpty());
        // With the server stopped, both register and login fail with a ConnectException in the
        // status and the toast, and the dialog stays open.
        server.stop();
        click(d, "ftgame_login_reg_registerBtn");
        waitFor("register failure", () -> status().startsWith("登陆失败"));
        assertTrue(status(), status().contains("ConnectException"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        click(d, "ftgame_login_home");
        String failed = login(d, "someone", "somepw1");
        assertTrue(failed, failed.startsWith("登陆失败") && failed.contains("ConnectException"));
        assertTrue(d.isShowing());
        // A new server is started on the same port, so the field again points at a running server
        // when the test ends.
        server = SdkServer.start(port());
    }

    @Test
    public void agreementPageOpensFromBothRegisterPages() throws Exception {
        startDemo();
        press(R.id.loginBtn);
        Dialog d = latestDialog();
        assertAgreementOpens(d);
        // The agreement link also works on the phone register page.
        click(d, "ftgame_login_reg_phoneRegister");
        assertAgreementOpens(d);
    }

    @Test
    public void phoneRegisterCountsDownAndChecksCodeAtServer() {
        startDemo();
        Dialog d = phoneRegisterPage();
        String code = sendCode(d, "ftgame_login_phonereg", PHONE);
        TextView codeButton = (TextView) view(d, "ftgame_login_phonereg_getVerificationCode");
        // After the code is sent, the button shows a number followed by "s" and stays disabled
        // while it counts down.
        waitFor("countdown", () -> codeButton.getText().toString().matches("\\d+s"));
        assertFalse(codeButton.isEnabled());
        // Registration asks for an SMS code of type 1; password recovery asks for type 3.
        assertEquals("1", server.requests("mobile_vcode").get(0).get("type"));
        // Chooses a code certain to differ from the real one: 111111 if the real code happens to
        // be 000000, else 000000.
        submitPhone(d, code.equals("000000") ? "111111" : "000000", "phonepw1");
        waitFor("wrong code", () -> status().startsWith("登陆失败"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        submitPhone(d, code, "phonepw1");
        waitFor("login", () -> status().startsWith("登陆成功"));
        assertFalse(d.isShowing());
        // Two mobile_reg requests were sent: the rejected one and the accepted one.
        assertEquals(2, server.requests("mobile_reg").size());
    }

    @Test
    public void findPasswordSetsNewPasswordAtServer() {
        startDemo();
        // A phone account with the old password is registered first, so recovery has an account to
        // change.
        registerPhone("oldpw123");
        press(R.id.loginBtn);
        Dialog d = latestDialog();
        click(d, "ftgame_login_home_forgetPwd");
        type(d, "ftgame_login_find_pwd_verificationCode", sendCode(d, "ftgame_login_find_pwd", PHONE));
        type(d, "ftgame_login_find_pwd_pwd", "newpw123");
        clearStatus();
        click(d, "ftgame_login_find_pwd_Btn");
        waitFor("login", () -> status().startsWith("登陆成功"));
        assertFalse(d.isShowing());
        assertEquals("3", last("mobile_vcode").get("type"));

        press(R.id.loginBtn);
        Dialog again = latestDialog();
        // After the reset, the old password is refused and the new one logs in.
        assertEquals("登陆失败 ： 密码错误", login(again, PHONE, "oldpw123"));
        assertTrue(login(again, PHONE, "newpw123").startsWith("登陆成功"));
    }

    @Test
    public void weakBindAsksAfterLoginUntilDoNotAskIsTicked() {
        // bind_mobile 1 shows an optional bind page after each login until its do-not-ask box is
        // ticked.
        server.settings().put("bind_mobile", "1");
        startDemo();
        registerAndLogin();
        Dialog d = loginSaved();
        assertTrue(d.isShowing());
        assertEquals("绑定手机", text(d, "ftgame_login_title"));
        click(d, "ftgame_login_close_btn");
        assertFalse(d.isShowing());
        Dialog again = loginSaved();
        assertTrue(again.isShowing());
        ((CheckBox) view(again, "ftgame_bindphone_tips")).setChecked(true);
        click(again, "ftgame_login_close_btn");
        assertFalse(loginSaved().isShowing());
        // Closing the optional page never sends a bind request.
        assertTrue(server.requests("bind_mobile").isEmpty());
    }

    @Test
    public void forcedBindCannotBeClosedAndBindsAtServer() {
        // bind_mobile 2 hides the close button and ignores back, although the login itself was
        // already reported as successful.
        server.settings().put("bind_mobile", "2");
        startDemo();
        registerAndLogin();
        Dialog d = loginSaved();
        assertEquals(View.GONE, view(d, "ftgame_login_close_btn").getVisibility());
        d.onBackPressed();
        step();
        assertTrue(d.isShowing());
        assertTrue(status().startsWith("登陆成功"));
        type(d, "ftgame_login_pb_verificationCode", sendCode(d, "ftgame_login_pb", PHONE));
        click(d, "ftgame_login_pb_btn");
        waitFor("bound", () -> !d.isShowing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bind request carries the phone and the current login token.
        assertEquals(PHONE, last("bind_mobile").get("phone"));
        assertEquals(token(), last("bind_mobile").get("access_token"));
    }

    @Test
    public void certificationShowsTipsThenFormAndServerChecksIdCard() {
        // certificate 1 opens the certification dialog after login; it shows tips first, and the
        // agree button leads to the form.
        server.settings().put("certificate", "1");
        startDemo();
        registerAndLogin();
        Dialog cert = latestDialog();
        assertTrue(cert instanceof CertificationDialog && cert.isShowing());
        click(cert, "ftgame_agree_Btn");
        type(cert, "ftgame_cert_name", "张三");
        type(cert, "ftgame_cert_userId", "110101199001011234");
        click(cert, "ftgame_cert_completeBtn");
        // The server rejects the first ID number, and the dialog stays open with its toast.
        waitFor("server answer", () -> "身份证号码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cert.isShowing());
        type(cert, "ftgame_cert_userId", "110101199001011237");
        click(cert, "ftgame_cert_completeBtn");
        waitFor("certified", () -> !cert.isShowing());
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", last("certificate").get("name"));
        assertEquals(token(), last("certificate").get("access_token"));
        loginSaved();
        assertFalse(latestDialog() instanceof CertificationDialog); // the server kept the record
    }

    @Test
    public void savedAccountsListFillsFormAndDeletes() {
        startDemo();
        registerAndLogin();
        press(R.id.loginBtn);
        Dialog d = latestDialog();
        // A second account is made through fast register, so the saved list holds two entries.
        click(d, "ftgame_login_home_fastRegister");
        waitFor("suggested account", () -> !text(d, "ftgame_login_reg_accountCod").isEmpty());
        click(d, "ftgame_login_reg_registerBtn");
        waitFor("second account", () -> server.requests("acount_reg").size() == 2 && !d.isShowing());

        press(R.id.loginBtn);
        Dialog form = latestDialog();
        // The arrow opens a popup list of the saved accounts.
        click(form, "ftgame_login_home_arrowR1");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());
        Map<String, String> first = server.requests("acount_reg").get(0);
        // The list order is not fixed, so the row holding the first registered account is found by
        // name.
        int row = rowName(list, 0).equals(first.get("uname")) ? 0 : 1;
        assertEquals(first.get("uname"), rowName(list, row));
        // Picking a row closes the popup and fills both the account and the password fields.
        list.performItemClick(null, row, 0);
        step();
        assertFalse(popup.isShowing());
        assertEquals(first.get("uname"), text(form, "ftgame_login_home_username"));
        assertEquals(first.get("pwd"), text(form, "ftgame_login_home_pwd"));

        // getView builds a fresh row view; tapping its delete view removes the account from the
        // adapter and the store.
        list.getAdapter().getView(row, null, list).findViewById(id("delete")).performClick();
        step();
        assertEquals(1, list.getAdapter().getCount());
        // A new AccountStore read shows the deletion was persisted: one account is left, and it is
        // not the deleted one.
        List<com.ft.sdk.msdk.model.login.Account> saved = new AccountStore(activity).getAccounts(activity);
        assertEquals(1, saved.size());
        assertNotEquals(first.get("uname"), saved.get(0).getVname());
    }

    @Test
    public void autoLoginLogsInAfterCountdownOrOpensLoginDialog() {
        // auto_login 1 makes change account show the auto-login dialog, which logs in by itself
        // after a countdown.
        server.settings().put("auto_login", "1");
        startDemo();
        String account = registerAndLogin();
        activity.findViewById(R.id.changeAccountBtn).performClick();
        Dialog auto = latestDialog();
        assertTrue(auto instanceof AutoLoginDialog && auto.isShowing());
        assertEquals(account, text(auto, "text_account"));
        assertTrue(server.requests("login").isEmpty());
        // No login is sent until the countdown ends; then the saved account logs in and the dialog
        // closes.
        waitFor("auto login", () -> status().startsWith("主动切换账号成功"));
        assertFalse(auto.isShowing());
        assertEquals(account, last("login").get("uname"));

        activity.findViewById(R.id.changeAccountBtn).performClick();
        Dialog second = latestDialog();
        // The change-account button closes the auto dialog and opens LoginDialog; after 4 s of
        // waiting, the login count has not grown.
        click(second, "btn_changeAccount");
        assertFalse(second.isShowing());
        assertTrue(latestDialog() instanceof LoginDialog && latestDialog().isShowing());
        long clicked = SystemClock.uptimeMillis();
        waitFor("countdown time", () -> SystemClock.uptimeMillis() > clicked + 4000);
        assertEquals(1, server.requests("login").size());
    }

    @Test
    public void changeAccountGivesNewTokenThatPayUses() {
        // auto_login 0 sends change account straight to LoginDialog, which is already filled with
        // the saved account.
        server.settings().put("auto_login", "0");
        startDemo();
        registerAndLogin();
        String first = token();
        press(R.id.changeAccountBtn);
        Dialog d = latestDialog();
        assertTrue(d instanceof LoginDialog);
        clearStatus();
        click(d, "ftgame_login_home_loginBtn");
        waitFor("change", () -> status().startsWith("主动切换账号成功"));
        // The switch gives a new token, and the next order uses it.
        assertNotEquals(first, token());
        assertEquals(token(), payToken());
    }

    /** Types the account and password into the login page, taps login and returns the demo's status. */
    private String login(Dialog d, String user, String pwd) {
        // The status is cleared first so that waitFor returns only on this login's answer.
        type(d, "ftgame_login_home_username", user);
        type(d, "ftgame_login_home_pwd", pwd);
        clearStatus();
        click(d, "ftgame_login_home_loginBtn");
        waitFor("login answer", () -> !status().isEmpty());
        return status();
    }

    /** Logs in with the saved account the login page is filled with. */
    private Dialog loginSaved() {
        // Waits for a success status, so it hangs until failure if the saved login is refused.
        press(R.id.loginBtn);
        Dialog d = latestDialog();
        clearStatus();
        click(d, "ftgame_login_home_loginBtn");
        waitFor("login", () -> status().startsWith("登陆成功"));
        return d;
    }

    private Dialog phoneRegisterPage() {
        press(R.id.loginBtn);
        Dialog d = latestDialog();
        click(d, "ftgame_login_reg_phoneRegister");
        return d;
    }

    private void registerPhone(String pwd) {
        Dialog d = phoneRegisterPage();
        submitPhone(d, sendCode(d, "ftgame_login_phonereg", PHONE), pwd);
        waitFor("phone login", () -> status().startsWith("登陆成功"));
    }

    private void submitPhone(Dialog d, String code, String pwd) {
        type(d, "ftgame_login_phonereg_verificationCode", code);
        type(d, "ftgame_login_phonereg_pwd", pwd);
        clearStatus();
        click(d, "ftgame_login_phonereg_loginBtn");
    }

    /** Asks for an SMS code on the page whose ids start with page; returns the code the server sent. */
    private String sendCode(Dialog d, String page, String phone) {
        type(d, page + "_userPhone", phone);
        click(d, page + "_getVerificationCode");
        // The button turns disabled once the SMS request is answered and the countdown starts; the
        // code is then taken from what the server recorded for the phone.
        waitFor("sms code", () -> !view(d, page + "_getVerificationCode").isEnabled());
        return server.lastSmsCode(phone);
    }

    /** Taps pay and returns the access token the order reached the server with. */
    private String payToken() {
        // The order count is taken first, so waitFor can tell when a new order has arrived.
        int orders = server.requests("order").size();
        press(R.id.payBtn);
        waitFor("order", () -> server.requests("order").size() > orders);
        return last("order").get("access_token");
    }

    private String token() {
        // The token is the word after "token:" and a newline in the status text; the test fails if
        // there is none.
        Matcher m = Pattern.compile("token:\n(\\w+)").matcher(status());
        assertTrue(status(), m.find());
        return m.group(1);
    }

    private Map<String, String> last(String name) {
        List<Map<String, String>> list = server.requests(name);
        // Returns the newest recorded request of that name; an empty list throws.
        return list.get(list.size() - 1);
    }

    private void clearStatus() {
        ((TextView) activity.findViewById(R.id.demo_toast)).setText("");
    }

    private void assertAgreementOpens(Dialog page) throws Exception {
        click(page, "ftgame_login_user_agreement");
        Dialog agreement = latestDialog();
        assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());
        // The agreement dialog loads the stub server's user_agreement path into its web view.
        assertEquals("http://127.0.0.1:" + port() + "/v1/user_agreement",
                shadowOf((WebView) view(agreement, "ftgame_webview_notice")).getLastLoadedUrl());
        click(agreement, "ftgame_login_close");
        assertFalse(agreement.isShowing());
    }

    private int id(String name) {
        // Resolves a view id by resource name in the activity's package; getIdentifier gives 0
        // when no such id exists.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private String rowName(ListView list, int position) {
        // Builds a fresh row view for the position and reads its account text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id("account"))).getText()
                .toString();
    }
}
