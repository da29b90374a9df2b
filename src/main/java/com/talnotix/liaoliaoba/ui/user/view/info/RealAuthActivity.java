package com.talnotix.liaoliaoba.ui.user.view.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.utils.AppManager;

/**
 * 真人认证: the entry of the two steps, bind a phone then upload a face photo. It stays open
 * under them; the photo step closes it when the photo is sent.
 */
public class RealAuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppManager keeps the screens opened from here on, so the photo step can close this one
        AppManager.getActivities();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realauth);
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealAuthPhoneActivity.startRealAuthPhoneAct(RealAuthActivity.this);
            }
        });
    }
}
