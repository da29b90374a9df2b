package com.talnotix.liaoliaoba.ui.login.view;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.tormeria.ApiPaths;

/**
 * 找回密码: opened from the login screen (request 200). Phone, SMS code and a new password; the
 * phone and the new password are stored as a login stores them, and the login screen reads the
 * password back when this screen finishes.
 */
public class ForgetPswActivity extends RegiterActivity {

    public ForgetPswActivity() {
        super(R.layout.activity_forget_psw, "找回密码", ApiPaths.RESET_PASSWORD, "请输入新密码");
    }

    @Override
    protected void onSaved() {
        ToastUtil.showToast(this, "重置密码成功，请牢记新密码");
        setResult(RESULT_OK);
        finish();
    }
}
