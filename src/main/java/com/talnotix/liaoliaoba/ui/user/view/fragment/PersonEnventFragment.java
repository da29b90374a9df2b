/*
 * Shows one user's posted events in a paged XListView, with a publish entry on the signed-in
 * user's own profile and a once-a-day remind button on other users' profiles. onCreateView
 * inflates the view once, takes the target id from the "info_userId" argument and asks
 * EventListPresenter for the first page. The presenter answers through the IEventView callbacks,
 * which post onto mHandler, replace or extend mList, cache the latest first page under a per-user
 * key and send message 1 to redraw. The field from decides whether an empty result shows the
 * publish entry ("1") or the empty layout ("2").
 */
package com.talnotix.liaoliaoba.ui.user.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.tormeria.CacheStore;
import com.talnotix.liaoliaoba.b.UserManager;
import com.tormeria.AppSettings;
import com.tormeria.ApiPaths;
import com.talnotix.liaoliaoba.b.Constants;
import com.talnotix.liaoliaoba.bean.response.LoginSystemBean;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.ui.SinglePreviewActivity;
import com.talnotix.liaoliaoba.ui.discover.adapter.DiscoverPersonInfoAdapter;
import com.talnotix.liaoliaoba.ui.discover.bean.DiscoverBean;
import com.talnotix.liaoliaoba.ui.discover.presenter.EventListPresenter;
import com.talnotix.liaoliaoba.ui.discover.view.IEventView;
import com.talnotix.liaoliaoba.ui.discover.view.PublishEventAct;
import com.talnotix.liaoliaoba.ui.user.view.HelpActivity;
import com.talnotix.liaoliaoba.ui.user.view.fragment.base.ScrollAbleFragment;
import com.talnotix.liaoliaoba.utils.TimeUtils;
import com.talnotix.liaoliaoba.wdiget.dialog.DialogHelper;
import com.talnotix.liaoliaoba.wdiget.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 动态
 */
public class PersonEnventFragment extends ScrollAbleFragment implements View.OnClickListener, DiscoverPersonInfoAdapter.ClickImageListener, IEventView, XListView.IXListViewListener {

    private RelativeLayout  remind_layout;
    private TextView btn_remind;
    private String userId = "";
    private XListView listView;
    private DiscoverPersonInfoAdapter adapter;

    private List<DiscoverBean> mList = new ArrayList<>();

    private Context context;
    private View view;

    //发布动态红色按钮
    private ImageView btn_publish;
    //发布动态退出dialog
    private Dialog outDialog;
    //发布动态入口
    private RelativeLayout publish_layout;
    //是否进行了发布动态操作
    private boolean isPublish = false;
    //空布局列表
    private LinearLayout container_layout;
    private RelativeLayout empty_layout;
    //界面标志
    private String from = "2";
    public static final int REQUEST_CODE_PUBLISH = 101;

    private CacheStore cache;
    /**
     * Count of pages held in mList. First-page and refresh results reset it to 1, loadListData
     * increments it, and onLoadMore requests page currentPage + 1.
     */
    private int currentPage;
    private int limit = 10;//界面数据上拉加载个数
    public EventListPresenter mPresenter;

    /**
     * Set when a returned page holds fewer than limit items, which stops onLoadMore from
     * requesting more. Only pullListData sets it back to false.
     */
    private boolean isloadOver = false;

