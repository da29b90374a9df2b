package com.talnotix.liaoliaoba.ui.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.message.bean.AccidBean;
import com.talnotix.liaoliaoba.ui.message.bean.AccidInfo;
import com.talnotix.liaoliaoba.ui.message.bean.RecentContactBean;
import com.talnotix.liaoliaoba.ui.message.presenter.MessagePresenter;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.tormeria.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息 tab: page 0 the recent chats (profiles through MessagePresenter; a row opens the chat),
 * page 1 关注 and page 2 粉丝. The chats follow the IM's recent contacts, and their unread total
 * goes to the main screen's dot.
 */
public class NewsFragment extends TFragment implements IMessageView, View.OnClickListener {

    private static final int[] TAB_IDS = {R.id.tv_tab_msg, R.id.tv_tab_focus, R.id.tv_tab_fans};

    private MessagePresenter presenter;
    private List<RecentContactBean> items = new ArrayList<>();
    private Map<String, AccidInfo> profiles = new HashMap<>();
    private BaseAdapter adapter;
    private TextView[] tabs = new TextView[TAB_IDS.length];
    private View llMsg;
    private View newsChild;
    private TextView tvEmpty;
    private int currentItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        presenter = new MessagePresenter(getContext(), this);
        llMsg = view.findViewById(R.id.ll_msg);
        newsChild = view.findViewById(R.id.news_child);
        tvEmpty = view.findViewById(R.id.tv_empty);
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = view.findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
        }
        ListView listView = view.findViewById(R.id.lv_recent);
        final ImageLoader loader = new ImageLoader(getContext());
        final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_contact, parent, false);
                }
                RecentContact contact = items.get(position).getRecentContact();
                AccidInfo info = items.get(position).getUserInfo();
                ImageView ivIcon = convertView.findViewById(R.id.iv_icon);
                if (info != null) {
                    ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getNickname());
                    loader.load(info.getIcon(), ivIcon);
                } else {
                    ((TextView) convertView.findViewById(R.id.tv_name)).setText(contact.getContactId());
                    ivIcon.setImageResource(R.drawable.use_head);
                }
                String content = contact.getContent();
                if ((content == null || content.isEmpty()) && contact.getAttachment() != null) {
                    content = "[自定义消息]";
                }
                ((TextView) convertView.findViewById(R.id.tv_content)).setText(content);
                ((TextView) convertView.findViewById(R.id.tv_time)).setText(format.format(new Date(contact.getTime())));
                TextView tvUnread = convertView.findViewById(R.id.tv_unread);
                tvUnread.setText(contact.getUnreadCount() > 99 ? "99" : String.valueOf(contact.getUnreadCount()));
                tvUnread.setVisibility(contact.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SessionHelper.startP2PSession(getActivity(), items.get(position).getRecentContact().getContactId());
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, true);
        loadRecent();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPage();
    }

    /** Recent chats changed: reload them and tell the main screen the unread total. */
    private Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> contacts) {
            loadRecent();
            if (getActivity() != null) {
                Intent intent = new Intent("com.talnotix.liaoliaoba.ACTION_UNREAD_NUMBER");
                intent.putExtra("unreadnumber", NIMClient.getService(MsgService.class).getTotalUnreadCount());
                getActivity().sendBroadcast(intent);
            }
        }
    };

    private void loadRecent() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> contacts) {
                items.clear();
                for (RecentContact contact : contacts) {
                    RecentContactBean bean = new RecentContactBean();
                    bean.setRecentContact(contact);
                    bean.setUserInfo(profiles.get(contact.getContactId()));
                    items.add(bean);
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                if (!contacts.isEmpty()) {
                    presenter.getAccidInfo(contacts);
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    @Override
    public void loadListData(final AccidBean bean) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (bean.getUserinfo() == null) {
                    return;
                }
                for (AccidInfo info : bean.getUserinfo()) {
                    profiles.put(info.getAccid(), info);
                }
                for (RecentContactBean item : items) {
                    item.setUserInfo(profiles.get(item.getRecentContact().getContactId()));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void netError() {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    ToastUtil.show(getContext(), "网络异常，请稍后重试");
                }
            }
        });
    }

    @Override
    public void onBaseRefresh() {
        loadRecent();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                setPageCurrentItem(i);
            }
        }
    }

    /** 0 消息, 1 关注, 2 粉丝 */
    public void setPageCurrentItem(int index) {
        currentItem = index;
        if (getView() != null) {
            showPage();
        }
    }

    private void showPage() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == currentItem ? R.color.gg_titile : R.color.gg_99));
        }
        llMsg.setVisibility(currentItem == 0 ? View.VISIBLE : View.GONE);
        newsChild.setVisibility(currentItem == 0 ? View.GONE : View.VISIBLE);
        if (currentItem != 0) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.news_child, NewFoucusFragment.newInstance(currentItem == 1 ? "1" : "2"))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentContactObserver, false);
        super.onDestroyView();
    }
}
