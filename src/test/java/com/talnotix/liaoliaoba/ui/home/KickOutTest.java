package com.talnotix.liaoliaoba.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.lzy.okgo.OkGo;
import com.netease.nimlib.sdk.NimHub;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.login.view.LoginActivity;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;

/** Kicked out by the IM or logged out with APP_QUIT: the session ends on the login screen. */
public class KickOutTest extends AppTestBase {

    /** The login screen MainActivity opened; the session stays ended once every request has been answered */
    private Intent loggedOutTo(MainActivity main) {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> main.isFinishing() && calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        Intent next = null;
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            next = i.getComponent() != null ? i : next; // skips the system's permission request
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", AppSettings.get("userid"));
        assertEquals("", AppSettings.get("Token"));
        assertNull(NimHub.getAccount());
        assertEquals(1, server.requestLog().stream().filter(r -> r.endsWith(ApiPaths.LOGIN)).count());
        return next;
    }

    @Test
    public void kickedOutOpensLoginWithItsNotice() {
        loggedIn("13900000006", "Mia", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the screen's first requests and those their answers start are over before the kick
        waitForRequests();
        waitForRequests();

        NimHub.kick(4); // this account logged in on a computer
        Intent next = loggedOutTo(main);
        assertEquals(BApplication.context.getString(R.string.kick_out), ShadowToast.getTextOfLatestToast());
        assertTrue(next.getBooleanExtra("KICK_OUT", false));

        Robolectric.buildActivity(LoginActivity.class, next).setup();
        ShadowAlertDialog notice = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals(BApplication.context.getString(R.string.kickout_notify), notice.getTitle().toString());
        assertEquals(BApplication.context.getString(R.string.kickout_content, "电脑端"), notice.getMessage().toString());
    }

    @Test
    public void appQuitOpensLoginWithoutNotice() {
        loggedIn("13900000007", "Mia", "1");
        Intent quit = new Intent(BApplication.context, MainActivity.class).putExtra("APP_QUIT", true);
        // It finishes in onCreate, so Android runs none of the later lifecycle steps
        MainActivity main = Robolectric.buildActivity(MainActivity.class, quit).create().get();

        Intent next = loggedOutTo(main);
        assertFalse(next.getBooleanExtra("KICK_OUT", true));
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertNull(ShadowAlertDialog.getLatestDialog());
    }
}
