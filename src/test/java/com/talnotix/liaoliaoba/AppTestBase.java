package com.talnotix.liaoliaoba;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.sdk.NimHub;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.ui.login.presenter.LoginPresenter;
import com.talnotix.liaoliaoba.ui.login.view.ILoginView;
import com.tormeria.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import backend.Account;
import backend.BackendServer;

/**
 * The app under Robolectric with the backend stand-in on loopback; "host" and "check_host" point at it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected BackendServer server;

    @Before
    public void startServer() {
        NimHub.reset();
        UserManager.getInstance().setLoginInfo(null);
        server = BackendServer.start();
        AppSettings.put("host", server.url());
        AppSettings.put("check_host", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; answers arrive from other threads */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** An account with a complete profile, logged in through LoginPresenter as the login screen does */
    protected Account loggedIn(String phone, String nickname, String sex) {
        Account account = server.store().seedAccount(phone, "secret1");
        account.set("Nickname", nickname).set("Sex", sex).set("Isok", "1");
        boolean[] done = new boolean[1];
        new LoginPresenter(new ILoginView() {
            @Override
            public void showSuccess() {
                done[0] = true;
            }
        }, BApplication.context).login(phone, "secret1", "");
        waitFor(() -> done[0]);
        return account;
    }

    /** EventBus's default bus is static: screens of earlier tests would still be subscribed to it */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
