package com.talnotix.liaoliaoba.ui.message.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.bean.UserInfo;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.Pager;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.tormeria.ApiPaths;
import com.tormeria.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友: the users the logged-in user follows (type "1"), or ("2") the users who follow them; a
 * row opens the chat.
 */
public class NewFoucusFragment extends TFragment {

    private List<UserInfo> list = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView tvEmpty;

    /** 粉丝 is type "2" */
    public static NewFoucusFragment newInstance(String type) {
        NewFoucusFragment fragment = new NewFoucusFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_focus, container, false);
        tvEmpty = view.findViewById(R.id.tv_empty);
        ListView listView = view.findViewById(R.id.lv_focus);
        final ImageLoader loader = new ImageLoader(getContext());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_focus, parent, false);
                }
                UserInfo info = list.get(position);
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getNickname());
                ((TextView) convertView.findViewById(R.id.tv_sign)).setText(info.getTxtsign());
                loader.load(UserManager.getInstance().getIcon(info.getIcon()), (ImageView) convertView.findViewById(R.id.iv_icon));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SessionHelper.startP2PSession(getActivity(), "bingo" + list.get(position).getUserid());
            }
        });
        loadData();
        return view;
    }

    @Override
    public void onBaseRefresh() {
        loadData();
    }

    private void loadData() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", getArguments() == null ? "1" : getArguments().getString("type", "1"));
        } catch (JSONException e) {
            return;
        }
        ApiClient.getInstance().postJson(this, ApiPaths.FOLLOW_LIST, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                Pager<UserInfo> pager = new Gson().fromJson(response, new TypeToken<Pager<UserInfo>>() {
                }.getType());
                list.clear();
                if (pager != null && pager.getList() != null) {
                    list.addAll(pager.getList());
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onError(String message) {
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
