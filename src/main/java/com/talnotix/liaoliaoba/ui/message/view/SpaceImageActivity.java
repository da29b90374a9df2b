package com.talnotix.liaoliaoba.ui.message.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnotix.liaoliaoba.R;

/**
 * Shows the gift image it is given (extra "giftUrl") over a dark screen; a tap closes it.
 */
public class SpaceImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_image);
        ImageView ivGift = (ImageView) findViewById(R.id.iv_gift);
        Glide.with(this).load(getIntent().getStringExtra("giftUrl")).into(ivGift);
        findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }
}
