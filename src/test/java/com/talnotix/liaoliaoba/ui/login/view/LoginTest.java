package com.talnotix.liaoliaoba.ui.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.netease.nimlib.sdk.NimHub;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.home.MainActivity;
import com.talnotix.liaoliaoba.ui.user.view.HelpActivity;
import com.tormeria.AppSettings;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import backend.Account;
import backend.PhotoRoutes;
import okhttp3.Dispatcher;

/** The login screen: its field checks, a login by phone and password, and its other buttons. */
public class LoginTest extends AppTestBase {

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void fill(LoginActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_checkNo)).setText(pwd);
    }

    /** Taps 登录; waits out the screen's half-second guard against double taps first */
    private static void submit(LoginActivity login) throws InterruptedException {
        Thread.sleep(600);
        login.findViewById(R.id.btn_ok).performClick();
    }

    private static Intent nextStarted(LoginActivity login) {
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void fieldChecksToastAndSendNothing() throws Exception {
        LoginActivity login = open();
        String[][] cases = {
                // phone, password, toast (the first with the agreement not ticked)
                {"13900000003", "secret1", "您还没有同意用户协议和隐私政策"},
                {"", "secret1", "请输入手机号"},
                {"1390000000", "secret1", "请输入正确的手机号码"},
                {"13900000003", "", "请输入密码"},
                {"13900000003", "12345", "请输入正确的密码"},
        };
        for (String[] c : cases) {
            fill(login, c[0], c[1]);
            submit(login);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            if (c == cases[0]) {
                login.findViewById(R.id.iv_protocol).performClick();
            }
        }
        fill(login, "13900000003", "secret1");
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(login);
        assertEquals("网络连接不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        assertEquals(List.of(), server.requestLog());
    }

    @Test
    public void loginStoresSessionLogsInImAndOpensCompleteInfo() throws Exception {
        Account account = server.store().seedAccount("13900000004", "secret1");
        LoginActivity login = open();
        login.findViewById(R.id.iv_protocol).performClick();
        fill(login, "13900000004", "secret1");
        submit(login);

        Intent next = nextStarted(login);
        assertEquals(CompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.userid, AppSettings.get("userid"));
        assertEquals(account.userid, AppSettings.get("httpid"));
        assertEquals(account.token, AppSettings.get("Token"));
        assertEquals(account.imToken, AppSettings.get("im_token"));
        assertEquals(account.unicode.substring(0, 49), AppSettings.get("login_unicode"));
        assertEquals("0", AppSettings.get("isfull"));
        assertEquals("0", AppSettings.get("shield"));
        assertEquals("13900000004", AppSettings.get("login_phone"));
        assertNotEquals("secret1", AppSettings.get("login_password"));
        assertEquals("secret1", new String(Base64.getDecoder().decode(AppSettings.get("login_password")), StandardCharsets.UTF_8));
        assertEquals(account.accid, NimHub.getAccount());
        assertEquals(account.imToken, NimHub.getToken());

        // Next time the screen comes filled in
        LoginActivity again = open();
        assertEquals("13900000004", ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.et_checkNo)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServerMessageCompleteProfileOpensMain() throws Exception {
        Account account = server.store().seedAccount("13900000005", "secret1");
        account.set("Nickname", "Mia").set("Isok", "1");
        LoginActivity login = open();
        login.findViewById(R.id.iv_protocol).performClick();
        fill(login, "13900000005", "secret2");
        submit(login);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", AppSettings.get("Token"));
        assertNull(NimHub.getAccount());

        fill(login, "13900000005", "secret1");
        submit(login);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("1", AppSettings.get("isfull"));
    }

    @Test
    public void registerWithTheSmsCodeThenLogInToCompleteTheProfile() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.tx_register).performClick();
        RegiterActivity register = Robolectric.buildActivity(RegiterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        fillCodeForm(register, "13900000006", "000000", "secret6");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().byPhone("13900000006"));

        fillCodeForm(register, "13900000006", null, "secret6");
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store().byPhone("13900000006").get("Isok"));
        Intent back = shadowOf(register).getNextStartedActivity();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertEquals("secret6", ((EditText) again.findViewById(R.id.et_checkNo)).getText().toString());
        again.findViewById(R.id.iv_protocol).performClick();
        submit(again);
        assertEquals(CompleteInfoActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void resetPasswordIsShownOnTheLoginScreenAndReplacesTheOldOne() throws Exception {
        server.store().seedAccount("13900000007", "secret1");
        LoginActivity login = open();
        login.findViewById(R.id.iv_protocol).performClick();
        login.findViewById(R.id.tv_f).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        ForgetPswActivity reset = Robolectric.buildActivity(ForgetPswActivity.class, forgot).setup().get();
        fillCodeForm(reset, "13900000008", null, "secret2");
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        fillCodeForm(reset, "13900000007", null, "secret2");
        waitFor(reset::isFinishing);
        assertEquals("重置密码成功，请牢记新密码", ShadowToast.getTextOfLatestToast());
        shadowOf(login).receiveResult(forgot, Activity.RESULT_OK, null);
        assertEquals("secret2", ((EditText) login.findViewById(R.id.et_checkNo)).getText().toString());
        fill(login, "13900000007", "secret1");
        submit(login);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        fill(login, "13900000007", "secret2");
        submit(login);
        assertEquals(CompleteInfoActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /** Fills a register or reset form and submits it; a null code is asked for and the one the server sent is typed */
    private void fillCodeForm(Activity screen, String phone, String code, String pwd) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        if (code == null) {
            screen.findViewById(R.id.btn_checkno).performClick();
            waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
            code = PhotoRoutes.of(server).code(phone);
        }
        ((EditText) screen.findViewById(R.id.et_chek)).setText(code);
        ((EditText) screen.findViewById(R.id.et_pw)).setText(pwd);
        ShadowToast.reset();
        screen.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void otherButtonsOpenTheirScreensOrSignIn() throws Exception {
        UMShareAPI.authAttempts.clear();
        LoginActivity login = open();
        ShadowActivity shadow = shadowOf(login);

        // QQ, WeChat and Sina ask the sign-in service, once the agreement is ticked
        login.findViewById(R.id.login_qq).performClick();
        assertEquals("您还没有同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), UMShareAPI.authAttempts);
        login.findViewById(R.id.iv_protocol).performClick();
        login.findViewById(R.id.login_qq).performClick();
        login.findViewById(R.id.login_wx).performClick();
        login.findViewById(R.id.login_sina).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 4);
        assertEquals(List.of(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA), UMShareAPI.authAttempts);
        assertEquals("失败：SINA not installed", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), server.requestLog());

        login.findViewById(R.id.tx_register).performClick();
        assertEquals(RegiterActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_f).performClick();
        ShadowActivity.IntentForResult forgot = shadow.getNextStartedActivityForResult();
        assertEquals(ForgetPswActivity.class.getName(), forgot.intent.getComponent().getClassName());
        assertEquals(200, forgot.requestCode);

        // The two links of the agreement line open their pages
        TextView protocol = login.findViewById(R.id.tv_protocol);
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(protocol);
        Intent agreement = shadow.getNextStartedActivity();
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals(server.url() + "/registexy/" + BApplication.appCode + "/", agreement.getStringExtra("url"));
        links[1].onClick(protocol);
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals(server.url() + "/privacyxy/" + BApplication.appCode + "/?channeid=" + BApplication.channelId,
                privacy.getStringExtra("url"));
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, privacy).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.nav_tv_title)).getText().toString());
        assertEquals(privacy.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
