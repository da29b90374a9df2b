package com.talnotix.liaoliaoba.ui.guoYuan.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;

/**
 * 邀请分佣: invite friends.
 */
public class InvitationActivity extends UI {

    public static void startInvitationActivity(Context context) {
        Intent intent = new Intent(context, InvitationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ((TextView) findViewById(R.id.nav_tv_title)).setText("邀请好友");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
