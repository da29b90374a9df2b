package com.talnotix.liaoliaoba.ui.user.view.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.user.view.EarnMoneyActivity;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑资料: nickname and signature. Saved, it finishes with result code 2 (the callers reload the
 * header on it).
 */
public class EditPersonalAct extends UI {

    private static final int RESULT_EDITED = 2;

    private EditText et_nickname;
    private EditText et_sign;

    public static void startEditPersonalAct(Context context) {
        Intent intent = new Intent(context, EditPersonalAct.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal);
        ((TextView) findViewById(R.id.nav_tv_title)).setText("编辑资料");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_sign = (EditText) findViewById(R.id.et_sign);
        et_nickname.setText(AppSettings.get("login_nickname"));
        if (UserManager.getInstance().getLoginInfo() != null
                && UserManager.getInstance().getLoginInfo().getUserinfo() != null) {
            et_sign.setText(UserManager.getInstance().getLoginInfo().getUserinfo().getTxtsign());
        }
        TextView save = (TextView) findViewById(R.id.nav_right_text);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(et_nickname.getText().toString().trim(), et_sign.getText().toString().trim());
            }
        });
    }

    private void save(final String nickname, String sign) {
        if (AppUtils.isNullOrEmpty(nickname)) {
            ToastUtil.showToast(this, "请输入昵称");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("txtsign", sign);
        ApiClient.getInstance().postMultipart(this, ApiPaths.UPDATE_USER_INFO, params, "pic", new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                ToastUtil.showToast(EditPersonalAct.this, "保存成功");
                AppSettings.putString("login_nickname", nickname);
                AppSettings.putBoolean(EarnMoneyActivity.VOICE_DONE, true);
                setResult(RESULT_EDITED);
                finish();
            }

            @Override
            protected void onError(String message) {
                ToastUtil.showToast(EditPersonalAct.this, message);
            }
        });
    }
}
