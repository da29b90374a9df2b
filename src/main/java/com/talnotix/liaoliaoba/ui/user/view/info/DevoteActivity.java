package com.talnotix.liaoliaoba.ui.user.view.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.bean.DevoteBean;
import com.talnotix.liaoliaoba.bean.PersonInfo;
import com.talnotix.liaoliaoba.ui.user.presenter.InfoPresenter;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadingDialog;
import com.tormeria.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 贡献榜: everyone who gave the logged-in user gold, most first.
 */
public class DevoteActivity extends UI implements IUserInfoView {
    private List<DevoteBean> devList = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView tv_empty;

    public static void startDevoteActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DevoteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devote);
        ((TextView) findViewById(R.id.nav_tv_title)).setText("贡献榜");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tv_empty = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.devote_listview);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return devList.size();
            }

            @Override
            public Object getItem(int position) {
                return devList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(DevoteActivity.this).inflate(R.layout.item_devote, parent, false);
                }
                DevoteBean bean = devList.get(position);
                ((TextView) convertView.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
                new ImageLoader(DevoteActivity.this).load(UserManager.getInstance().getIcon(bean.getIcon()),
                        (ImageView) convertView.findViewById(R.id.img_head));
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getNickname());
                ((TextView) convertView.findViewById(R.id.tv_money)).setText(bean.getMoney() + "金币");
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        new InfoPresenter(this, this).getOtherPersonInfo(UserManager.getInstance().getUserId(), "devote");
    }

    @Override
    public void showLoadDialog() {
        LoadingDialog.show(this);
    }

    @Override
    public void dismissLoadDialog() {
        LoadingDialog.dismiss(this);
    }

    @Override
    public void showInfoError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showPersonInfo(PersonInfo info) {
        devList.clear();
        if (info.getDevoteinfo() != null) {
            devList.addAll(info.getDevoteinfo());
        }
        adapter.notifyDataSetChanged();
        tv_empty.setVisibility(devList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
