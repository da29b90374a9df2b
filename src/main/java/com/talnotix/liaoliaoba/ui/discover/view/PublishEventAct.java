package com.talnotix.liaoliaoba.ui.discover.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.user.view.EarnMoneyActivity;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadingDialog;
import com.talnotix.liaoliaoba.utils.GlideEngine;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布动态: a text with one picture (tag "1") or one video (tag "2"), posted as the logged-in user.
 * Finishes with RESULT_OK once the post is up.
 */
public class PublishEventAct extends UI implements View.OnClickListener {
    private String tag; // 1：图片 2：视频
    private String topic;
    private String path; // 选中的图片或视频
    private EditText et_content;
    private ImageView img_add;

    public static void start(Context context, String type, String topic) {
        Intent intent = new Intent(context, PublishEventAct.class);
        intent.putExtra("tag", type);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_event);
        tag = getIntent().getStringExtra("tag");
        topic = getIntent().getStringExtra("topic");

        ((TextView) findViewById(R.id.nav_tv_title)).setText("2".equals(tag) ? "发布视频动态" : "发布图片动态");
        TextView nav_right_text = findViewById(R.id.nav_right_text);
        nav_right_text.setText("发布");
        nav_right_text.setOnClickListener(this);
        findViewById(R.id.nav_left_img).setOnClickListener(this);
        TextView tv_topic = findViewById(R.id.tv_topic);
        if (topic == null || topic.length() == 0) {
            tv_topic.setVisibility(View.GONE);
        } else {
            tv_topic.setText("#" + topic + "#");
        }
        et_content = findViewById(R.id.et_content);
        img_add = findViewById(R.id.img_add);
        img_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_left_img:
                back();
                break;
            case R.id.img_add:
                PictureSelector.create(this)
                        .openGallery("2".equals(tag) ? PictureMimeType.ofVideo() : PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.nav_right_text:
                publish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                path = selectList.get(0).getPath();
                Glide.with(this).load(new File(path)).into(img_add);
            }
        }
    }

    private void publish() {
        if (path == null) {
            ToastUtil.showToast(this, "2".equals(tag) ? "请选择视频" : "请选择图片");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", tag);
        params.put("content", et_content.getText().toString().trim());
        if (topic != null) {
            params.put("topic", topic);
        }
        params.put("pic", path);
        LoadingDialog.show(this);
        ApiClient.getInstance().postMultipart(this, ApiPaths.PUBLISH_EVENT, params, "pic", new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                LoadingDialog.dismiss(PublishEventAct.this);
                ToastUtil.showToast(PublishEventAct.this, "发布成功");
                // 每日任务：发布动态
                AppSettings.putBoolean(EarnMoneyActivity.NEWS_DONE, true);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onError(String message) {
                LoadingDialog.dismiss(PublishEventAct.this);
                ToastUtil.showToast(PublishEventAct.this, "发布失败 " + message);
            }

            @Override
            public void onNetError() {
                LoadingDialog.dismiss(PublishEventAct.this);
                ToastUtil.showToast(PublishEventAct.this, "发布失败");
            }
        });
    }
}
