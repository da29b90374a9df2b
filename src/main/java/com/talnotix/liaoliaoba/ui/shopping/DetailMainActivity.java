package com.talnotix.liaoliaoba.ui.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;

/**
 * 商品详情: the product given (extras proid, icon, flag, type).
 */
public class DetailMainActivity extends UI {

    public static void startProduct(Context context, boolean flag, String proid, String type, String icon) {
        Intent intent = new Intent(context, DetailMainActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("proid", proid);
        intent.putExtra("type", type);
        intent.putExtra("icon", icon);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_main);
        ((TextView) findViewById(R.id.nav_tv_title)).setText("商品详情");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Glide.with(this).load(getIntent().getStringExtra("icon")).into((ImageView) findViewById(R.id.iv_icon));
        ((TextView) findViewById(R.id.tv_content)).setText("商品编号：" + getIntent().getStringExtra("proid"));
    }
}
