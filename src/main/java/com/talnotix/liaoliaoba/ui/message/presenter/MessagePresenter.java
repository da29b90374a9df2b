/*
 * Resolves IM contact ids to chat users' profile details and reports them to an IMessageView. Each
 * getAccidInfo variant works on a new background thread. Ids still needing data are sent as one
 * comma-terminated string to ApiPaths.ACCID_INFO, and each returned accid is rewritten to "bingo"
 * plus its userid. loadListData then receives the result, and each profile is upserted by userid
 * into the ObjectBox UserChatInfo box. The list variant first serves contacts found in that box;
 * the single-id variant always requests and also records icons in UserManager.iconMap. A missing
 * or unsuccessful response ends in netError.
 */
package com.talnotix.liaoliaoba.ui.message.presenter;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.b.UserManager;
import com.tormeria.ApiPaths;
import com.talnotix.liaoliaoba.database.UserChatInfo;
import com.talnotix.liaoliaoba.database.UserChatInfo_;
import com.talnotix.liaoliaoba.bean.response.CommonResponse;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.ui.message.bean.AccidBean;
import com.talnotix.liaoliaoba.ui.message.bean.AccidInfo;
import com.talnotix.liaoliaoba.ui.message.view.IMessageView;
import com.tormeria.Logger;
import com.talnotix.liaoliaoba.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.objectbox.query.QueryBuilder;

import org.json.JSONObject;

public class MessagePresenter {
    private IMessageView mView;
    private Context mContext;


    public MessagePresenter(Context context, IMessageView messageView) {
        this.mContext = context;
        mView = messageView;


    }

