package com.talnotix.liaoliaoba.ui.pay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;

/**
 * 开通特权 (the privilege entry)
 */
public class OpenSpecialRightAct extends UI {

    /**
     * @param category 场景
     * @param type     入口
     */
    public static void start(Context context, String category, String type) {
        Intent intent = new Intent(context, OpenSpecialRightAct.class);
        intent.putExtra("category", category);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_special_right);
        ((TextView) findViewById(R.id.nav_tv_title)).setText("开通特权");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
