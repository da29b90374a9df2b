package com.talnotix.liaoliaoba.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talnotix.liaoliaoba.AppTestBase;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;

import org.json.JSONObject;
import org.junit.Test;

import backend.Account;

/** ResponseCallback sorts the server's envelope: Values to onSuccess, a refusal's Message to onError. */
public class ResponseCallbackTest extends AppTestBase {

    /** Records what ResponseCallback hands on */
    static class Answer extends ResponseCallback {
        volatile String values;
        volatile String error;
        volatile boolean netError;

        @Override
        protected void onSuccess(String response) {
            values = response;
        }

        @Override
        protected void onError(String message) {
            error = message;
        }

        @Override
        public void onNetError() {
            netError = true;
        }

        boolean done() {
            return values != null || error != null || netError;
        }
    }

    static Answer post(String path, JSONObject json) {
        Answer answer = new Answer();
        ApiClient.getInstance().postJson(null, path, json, answer);
        waitFor(answer::done);
        return answer;
    }

    @Test
    public void envelopeGoesToOnSuccessOrOnError() throws Exception {
        Account account = server.store().seedAccount("13900000001", "secret1");

        Answer ok = post(ApiPaths.LOGIN, new JSONObject().put("user", "13900000001").put("upwd", "secret1"));
        assertNull(ok.error);
        assertEquals(account.userid, new JSONObject(ok.values).getString("Userid"));
        assertEquals(account.token, new JSONObject(ok.values).getString("Token"));

        Answer refused = post(ApiPaths.LOGIN, new JSONObject().put("user", "13900000001").put("upwd", "wrong1"));
        assertNull(refused.values);
        assertEquals("账号或密码错误", refused.error);

        // Nothing listens there: the connection fails
        AppSettings.put("host", "http://127.0.0.1:1");
        Answer unreachable = post(ApiPaths.LOGIN, new JSONObject());
        assertTrue(unreachable.netError);
        assertNull(unreachable.values);
        assertNull(unreachable.error);
    }
}
