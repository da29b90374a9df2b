package com.talnotix.liaoliaoba.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.utils.DeviceUtils;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import backend.Account;

/** AuthInterceptor signs every request and, on HTTP 888, logs in again and retries with the new token. */
public class AuthInterceptorTest extends AppTestBase {

    private static final String WHO = "/test/whoami/";

    @Test
    public void signsRequestsAndRetriesAfterSilentReLogin() throws Exception {
        Account account = loggedIn("13900000002", "Mia", "1");
        // A private path: reached only with a valid BINGO-USERID and BINGO-TOKEN pair
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        server.route(WHO, false, req -> {
            seen.add(req.header("BINGO-USERID") + " " + req.header("BINGO-TOKEN"));
            return req.account.userid;
        });

        ResponseCallbackTest.Answer first = ResponseCallbackTest.post(WHO, null);
        assertEquals(account.userid, first.values);
        assertEquals(account.userid + " " + account.token, seen.get(0));
        assertTrue(server.lastUserAgent().contains("Brand/liaoliaoba;"));
        assertTrue(server.lastUserAgent().contains("Channels/" + BApplication.channel + ";"));
        assertEquals(DeviceUtils.getDeviceId(BApplication.context) + "$13900000002",
                new String(Base64.getDecoder().decode(server.lastAuthorization()), StandardCharsets.UTF_8));

        // The token expires: 888, a login with the stored phone and password, the same call again
        String oldToken = account.token;
        server.store().expireToken(account.userid);
        int before = server.requestLog().size();
        ResponseCallbackTest.Answer retried = ResponseCallbackTest.post(WHO, null);
        assertNull(retried.error);
        assertEquals(account.userid, retried.values);
        assertEquals(List.of("POST " + WHO, "POST " + ApiPaths.LOGIN, "POST " + WHO),
                server.requestLog().subList(before, server.requestLog().size()));
        assertNotEquals(oldToken, account.token);
        assertEquals(account.userid + " " + account.token, seen.get(1));
        assertEquals(account.token, AppSettings.get("Token"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
