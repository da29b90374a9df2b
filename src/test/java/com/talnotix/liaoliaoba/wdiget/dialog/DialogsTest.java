package com.talnotix.liaoliaoba.wdiget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.bean.UserInfo;
import com.talnotix.liaoliaoba.ui.pay.view.OpenSpecialRightAct;
import com.talnotix.liaoliaoba.ui.user.view.HelpActivity;
import com.tormeria.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Account;
import backend.HomeRoutes;

/** Job 4: the dialogs from other versions, each shown by a short call. */
public class DialogsTest extends AppTestBase {

    private Activity act;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void host() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callDialogShowsThePersonAndDials() {
        CallDialog dialog = new CallDialog(act);
        dialog.setName("小红");
        dialog.setPhone("13900000000");
        dialog.setHeadImage("", R.drawable.use_head);
        dialog.show();
        assertEquals("小红", ((TextView) dialog.findViewById(R.id.fname)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.fhead)).getDrawable());
        dialog.findViewById(R.id.call_phone).performClick();
        Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000000", call.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstInstallLinksOpenHelpAndButtonsReachTheListener() {
        FirstInstallDialog dialog = new FirstInstallDialog(act);
        dialog.setClickItemListener(new FirstInstallDialog.ClickItemListener() {
            public void cancel() {
                heard.add("cancel");
            }

            public void ok() {
                heard.add("ok");
            }
        });
        dialog.show();
        TextView content = dialog.findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        Map<String, String> opened = new HashMap<>();
        for (ClickableSpan link : links) {
            link.onClick(content);
            Intent help = shadowOf(act).getNextStartedActivity();
            assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
            opened.put(help.getStringExtra("title"), help.getStringExtra("url"));
        }
        assertTrue(opened.get("用户协议").startsWith(server.url() + "/registexy/"));
        assertTrue(opened.get("隐私政策").startsWith(server.url() + "/privacyxy/"));

        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("cancel", "ok"), heard);
    }

    @Test
    public void exchargeHistoryListsStoredRowsAndHandsBackThePick() {
        AppSettings.put("excharge_history", "");
        new ExchargeHistoryDialog(act).show();
        assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());

        AppSettings.put("excharge_history", "a@x.com,张三,支付宝#b@y.com,李四,微信");
        ExchargeHistoryDialog dialog = new ExchargeHistoryDialog(act);
        dialog.setOnDialogListener((s, s1, s2) -> heard.add(s + "|" + s1 + "|" + s2));
        dialog.show();
        idle();
        RecyclerView rows = dialog.findViewById(R.id.recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        View second = rows.getChildAt(1);
        assertEquals("b@y.com", ((TextView) second.findViewById(R.id.tv_account)).getText().toString());
        second.performClick();
        assertEquals(Arrays.asList("b@y.com|李四|微信"), heard);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void goldDialogOpensOpenSpecialRight() {
        GoldDialog dialog = new GoldDialog(act);
        dialog.show();
        dialog.findViewById(R.id.iv_ok).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(OpenSpecialRightAct.class.getName(), open.getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void hangUpRepliesReachTheListener() {
        for (int id : new int[]{R.id.tv1, R.id.tv2}) {
            HangUpDialog dialog = new HangUpDialog(act);
            dialog.setClickItemListener(heard::add);
            dialog.show();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(Arrays.asList("请稍等，一会儿给你打过去", "我现在有事，不方便开始聊天"), heard);
    }

    @Test
    public void hintLogoutAndToastDialogsShowTheirTextsAndReachTheirListeners() {
        HintDialog hint = new HintDialog(act).setClickItemListener(new HintDialog.ClickItemListener() {
            public void cancel() {
                heard.add("cancel");
            }

            public void ok() {
                heard.add("ok");
            }
        });
        hint.setTitle("提示").setContent("确定吗？").setButton("知道了").show();
        assertEquals(View.GONE, hint.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("知道了", ((TextView) hint.findViewById(R.id.tv_ok)).getText().toString());
        hint.findViewById(R.id.tv_ok).performClick();
        assertFalse(hint.isShowing());

        LogoutDialog logout = new LogoutDialog(act);
        logout.setOnItemClick(() -> heard.add("logout"));
        logout.show();
        logout.findViewById(R.id.tv_logout).performClick();
        assertTrue(logout.isShowing());
        logout.findViewById(R.id.btn_close).performClick();
        assertFalse(logout.isShowing());
        assertEquals(Arrays.asList("ok", "logout"), heard);

        ToastDialog toast = new ToastDialog(act);
        toast.setText("已复制");
        toast.show();
        assertEquals("已复制", ((TextView) toast.findViewById(R.id.load_lable)).getText().toString());
        assertEquals(View.GONE, toast.findViewById(R.id.load_progressbar).getVisibility());
    }

    @Test
    public void oldHelloRecomdDialogSendsToTheUsersStillSelected() {
        Account me = loggedIn("13800000003", "阿强", "2");
        Account a = server.store().seedAccount("13800000004", "secret1");
        Account b = server.store().seedAccount("13800000005", "secret1");
        Gson gson = new Gson();
        List<UserInfo> users = new ArrayList<>();
        for (Account u : new Account[]{a, b}) {
            users.add(gson.fromJson("{\"Userid\":\"" + u.userid + "\",\"Nickname\":\"n" + u.userid + "\",\"Sex\":\"1\"}", UserInfo.class));
        }
        HelloRecomdDialog dialog = new HelloRecomdDialog(act, users);
        dialog.show();
        idle();
        RecyclerView grid = dialog.findViewById(R.id.recyclerview);
        grid.getChildAt(0).findViewById(R.id.rl_img).performClick(); // the first is no longer picked
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("您还没有输入打招呼内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.editText)).setText("你好呀");
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        HomeRoutes.Greeting sent = HomeRoutes.of(server).greetings().get(0);
        assertEquals(me.userid, sent.from());
        assertEquals(Arrays.asList(b.userid), sent.to());
        assertEquals("你好呀", sent.message());
    }
}
