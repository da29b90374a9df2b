package com.talnotix.liaoliaoba.ui.message.presenter;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.b.e;
import com.talnotix.liaoliaoba.b.m;
import com.talnotix.liaoliaoba.database.UserChatInfo;
import com.talnotix.liaoliaoba.database.UserChatInfo_;
import com.talnotix.liaoliaoba.net.c;
import com.talnotix.liaoliaoba.net.f;
import com.talnotix.liaoliaoba.ui.message.bean.AccidBean;
import com.talnotix.liaoliaoba.ui.message.bean.AccidInfo;
import com.talnotix.liaoliaoba.ui.message.view.IMessageView;
import com.talnotix.liaoliaoba.utils.d.a_2;
import com.talnotix.liaoliaoba.utils.n;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessagePresenter {
    private IMessageView mView;
    private Context mContext;


    public MessagePresenter(Context context, IMessageView messageView) {
        this.mContext = context;
        mView = messageView;


    }

    /**
     * Runs on a new thread, so mView callbacks arrive off the main thread. Contacts already stored
     * locally are reused, and only the missing ones are requested from the server.
     */
    public void getAccidInfo(List<RecentContact> list) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                a_2.a().a("正在请求accid用户信息 ----" + list.size());
                // Collects comma-terminated ids, e.g. "a1,b2,". It stays empty only when every
                // contact was found locally.
                String needRequest = "";
                List<AccidInfo> finalList = new ArrayList<>();

                io.objectbox.a_2<UserChatInfo> mDao = ((BApplication) (BApplication.mContext)).getBoxStore().c(UserChatInfo.class);
                for (int i = 0; i < list.size(); i++) {
                    UserChatInfo accidInfo = mDao.e().a(UserChatInfo_.accid, list.get(i).getContactId()).b().c();
                    // A contact is requested again when no row exists or when n.a flags the row's
                    // accid.
                    if (accidInfo == null || n.a(accidInfo.accid)) {
                        needRequest += list.get(i).getContactId() + ",";
                    } else {
                        // The accid comes from the contact, not the row. Age, sex and isvip are
                        // turned into strings.
                        finalList.add(new AccidInfo(list.get(i).getContactId(), accidInfo.userid, accidInfo.nickname, accidInfo.icon
                                , accidInfo.age + "", accidInfo.sex + "", accidInfo.vorates, accidInfo.vostatus, accidInfo.virates, accidInfo.vistatus
                                , accidInfo.chat, accidInfo.isauth, accidInfo.isvip + "", accidInfo.getSecretphoto(), accidInfo.getSecretvideo(), accidInfo.getStatus()));
                    }
                }
                a_2.a().a("需要请求的user：" + needRequest);
                // Everything was cached, so no request is made. Status and Message stay null in
                // the bean delivered here.
                if (needRequest.length() == 0) {
                    AccidBean accidBean = new AccidBean();
                    accidBean.setUserinfo(finalList);
                    mView.loadListData(accidBean);
                } else {
                    try {
                        JSONObject obj = new JSONObject();

                        obj.put("accid", needRequest);

                        a_2.a().a("正在请求accid用户信息 obj ：" + obj.toString());

                        // Blocking request made on this worker thread.
                        f<AccidBean> result = c.a().a(m.aa, obj, new f<AccidBean>() {
                        }, "", "URL_ACCID_INFO");

                        a_2.a().a("accid用户信息ok=== res: " + result);
                        if (result != null && result.isSuccess()) {
                            a_2.a().a("accid用户信息ok=== res: " + result.getValues());

                            // A success carrying no users calls no view method, so cached entries
                            // gathered above are not delivered either.
                            if (result.getValues() != null && result.getValues().getUserinfo() != null && result.getValues().getUserinfo().size() > 0) {
                                List<AccidInfo> mList = result.getValues().getUserinfo();
                                for (int i = 0; i < mList.size(); i++) {
                                    mList.get(i).setAccid("bingo" + mList.get(i).getUserid());
                                }
                                // Cached entries come first and fetched ones follow, whatever the
                                // order of list.
                                finalList.addAll(mList);

                                result.getValues().setUserinfo(finalList);
                                // The view is updated before the database writes, so an exception
                                // while saving is caught without affecting what was shown.
                                mView.loadListData(result.getValues());

                                Map<String, Object> params1 = new HashMap<>();
                                for (int i = 0; i < mList.size(); i++) {
                                    params1.put("userid", mList.get(i).getUserid());

                                    io.objectbox.a_2<UserChatInfo> mDao1 = ((BApplication) (BApplication.mContext)).getBoxStore().c(UserChatInfo.class);
                                    //添加或者修改信息
                                    UserChatInfo isExistInfo = mDao1.e()
                                            .a(UserChatInfo_.userid, mList.get(i).getUserid() + "")
                                            .b().c();
                                    // Upsert keyed by userid. An existing row is merged through
                                    // UserChatInfo.getUserInfo, otherwise a new row is created, so
                                    // repeated fetches do not duplicate rows.
                                    mDao1.b(isExistInfo == null ? new UserChatInfo(mList.get(i)) :
                                            UserChatInfo.getUserInfo(isExistInfo, mList.get(i)));
                                    a_2.a().a("accid用户信息=== : " + mList.get(i).toString());

                                }

                            }

                        } else {
                            String stateCode = result == null ? null : result.getStatus();
                            String msg = result == null ? null : result.getMessage();
                            a_2.a().a("正在请求accid用户信息 error 返回：" + stateCode + msg);
                            mView.netError();
                            // Caught just below and only printed. The view has already been told
                            // through netError.
                            throw new Exception("网络异常");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();


    }


    /**
     * Always queries the server for one id, with no local lookup first.
     */
    public void getAccidInfo(String addId) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                a_2.a().a("正在请求accid用户信息 ----");

                try {
                    JSONObject obj = new JSONObject();

                    // The trailing comma matches the batch format, so "a1" is sent as "a1,".
                    obj.put("accid", addId + ",");

                    a_2.a().a("正在请求accid用户信息 obj ：" + obj.toString());

                    f<AccidBean> result = c.a().a(m.aa, obj, new f<AccidBean>() {
                    }, null, "URL_ACCID_INFO");

                    a_2.a().a("accid用户信息ok=== res: " + result);
                    if (result != null && result.isSuccess()) {
                        a_2.a().a("accid用户信息ok=== res: " + result.getValues());
                        if (result.getValues() != null && result.getValues().getUserinfo() != null && result.getValues().getUserinfo().size() > 0) {
                            List<AccidInfo> mList = result.getValues().getUserinfo();
                            for (int i = 0; i < mList.size(); i++) {
                                mList.get(i).setAccid("bingo" + mList.get(i).getUserid());
                                // The icon is keyed by the rewritten accid, so a lookup for
                                // "bingo42" finds user 42's avatar. Only this variant fills e.e.
                                e.e.put("bingo" + mList.get(i).getUserid(), mList.get(i).getIcon());

                            }

                            // Only fetched entries are delivered here, with no cached ones merged
                            // in.
                            result.getValues().setUserinfo(mList);
                            mView.loadListData(result.getValues());
                            a_2.a().a("accid用户信息ok=== imIconMap: " + e.e.toString());
                            Map<String, Object> params1 = new HashMap<>();
                            for (int i = 0; i < mList.size(); i++) {
                                params1.put("userid", mList.get(i).getUserid());

                                io.objectbox.a_2<UserChatInfo> mDao1 = ((BApplication) (BApplication.mContext)).getBoxStore().c(UserChatInfo.class);
                                //添加或者修改信息
                                UserChatInfo isExistInfo = mDao1.e()
                                        .a(UserChatInfo_.userid, mList.get(i).getUserid() + "")
                                        .b().c();
                                mDao1.b(isExistInfo == null ? new UserChatInfo(mList.get(i)) :
                                        UserChatInfo.getUserInfo(isExistInfo, mList.get(i)));
                                a_2.a().a("accid用户信息=== : " + mList.get(i).toString());


                            }
                        }

                    } else {
                        String stateCode = result == null ? null : result.getStatus();
                        String msg = result == null ? null : result.getMessage();
                        a_2.a().a("正在请求accid用户信息 error 返回：" + stateCode + msg);
                        mView.netError();
                        throw new Exception("网络异常");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
