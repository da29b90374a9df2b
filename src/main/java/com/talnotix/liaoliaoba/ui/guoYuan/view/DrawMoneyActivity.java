package com.talnotix.liaoliaoba.ui.guoYuan.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.tormeria.AppSettings;
import com.tormeria.UserPrefs;

/**
 * 积分兑换: the points and coins the wallet last read.
 */
public class DrawMoneyActivity extends UI {

    public static void startExchangeAct(Context context) {
        Intent intent = new Intent(context, DrawMoneyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_money);
        ((TextView) findViewById(R.id.nav_tv_title)).setText("积分兑换");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_point)).setText(AppSettings.getValue("point", "0"));
        ((TextView) findViewById(R.id.tv_money)).setText(UserPrefs.getInstance().getMoney());
    }
}
