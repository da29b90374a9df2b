package com.talnotix.liaoliaoba.ui;

import com.talnotix.liaoliaoba.utils.GlideEngine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: opens the album for up to max pictures and broadcasts the paths picked within the app
 * (LocalBroadcastManager; "com.talnotix.liaoliaoba.broadcast_path", extras "path" and
 * "image_from_flag" = the caller's flag).
 */
public class LookImageActivity extends UI {

    public static final String ACTION_BROADCAST_PATH = "com.talnotix.liaoliaoba.broadcast_path";
    private static final int REQUEST_CODE_PICK = PictureConfig.CHOOSE_REQUEST;

    private String flag;

    /**
     * @param max   最多选择的张数
     * @param title 标题
     * @param flag  来源标识，随广播返回
     */
    public static void startPick(Activity activity, int max, String title, String flag) {
        Intent intent = new Intent(activity, LookImageActivity.class);
        intent.putExtra("max", max);
        intent.putExtra("title", title);
        intent.putExtra("image_from_flag", flag);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        flag = getIntent().getStringExtra("image_from_flag");
        if (savedInstanceState == null) {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(getIntent().getIntExtra("max", 9))
                    .selectionMode(PictureConfig.MULTIPLE) // 多选
                    .isCamera(false).enableCrop(false)
                    .forResult(REQUEST_CODE_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> paths = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                paths.add(localMedia.getPath());
            }
            if (paths.size() > 0) {
                Intent intent = new Intent(ACTION_BROADCAST_PATH);
                intent.putStringArrayListExtra("path", paths);
                intent.putExtra("image_from_flag", flag);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
        finish();
    }
}
