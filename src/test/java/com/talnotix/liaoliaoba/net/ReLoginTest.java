package com.talnotix.liaoliaoba.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.bean.response.HelloResponse;
import com.talnotix.liaoliaoba.bean.response.NoticeBean;
import com.talnotix.liaoliaoba.ui.home.presenter.MainPresenter;
import com.talnotix.liaoliaoba.ui.home.view.MainView;
import com.talnotix.liaoliaoba.ui.login.view.LoginActivity;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Account;

/** An expired token: the app logs in again by itself and carries on; if it cannot, the login screen opens. */
public class ReLoginTest extends AppTestBase {

    private static final MainView NO_VIEW = new MainView() {
        public void loginError() {
        }

        public void showNotice(NoticeBean bean) {
        }

        public void showHello(HelloResponse hello) {
        }

        public void sendHelloSuccess() {
        }

        public void onHelloCount(String count) {
        }

        public void loadChatList(List<String> list) {
        }
    };

    @Test
    public void expiredTokenLogsInSilentlyElseOpensLogin() {
        Account account = loggedIn("13900000008", "Mia", "1");
        Application app = RuntimeEnvironment.getApplication();
        MainPresenter presenter = new MainPresenter(BApplication.context, NO_VIEW);

        String oldToken = account.token;
        server.store().expireToken(account.userid);
        account.set("Money", "88");
        presenter.getPersonInfo();
        waitFor(() -> "88".equals(AppSettings.get("money")));
        assertNotEquals(oldToken, account.token);
        assertEquals(account.token, AppSettings.get("Token"));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The password was changed elsewhere: the silent login fails
        server.store().expireToken(account.userid);
        account.password = "changed1";
        account.set("Money", "99");
        int before = server.requestLog().size();
        presenter.getPersonInfo();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(List.of("POST " + ApiPaths.USER_INFO, "POST " + ApiPaths.LOGIN),
                server.requestLog().subList(before, server.requestLog().size()));
        assertEquals("88", AppSettings.get("money"));
    }
}
