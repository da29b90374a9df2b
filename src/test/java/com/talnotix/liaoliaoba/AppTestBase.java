package com.talnotix.liaoliaoba;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.netease.nimlib.sdk.NimHub;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.ui.login.presenter.LoginPresenter;
import com.talnotix.liaoliaoba.ui.login.view.ILoginView;
import com.tormeria.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.function.BooleanSupplier;

import backend.Account;
import backend.BackendServer;

/**
 * The app under Robolectric with the backend stand-in on loopback; "host" and "check_host" point at it.
 */
@RunWith(AppTestBase.Runner.class)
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

    /** An account with a complete profile (and the given fields: key, value, ...), logged in through LoginPresenter as the login screen does */
    protected Account loggedIn(String phone, String nickname, String sex, String... fields) {
        Account account = server.store().seedAccount(phone, "secret1");
        account.set("Nickname", nickname).set("Sex", sex).set("Isok", "1");
        for (int i = 0; i < fields.length; i += 2) {
            account.set(fields[i], fields[i + 1]);
        }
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

    /** A finger across the view: down at the first x, moving through the others, up at the last, 50 ms apart */
    public static void swipe(View view, float... xs) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50L, action, xs[i], view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until no request is in flight and the answers have been handled */
    public static void waitForRequests() {
        okhttp3.Dispatcher dispatcher = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** EventBus's default bus is static: screens of earlier tests would still be subscribed to it */
    @Before
    public void freshEventBus() throws Exception {
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Leaves ObjectBox to the test's own class loader: its native library loads once, whatever the sandbox */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("io.objectbox").build();
        }
    }
}
