package com.talnotix.liaoliaoba.ui.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.login.presenter.LoginPresenter;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.CryptoUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadingDialog;
import com.tormeria.ApiPaths;
import com.tormeria.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册: opened from the login screen. Phone, SMS code and password; the new account's phone and
 * password are stored as a login stores them, and the login screen opens again with them.
 * ForgetPswActivity is the same form on its own path.
 */
public class RegiterActivity extends UI implements View.OnClickListener, ILoginView {

    private final int layout;
    private final String title;
    private final String path;
    private final String emptyPassword;
    private EditText et_phone;
    private EditText et_chek;
    private EditText et_pw;
    private LoginPresenter presenter;

    public RegiterActivity() {
        this(R.layout.activity_regiter, "账号注册", ApiPaths.REGISTER, "请输入密码");
    }

    protected RegiterActivity(int layout, String title, String path, String emptyPassword) {
        this.layout = layout;
        this.title = title;
        this.path = path;
        this.emptyPassword = emptyPassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ((TextView) findViewById(R.id.nav_tv_title)).setText(title);
        findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        presenter = new LoginPresenter(this, this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_chek = (EditText) findViewById(R.id.et_chek);
        et_pw = (EditText) findViewById(R.id.et_pw);
        findViewById(R.id.btn_checkno).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String phone = et_phone.getText().toString().trim();
        if (AppUtils.isNullOrEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }
        if (v.getId() == R.id.btn_checkno) {
            presenter.getAuthCheckNo(phone);
            return;
        }
        String code = et_chek.getText().toString().trim();
        final String pwd = et_pw.getText().toString().trim();
        if (AppUtils.isNullOrEmpty(code)) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }
        if (AppUtils.isNullOrEmpty(pwd)) {
            ToastUtil.showToast(this, emptyPassword);
            return;
        }
        if (pwd.length() < 6 || pwd.length() > 12) {
            ToastUtil.showToast(this, "请输入6-12位密码");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", phone);
            json.put("code", code);
            json.put("upwd", pwd);
        } catch (JSONException e) {
            return;
        }
        LoadingDialog.show(this);
        ApiClient.getInstance().postJson(this, path, json, new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                LoadingDialog.dismiss(RegiterActivity.this);
                AppSettings.put("login_phone", phone);
                AppSettings.put("login_password", CryptoUtils.encrypt(pwd.getBytes()));
                onSaved();
            }

            @Override
            protected void onError(String message) {
                LoadingDialog.dismiss(RegiterActivity.this);
                ToastUtil.showToast(RegiterActivity.this, message);
            }

            @Override
            public void onNetError() {
                onError("网络连接失败");
            }
        });
    }

    /** The phone and password are stored: back to a login screen that reads them */
    protected void onSaved() {
        ToastUtil.showToast(this, "注册成功");
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void codeSent() {
        ToastUtil.showToast(this, "验证码已发送");
    }

    @Override
    public void codeError(String msg) {
        ToastUtil.showToast(this, msg);
    }
}
