package com.talnotix.liaoliaoba.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.session.extension.CustomAttachment;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.talnotix.liaoliaoba.AppTestBase;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.database.UserChatInfo;
import com.talnotix.liaoliaoba.database.UserChatInfo_;
import com.talnotix.liaoliaoba.ui.home.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import backend.Account;
import io.objectbox.Box;

/**
 * The messages tab (NewsFragment): recent chats with profiles (MessagePresenter), opening a chat,
 * the custom IM messages, and the friends and fans lists (NewFoucusFragment).
 */
public class MessagesTabTest extends AppTestBase {

    private Account amy;
    private Account bob;
    private MainActivity main;

    private void seedAmyAndBob() {
        amy = server.store().seedAccount("13900000002", "pw").set("Nickname", "Amy").set("Isok", "1");
        bob = server.store().seedAccount("13900000003", "pw").set("Nickname", "Bob").set("Isok", "1");
    }

    /** Amy and Bob have written to the logged-in Tom; Amy's profile is already stored on the phone. */
    private ListView openChats() {
        seedAmyAndBob();
        return openChats(bob.accid, "hi from Bob");
    }

    /** Amy, whose profile is already stored on the phone, and then the other account have written to the logged-in Tom. */
    private ListView openChats(String other, String text) {
        loggedIn("13900000001", "Tom", "2");
        UserChatInfo stored = new UserChatInfo();
        stored.accid = amy.accid;
        stored.userid = amy.userid;
        stored.nickname = "Amy (stored)";
        chatInfos().put(stored);
        NimHub.receive(amy.accid, "hi from Amy");
        NimHub.receive(other, text);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_lay02).performClick();
        return main.findViewById(R.id.lv_recent);
    }

    private static Box<UserChatInfo> chatInfos() {
        return ((BApplication) BApplication.mContext).getBoxStore().boxFor(UserChatInfo.class);
    }

    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recentChatsShowStoredAndFetchedProfiles() {
        ListView list = openChats();
        waitFor(() -> list.getAdapter().getCount() == 2 && "Bob".equals(row(list, 0, R.id.tv_name)));
        assertEquals("hi from Bob", row(list, 0, R.id.tv_content));
        assertEquals("Amy (stored)", row(list, 1, R.id.tv_name));
        // only Bob was asked for, and his answer is stored for next time
        assertEquals(1, Collections.frequency(server.requestLog(), "POST /user/accidinfo/"));
        UserChatInfo fetched = chatInfos().query().equal(UserChatInfo_.accid, bob.accid,
                io.objectbox.query.QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
        assertEquals("Bob", fetched.nickname);

        NimHub.receive(amy.accid, "Amy again");
        waitFor(() -> "Amy again".equals(row(list, 0, R.id.tv_content)));
        assertEquals("Amy (stored)", row(list, 0, R.id.tv_name));
    }

    @Test
    public void storedProfileShowsWhenTheServerKnowsNoneOfTheOthers() {
        seedAmyAndBob();
        ListView list = openChats("bingo9999", "hi from a closed account");
        waitFor(() -> list.getAdapter().getCount() == 2 && "Amy (stored)".equals(row(list, 1, R.id.tv_name)));
        assertEquals("bingo9999", row(list, 0, R.id.tv_name));
    }

    @Test
    public void rowOpensTheChat() {
        ListView list = openChats();
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob.accid, chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    @Test
    public void serverErrorReachesNetError() {
        loggedIn("13900000001", "Tom", "2");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_lay02).performClick();
        server.stop();
        NimHub.receive("bingo2002", "hello");
        waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void customMessagesComeBackAsTheirClasses() {
        loggedIn("13900000001", "Tom", "2");
        GiftAttachment gift = new GiftAttachment();
        gift.setTime(1700000000000L);
        gift.setGiftId("4");
        gift.setGiftTitle("钻戒");
        gift.setGiftUrl("http://gift/4.png");
        gift.setGiftNums("2");
        SystemTextAttachment system = new SystemTextAttachment();
        system.setFromid("3");
        system.setMsg("欢迎");
        system.setName("系统");
        system.setNewsid("12");
        system.setTarget("bingo://ui_pay");
        system.setTime("2024-01-01");
        GraphicAttachment graphic = new GraphicAttachment();
        graphic.setImage("http://img/1.png");
        graphic.setMsg("活动");
        graphic.setTarget("http://event");
        graphic.setTime("2024-01-02");
        EarnAttachment earn = new EarnAttachment();
        earn.setPaymark("P1");
        earn.setPorid("O1");
        earn.setAppid("A1");
        earn.setTitle("任务");
        earn.setSubtitle("副标题");
        earn.setDesc("详情");
        earn.setIco("shop");
        earn.setPaytype("1");
        earn.setMoney("10");
        earn.setRatio("100");
        earn.setChooseid("2");
        earn.setTags("a,b");
        earn.setCash("5");
        earn.setLabel("奖励");
        for (CustomAttachment sent : new CustomAttachment[]{gift, system, graphic, earn}) {
            IMMessage received = NimHub.receive("bingo2002", sent);
            assertSame(sent.getClass(), received.getAttachment().getClass());
            assertEquals(sent.toJson(false), received.getAttachment().toJson(false));
        }
    }

    @Test
    public void friendsTabListsFollowsAndFansPageListsFans() {
        server.store().setSystem("Shield", "1");
        seedAmyAndBob();
        Account tom = loggedIn("13900000001", "Tom", "2");
        tom.follows.add(amy.userid);
        bob.follows.add(tom.userid);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.tab_lay04).performClick();
        ListView friends = main.findViewById(R.id.lv_focus);
        waitFor(() -> friends.getAdapter().getCount() == 1);
        assertEquals("Amy", row(friends, 0, R.id.tv_name));

        main.findViewById(R.id.tab_lay02).performClick();
        main.findViewById(R.id.tv_tab_fans).performClick();
        View page = main.findViewById(R.id.news_child);
        waitFor(() -> page.getVisibility() == View.VISIBLE && page.findViewById(R.id.lv_focus) != null
                && ((ListView) page.findViewById(R.id.lv_focus)).getAdapter().getCount() == 1);
        assertEquals("Bob", row(page.findViewById(R.id.lv_focus), 0, R.id.tv_name));
    }
}
