package com.talnotix.liaoliaoba.ui.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;

/**
 * 我的钱包 (女): the coins, points and income the caller passes.
 */
public class PurseWomanActivity extends UI {

    public static void start(Context context, String sex, float money, float point, float income) {
        Intent intent = new Intent(context, PurseWomanActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("money", money);
        intent.putExtra("point", point);
        intent.putExtra("income", income);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purse_woman);
        ((TextView) findViewById(R.id.nav_tv_title)).setText("我的钱包");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_money)).setText(getIntent().getFloatExtra("money", 0) + "");
        ((TextView) findViewById(R.id.tv_point)).setText(getIntent().getFloatExtra("point", 0) + "");
        ((TextView) findViewById(R.id.tv_income)).setText(getIntent().getFloatExtra("income", 0) + "");
    }
}
