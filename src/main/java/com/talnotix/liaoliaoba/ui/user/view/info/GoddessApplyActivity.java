package com.talnotix.liaoliaoba.ui.user.view.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;

/**
 * 女神申请: the goddess application page.
 */
public class GoddessApplyActivity extends UI {

    public static void start(Context context) {
        Intent intent = new Intent(context, GoddessApplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goddess_apply);
        ((TextView) findViewById(R.id.nav_tv_title)).setText("女神申请");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