    //刷新列表界面
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // An empty list is not pushed to the adapter; showEmptyLayout hides
                    // container_layout instead, so old rows are simply not visible.
                    if (mList.size() > 0) {
                        adapter.setList(mList);
                    }
                    showEmptyLayout();
                    break;
                case 3:
                    // obj must be the event id as a String. Only the first match is removed, and
                    // the break is required because continuing a for-each over an ArrayList after
                    // remove throws ConcurrentModificationException.
                    String dynamicId = (String) msg.obj;
                    for (DiscoverBean bean : mList) {
                        if (bean.getId().equals(dynamicId)) {
                            mList.remove(bean);
                            break;
                        }
                    }
                    adapter.setList(mList);
                    showEmptyLayout();
                    break;
                case 4:
                    // Redraws with whatever the adapter currently holds; pullListData sends this
                    // right after clearing the list.
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in a field. When the fragment's view is recreated, the same
        // view is returned and neither setup nor the first fetch runs again.
        if (view == null) {
            view = inflater.inflate(R.layout.frg_people_dynamic, container,
                    false);
            mPresenter = new EventListPresenter(getActivity(), this, Constants.ALL_EVENT_TYPE);
            Bundle bundle = getArguments();
            if (bundle != null) {
                userId = bundle.getString("info_userId");
                if (userId.equals(UserManager.getInstance().getUserId())) {
                    from = "1";
                }
                mPresenter.setTouserid(userId);
            }
            com.tormeria.Logger.getInstance().log("EnventFragment  userId : " + userId);
            context = getActivity();
            cache = CacheStore.getInstance(context);
            initView(view);
            // The first page is fetched only when nothing is loaded yet.
            if (mList == null || mList.size() == 0)
                getData();
        }
        return view;
    }

    private void getData() {
        // Posting defers the request until after onCreateView has returned.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.asyncGetList(limit);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPublish is set when a publish option is picked in showPublishChoose. On the next
        // resume the list is refreshed once, whatever the publish screen returned.
        if (isPublish) {
            isPublish = false;
            mPresenter.pullRefreshProducts();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }

    private void initView(View view) {
        // Hands mHandler to UserManager; any messages sent through it arrive in handleMessage, for
        // example code 3 to drop an event.
        UserManager.getInstance().setHandler(mHandler);
        publish_layout = view.findViewById(R.id.publish_layout);
        if ("2".equals(from)) {//查看别人的
            publish_layout.setVisibility(View.GONE);
        }
        //调出选择框
        btn_publish = view.findViewById(R.id.btn_publish);
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishChoose(getActivity());
            }
        });

        container_layout = view.findViewById(R.id.container_layout);

        if (listView == null) {
            listView = view.findViewById(R.id.listView);
            listView.setAdapter(adapter);
            listView.setXListViewListener(this);
            // Pull-to-refresh is disabled and load-more is enabled, so onLoadMore is the listener
            // callback the list normally triggers.
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(true);
        }
        listView.setFocusable(false);

        if (adapter == null) {
            com.tormeria.Logger.getInstance().log("adapter  : 1 ");
            adapter = new DiscoverPersonInfoAdapter(context, mList, this);
            listView.setAdapter(adapter);
        }
        empty_layout = view.findViewById(R.id.empty_layout);
        remind_layout = view.findViewById(R.id.remind_layout);
        btn_remind = view.findViewById(R.id.btn_remind);
        if (userId.equals(UserManager.getInstance().getUserId())) {
            btn_remind.setVisibility(View.GONE);
        }
        // Class + String uses Class.toString(). For userId "42" the key is "class
        // com.talnotix.liaoliaoba.ui.user.view.fragment.PersonEnventFragment42", so there is one
        // reminder time per viewed user. 0 means never reminded.
        long saveremindTime = AppSettings.getLong(PersonEnventFragment.class + userId, 0L);
        // When TimeUtils.isAnotherDay accepts the stored time and now, the button is active.
        // Otherwise it is drawn as already reminded today.
        if (TimeUtils.isAnotherDay(saveremindTime, System.currentTimeMillis())) {
            btn_remind.setEnabled(true);
            btn_remind.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LoginSystemBean.QuietlyBean quietly = UserManager.getInstance().getLoginInfo().getSystem().getQuietly();
                    if (quietly == null || quietly.getNews() == null || "0".equals(quietly.getNews())) {
                        // The reminder is sent at once when there is no quietly config, or when
                        // its news value is null or "0". Otherwise a confirmation dialog carrying
                        // that value is shown first, and confirming sends the reminder.
                        setQuietlyUser();
                    } else {
                        DialogHelper.showDialogSendGoldOther(getActivity(), "打赏可以增加TA发动态的几率哦！", quietly.getNews(),
                                new DialogHelper.DialogClickListener() {

                                    @Override
                                    public void confirm(int position, Object obj) {
                                        setQuietlyUser();
                                    }
                                });
                    }
                }
            });
        } else {
            btn_remind.setTextColor(getResources().getColor(R.color.gg_99));
            remind_layout.setBackgroundResource(R.drawable.buk);
            btn_remind.setText("今日已提醒");
            btn_remind.setEnabled(false);
        }
    }

    @Override
    public void clickImage(ArrayList<String> list, int position) {
        Intent intent = new Intent(context, SinglePreviewActivity.class);
        intent.putExtra("images", list);
        intent.putExtra("position", position);
        context.startActivity(intent);
        // Passing 0, 0 turns off the enter and exit animations for the preview screen.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void clickUrl(String url) {
        HelpActivity.start(context, "动态链接", url);
    }

    @Override
    public void loadData() {
        com.tormeria.Logger.getInstance().log("是否滚动到底部  loadData ：");
        if (mList != null && mList.size() >= limit) {
        }
    }

    /**
     * Picks one of three states. A non-empty list shows only container_layout. An empty list on
     * the user's own profile (from "1") shows only publish_layout. An empty list on another user's
     * profile shows only empty_layout.
     */
    private void showEmptyLayout() {
        if (mList == null || mList.size() == 0) {
            if (!"1".equals(from)) {
                empty_layout.setVisibility(View.VISIBLE);
                publish_layout.setVisibility(View.GONE);
                container_layout.setVisibility(View.GONE);
            } else {
                publish_layout.setVisibility(View.VISIBLE);
                empty_layout.setVisibility(View.GONE);
                container_layout.setVisibility(View.GONE);
            }
        } else {
            empty_layout.setVisibility(View.GONE);
            publish_layout.setVisibility(View.GONE);
            container_layout.setVisibility(View.VISIBLE);
        }
    }


    private void onLoad() {
        // Both indicators are stopped right after the request is issued, so the header or footer
        // spinner stops before the response arrives.
        listView.stopRefresh();
        listView.stopLoadMore();
    }


    @Override
    public void onRefresh() {
        // Waits 200 ms before asking the presenter for a fresh first page.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                mPresenter.pullRefreshProducts();
                onLoad();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                // When isloadOver is set, no request is made, but the footer indicator is still
                // stopped.
                if (!isloadOver) mPresenter.loadProducts(currentPage + 1);
                onLoad();
            }
        }, 200);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBaseRefresh() {

    }


    @Override
    public void listData(final com.talnotix.liaoliaoba.net.Pager<DiscoverBean> pager, final int limit) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                com.tormeria.Logger.getInstance().log("EnventFragment  listData : ");
                if (pager != null && pager.getList() != null && pager.getList().size() > 0) {
                    mList = pager.getList();
                    cache.putObject("DISCOVER_PERSON_EVENT_LIST" + userId, pager);
                    if (mList.size() < limit) {
                        isloadOver = true;
                    }
                    currentPage = 1;
                    mHandler.sendEmptyMessage(1);
                } else {
                    if (mList != null) {
                        mList.clear();
                    }
                    mHandler.sendEmptyMessage(1);
                    cache.putObject("DISCOVER_PERSON_EVENT_LIST" + userId, pager);
                }

            }
        });


    }

    @Override
    public void netError() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                com.tormeria.Logger.getInstance().log("EnventFragment  netError : ");
                // On failure the last cached pager for this user is shown, or an empty list if
                // none exists or it holds no list.
                com.talnotix.liaoliaoba.net.Pager<DiscoverBean> cacheData = (com.talnotix.liaoliaoba.net.Pager<DiscoverBean>) cache.getObject("DISCOVER_PERSON_EVENT_LIST" + userId);
                if (cacheData != null && cacheData.getList() != null) {
                    mList = cacheData.getList();
                    mHandler.sendEmptyMessage(1);
                } else {
                    mList = new ArrayList<>();
                    mHandler.sendEmptyMessage(1);
                }

                showEmptyLayout();
            }
        });
    }

    @Override
    public void pullListData(final com.talnotix.liaoliaoba.net.Pager<DiscoverBean> pager, final int limit) {
        com.tormeria.Logger.getInstance().log("pullListData-----");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pager != null && pager.getList() != null && pager.getList().size() > 0) {
                    if (mList != null) {
                        mList.clear();
                        mHandler.sendEmptyMessage(4);
                    }
                    cache.putObject("DISCOVER_PERSON_EVENT_LIST" + userId, pager);
                    mList = pager.getList();
                    mHandler.sendEmptyMessage(1);
                    isloadOver = false;
                    if (pager.getList().size() < limit) {
                        isloadOver = true;
                    }
                    currentPage = 1;
                } else {
                    if (mList != null) {
                        mList.clear();
                    }
                    mHandler.sendEmptyMessage(1);
                    cache.putObject("DISCOVER_PERSON_EVENT_LIST" + userId, pager);
                }

            }
        });
    }

    @Override
    public void loadListData(final com.talnotix.liaoliaoba.net.Pager<DiscoverBean> pager, final int pageSize) {
        com.tormeria.Logger.getInstance().log("loadListData-----");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pager != null && pager.getList() != null && pager.getList().size() > 0) {
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    if (pager.getList().size() < limit) {
                        isloadOver = true;
                    }
                    mList.addAll(pager.getList());
                    currentPage++;
                    mHandler.sendEmptyMessage(1);

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.tormeria.Logger.getInstance().log("发布动态返回结果-----");
        if (requestCode == REQUEST_CODE_PUBLISH) {
            com.tormeria.Logger.getInstance().log("发布动态返回结果-----");
        }
    }

    public void showPublishChoose(final Context context) {
        // The context must be an Activity because of the cast; initView passes getActivity(). The
        // dialog is not shown when the context is null or the activity is finishing.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        outDialog = new Dialog(context, R.style.dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.publish_dailog_choose_or, null);
        final Dialog dialog = outDialog;
        dialog.setContentView(contentView);
        ImageView choose_close = contentView.findViewById(R.id.choose_close);
        choose_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                outDialog.cancel();
            }
        });
        LinearLayout btn_pic = contentView.findViewById(R.id.btn_pic);
        btn_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                outDialog.cancel();
                // isPublish is set before launching, so onResume refreshes the list on return
                // whether or not anything was published. "tag" is "1" for the btn_pic option.
                isPublish = true;
                //进入发布
                Intent intent = new Intent(context, PublishEventAct.class);
                intent.putExtra("tag", "1");
                startActivityForResult(intent, REQUEST_CODE_PUBLISH);
            }
        });
        LinearLayout btn_video = contentView.findViewById(R.id.btn_video);
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                outDialog.cancel();
                isPublish = true;
                //进入发布
                Intent intent = new Intent(context, PublishEventAct.class);
                // The btn_video option differs only in passing "tag" "2".
                intent.putExtra("tag", "2");
                startActivityForResult(intent, REQUEST_CODE_PUBLISH);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 提醒对方发动态
     */
    public void setQuietlyUser() {
        // Posts {touserid, mode: "News"} to REMIND_POST for the viewed user. Only success stores
        // the reminder time and disables the button; on failure a toast is shown and the button
        // stays usable. Exceptions from building the JSON are caught and printed.
        try {
            final JSONObject requestJson = new JSONObject();
            requestJson.put("touserid", userId);
            requestJson.put("mode", "News");
            ApiClient.getInstance().postJson(this, ApiPaths.REMIND_POST, requestJson, new ResponseCallback() {
                @Override
                protected void onError(final String errorMsg) {
                    com.talnotix.liaoliaoba.utils.ToastUtil.showToast(context, "提醒失败");
                }

                @Override
                protected void onSuccess(final String respose) {
                    com.talnotix.liaoliaoba.utils.ToastUtil.showToast(context, "提醒成功");

                    // Uses the same key that initView reads, so the button stays disabled when the
                    // profile is reopened until isAnotherDay accepts the time again.
                    AppSettings.putLong(PersonEnventFragment.class + userId, System.currentTimeMillis());
                    btn_remind.setText("今日已提醒");
                    btn_remind.setTextColor(context.getResources().getColor(R.color.gg_99));
                    remind_layout.setBackgroundResource(R.drawable.buk);
                    btn_remind.setEnabled(false);

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public View getScrollableView() {
        return this.listView;
    }
}