    /**
     * The list must not be null, since its size is read at once. An empty list leaves needRequest
     * empty, so the view receives an AccidBean with an empty user list and no request is made.
     */
    public void getAccidInfo(List<RecentContact> list) {

        // Cache queries and the request happen here, and loadListData and netError are called on
        // this worker thread rather than the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Logger.getInstance().log("正在请求accid用户信息 ----" + list.size());
                String needRequest = "";
                List<AccidInfo> finalList = new ArrayList<>();

                io.objectbox.Box<UserChatInfo> mDao = ((BApplication) (BApplication.mContext)).getBoxStore().boxFor(UserChatInfo.class);
                for (int i = 0; i < list.size(); i++) {
                    // The contact id is matched against the cached accid ignoring case; with
                    // several matching rows only the first found is used.
                    UserChatInfo accidInfo = mDao.query().equal(UserChatInfo_.accid, list.get(i).getContactId(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
                    // A contact is requested again when no row exists or when the row's accid is
                    // empty.
                    if (accidInfo == null || AppUtils.isNullOrEmpty(accidInfo.accid)) {
                        // Missing ids are joined with a trailing comma: contacts a and c missing
                        // from the cache give "a,c,".
                        needRequest += list.get(i).getContactId() + ",";
                    } else {
                        // A cache hit is rebuilt in constructor order; the accid comes from the
                        // contact id, and age, sex and isvip are turned into strings with + "".
                        finalList.add(new AccidInfo(list.get(i).getContactId(), accidInfo.userid, accidInfo.nickname, accidInfo.icon
                                , accidInfo.age + "", accidInfo.sex + "", accidInfo.vorates, accidInfo.vostatus, accidInfo.virates, accidInfo.vistatus
                                , accidInfo.chat, accidInfo.isauth, accidInfo.isvip + "", accidInfo.getSecretphoto(), accidInfo.getSecretvideo(), accidInfo.getStatus()));
                    }
                }
                Logger.getInstance().log("需要请求的user：" + needRequest);
                // Empty means every contact was served from the cache, so the cached list goes to
                // the view without any network call.
                if (needRequest.length() == 0) {
                    AccidBean accidBean = new AccidBean();
                    accidBean.setUserinfo(finalList);
                    mView.loadListData(accidBean);
                } else {
                    try {
                        JSONObject obj = new JSONObject();

                        obj.put("accid", needRequest);

                        Logger.getInstance().log("正在请求accid用户信息 obj ：" + obj.toString());

                        // The request returns its result directly; the anonymous subclass keeps
                        // the AccidBean type argument visible at run time through its generic
                        // superclass.
                        CommonResponse<AccidBean> result = ApiClient.getInstance().postForResultWithHeader("URL_ACCID_INFO", ApiPaths.ACCID_INFO, obj, new CommonResponse<AccidBean>() {
                        }, "");

                        Logger.getInstance().log("accid用户信息ok=== res: " + result);
                        if (result != null && result.isSuccess()) {
                            Logger.getInstance().log("accid用户信息ok=== res: " + result.getValues());

                            if (result.getValues() != null && result.getValues().getUserinfo() != null && result.getValues().getUserinfo().size() > 0) {
                                List<AccidInfo> mList = result.getValues().getUserinfo();
                                for (int i = 0; i < mList.size(); i++) {
                                    // Every fetched entry's accid is replaced, e.g. userid 42
                                    // becomes "bingo42", whatever the server sent.
                                    mList.get(i).setAccid("bingo" + mList.get(i).getUserid());
                                }
                                // Cached entries come first and fetched ones after, so output
                                // order can differ from input: for contacts [a, b] where only b is
                                // cached, the view gets [b, a].
                                finalList.addAll(mList);

                                // The server's bean is reused, keeping its Status and Message,
                                // with the merged list swapped in.
                                result.getValues().setUserinfo(finalList);
                                mView.loadListData(result.getValues());

                                Map<String, Object> params1 = new HashMap<>();
                                for (int i = 0; i < mList.size(); i++) {
                                    params1.put("userid", mList.get(i).getUserid());

                                    io.objectbox.Box<UserChatInfo> mDao1 = ((BApplication) (BApplication.mContext)).getBoxStore().boxFor(UserChatInfo.class);
                                    //添加或者修改信息
                                    UserChatInfo isExistInfo = mDao1.query()
                                            .equal(UserChatInfo_.userid, mList.get(i).getUserid() + "", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                            .build().findFirst();
                                    // Rows are matched by userid, not accid. An existing row is
                                    // merged through UserChatInfo.getUserInfo, otherwise a new row
                                    // is built, and put stores either one. This runs after the
                                    // view was already notified.
                                    mDao1.put(isExistInfo == null ? new UserChatInfo(mList.get(i)) :
                                            UserChatInfo.getUserInfo(isExistInfo, mList.get(i)));
                                    Logger.getInstance().log("accid用户信息=== : " + mList.get(i).toString());

                                }

                            } else {
                                // no users came back: the cached entries are still shown
                                AccidBean accidBean = new AccidBean();
                                accidBean.setUserinfo(finalList);
                                mView.loadListData(accidBean);
                            }

                        } else {
                            // result is null-checked here because this branch is also reached when
                            // no response object came back.
                            String stateCode = result == null ? null : result.getStatus();
                            String msg = result == null ? null : result.getMessage();
                            Logger.getInstance().log("正在请求accid用户信息 error 返回：" + stateCode + msg);
                            // netError is sent before the throw; the exception is caught just
                            // below and only printed, so it merely ends the run. Exceptions raised
                            // earlier, such as by the request itself, reach the same catch without
                            // netError being called.
                            mView.netError();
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
     * Always asks the server for this single id; the trailing comma added below gives the same
     * format as the list variant, so "abc" is sent as "abc,".
     */
    public void getAccidInfo(String addId) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                Logger.getInstance().log("正在请求accid用户信息 ----");

                try {
                    JSONObject obj = new JSONObject();

                    obj.put("accid", addId + ",");

                    Logger.getInstance().log("正在请求accid用户信息 obj ：" + obj.toString());

                    CommonResponse<AccidBean> result = ApiClient.getInstance().postForResultWithHeader("URL_ACCID_INFO", ApiPaths.ACCID_INFO, obj, new CommonResponse<AccidBean>() {
                    }, null);

                    Logger.getInstance().log("accid用户信息ok=== res: " + result);
                    if (result != null && result.isSuccess()) {
                        Logger.getInstance().log("accid用户信息ok=== res: " + result.getValues());
                        // When the server returns no users, the view gets no callback and nothing
                        // is cached.
                        if (result.getValues() != null && result.getValues().getUserinfo() != null && result.getValues().getUserinfo().size() > 0) {
                            List<AccidInfo> mList = result.getValues().getUserinfo();
                            for (int i = 0; i < mList.size(); i++) {
                                mList.get(i).setAccid("bingo" + mList.get(i).getUserid());
                                // The icon is keyed by the rewritten accid, so a lookup for
                                // "bingo42" finds user 42's avatar. Only this variant fills UserManager.iconMap.
                                UserManager.iconMap.put("bingo" + mList.get(i).getUserid(), mList.get(i).getIcon());

                            }

                            // The same list object is set back, so the view receives exactly the
                            // server's entries with rewritten accids.
                            result.getValues().setUserinfo(mList);
                            mView.loadListData(result.getValues());
                            Logger.getInstance().log("accid用户信息ok=== imIconMap: " + UserManager.iconMap.toString());
                            Map<String, Object> params1 = new HashMap<>();
                            for (int i = 0; i < mList.size(); i++) {
                                params1.put("userid", mList.get(i).getUserid());

                                io.objectbox.Box<UserChatInfo> mDao1 = ((BApplication) (BApplication.mContext)).getBoxStore().boxFor(UserChatInfo.class);
                                //添加或者修改信息
                                UserChatInfo isExistInfo = mDao1.query()
                                        .equal(UserChatInfo_.userid, mList.get(i).getUserid() + "", QueryBuilder.StringOrder.CASE_INSENSITIVE)
                                        .build().findFirst();
                                // Same userid-keyed upsert as the list variant, done after
                                // loadListData and after iconMap was filled.
                                mDao1.put(isExistInfo == null ? new UserChatInfo(mList.get(i)) :
                                        UserChatInfo.getUserInfo(isExistInfo, mList.get(i)));
                                Logger.getInstance().log("accid用户信息=== : " + mList.get(i).toString());


                            }
                        }

                    } else {
                        String stateCode = result == null ? null : result.getStatus();
                        String msg = result == null ? null : result.getMessage();
                        Logger.getInstance().log("正在请求accid用户信息 error 返回：" + stateCode + msg);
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
