package com.talnotix.liaoliaoba.ui.user.view.info;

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
 * 编辑签名: saves the user's signature; a saved signature completes the earn task "txt".
 */
public class EditSignAct extends UI {

    private EditText edit_sign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sign);
        ((TextView) findViewById(R.id.nav_tv_title)).setText("个性签名");
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edit_sign = (EditText) findViewById(R.id.edit_sign);
        if (UserManager.getInstance().getLoginInfo() != null
                && UserManager.getInstance().getLoginInfo().getUserinfo() != null) {
            edit_sign.setText(UserManager.getInstance().getLoginInfo().getUserinfo().getTxtsign());
        }
        TextView save = (TextView) findViewById(R.id.nav_right_text);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSign(edit_sign.getText().toString().trim());
            }
        });
    }

    private void saveSign(String sign) {
        if (AppUtils.isNullOrEmpty(sign)) {
            ToastUtil.showToast(this, "请输入签名");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("txtsign", sign);
        ApiClient.getInstance().postMultipart(this, ApiPaths.UPDATE_USER_INFO, params, "pic", new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                ToastUtil.showToast(EditSignAct.this, "保存成功");
                AppSettings.putBoolean(EarnMoneyActivity.TXT_DONE, true);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onError(String message) {
                ToastUtil.showToast(EditSignAct.this, message);
            }
        });
    }
}
