package com.talnotix.liaoliaoba.ui.discover.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.luck.LuckShakeFragment;

/**
 * 摇一摇: the shake page of the shield tabs, opened from the discover tab.
 */
public class ShakeActivity extends UI {

    public static void start(Context context) {
        Intent intent = new Intent(context, ShakeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        ((TextView) findViewById(R.id.nav_tv_title)).setText("摇一摇");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, new LuckShakeFragment())
                    .commit();
        }
    }
}
