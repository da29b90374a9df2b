package com.talnotix.liaoliaoba.ui.user.view.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.bean.GiftBean;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.user.view.EarnMoneyActivity;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadingDialog;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;
import com.tormeria.ImageLoader;
import com.tormeria.UserPrefs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼物: pick a gift from the server's list and send it (count of them) to a user, paid with
 * gold. The profile is told to reload afterwards.
 */
public class SendGiftActivity extends UI {
    private String userId;
    private String count;
    private String giftid; // 选中的礼物
    private List<GiftBean> giftList = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView tv_money;

    /**
     * from: 1 个人中心 2 他人资料; head: the receiver's avatar URL; count: how many of the gift;
     * giftid: the gift picked at first ("" none)
     */
    public static void startSendGiftAct(Activity activity, String from, String userId, String nickname, String sex,
                                        String head, String count, String giftid) {
        Intent intent = new Intent(activity, SendGiftActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("userId", userId);
        intent.putExtra("nickname", nickname);
        intent.putExtra("sex", sex);
        intent.putExtra("head", head);
        intent.putExtra("count", count);
        intent.putExtra("giftid", giftid);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gift);
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        count = intent.getStringExtra("count");
        giftid = intent.getStringExtra("giftid");

        ((TextView) findViewById(R.id.nav_tv_title)).setText("1".equals(intent.getStringExtra("sex")) ? "送她礼物" : "送他礼物");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        new ImageLoader(this).load(intent.getStringExtra("head"), (ImageView) findViewById(R.id.img_head));
        ((TextView) findViewById(R.id.tv_nickname)).setText("送给 " + intent.getStringExtra("nickname"));
        tv_money = findViewById(R.id.tv_money);
        tv_money.setText("余额：" + UserPrefs.getInstance().getMoney() + "金币");

        GridView gridView = findViewById(R.id.gift_gridview);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return giftList.size();
            }

            @Override
            public Object getItem(int position) {
                return giftList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(SendGiftActivity.this).inflate(R.layout.item_gift_grid, parent, false);
                }
                GiftBean bean = giftList.get(position);
                new ImageLoader(SendGiftActivity.this).load(bean.getIcon(), (ImageView) convertView.findViewById(R.id.img_gift));
                ((TextView) convertView.findViewById(R.id.tv_gift_name)).setText(bean.getName());
                ((TextView) convertView.findViewById(R.id.tv_gift_count)).setText(bean.getPrice() + "金币");
                // 选中的礼物加底色
                convertView.setBackgroundColor(bean.getGiftid().equals(giftid) ? Color.parseColor("#ffe4e9") : Color.TRANSPARENT);
                return convertView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                giftid = giftList.get(position).getGiftid();
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        getGiftList();
    }

    private void getGiftList() {
        ApiClient.getInstance().postJson(this, ApiPaths.GIFT_LIST, new JSONObject(), new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                List<GiftBean> list = new Gson().fromJson(response, new TypeToken<List<GiftBean>>() {
                }.getType());
                giftList.clear();
                if (list != null) {
                    giftList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onError(String message) {
                ToastUtil.showToast(SendGiftActivity.this, message);
            }
        });
    }

    private void sendGift() {
        if (giftid == null || giftid.length() == 0) {
            ToastUtil.showToast(this, "请选择礼物");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("touserid", userId);
            json.put("giftid", giftid);
            json.put("count", count);
            LoadingDialog.show(this);
            ApiClient.getInstance().postJson(this, ApiPaths.SEND_GIFT, json, new ResponseCallback() {
                @Override
                protected void onSuccess(String response) {
                    LoadingDialog.dismiss(SendGiftActivity.this);
                    try {
                        UserManager.getInstance().setMoney(new JSONObject(response).optString("Money"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtil.showToast(SendGiftActivity.this, "赠送成功");
                    // 每日任务：送礼物次数
                    AppSettings.putInt(EarnMoneyActivity.GIFT_COUNT, AppSettings.getInt(EarnMoneyActivity.GIFT_COUNT, 0) + 1);
                    // 通知资料页刷新
                    sendBroadcast(new Intent("com.talnotix.liaoliaoba.ACTION_UPDATE_PERSON"));
                    finish();
                }

                @Override
                protected void onError(String message) {
                    LoadingDialog.dismiss(SendGiftActivity.this);
                    ToastUtil.showToast(SendGiftActivity.this, message);
                }

                @Override
                public void onNetError() {
                    LoadingDialog.dismiss(SendGiftActivity.this);
                    ToastUtil.showToast(SendGiftActivity.this, "网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
