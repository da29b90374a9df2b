package com.talnotix.liaoliaoba.ui.user.view.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.tormeria.ApiPaths;

import org.json.JSONObject;

/**
 * 评价TA: a short comment on a user, shown on their profile. The profile is told to reload.
 */
public class JudgePersonAct extends UI {
    private String userId;
    private EditText et_judge;

    public static void start(Activity activity, String userId) {
        Intent intent = new Intent(activity, JudgePersonAct.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judge_person);
        userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.nav_tv_title)).setText("评价TA");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        et_judge = findViewById(R.id.et_judge);
        findViewById(R.id.btn_judge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judge();
            }
        });
    }

    private void judge() {
        String comment = et_judge.getText().toString().trim();
        if (comment.length() == 0) {
            ToastUtil.showToast(this, "请输入评价");
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("touserid", userId);
            json.put("comment", comment);
            ApiClient.getInstance().postJson(this, ApiPaths.JUDGE_PERSON, json, new ResponseCallback() {
                @Override
                protected void onSuccess(String response) {
                    ToastUtil.showToast(JudgePersonAct.this, "评价成功");
                    // 通知资料页刷新
                    sendBroadcast(new Intent("com.talnotix.liaoliaoba.ACTION_UPDATE_PERSON"));
                    finish();
                }

                @Override
                protected void onError(String message) {
                    ToastUtil.showToast(JudgePersonAct.this, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
