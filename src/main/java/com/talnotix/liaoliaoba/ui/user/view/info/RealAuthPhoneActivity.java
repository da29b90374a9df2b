/*
 * Screen that binds a phone number during verification before the photo step. A valid 11-character
 * number lets the user request a code through LoginPresenter.getAuthCheckNo. The presenter answers
 * through the ILoginView callbacks: codeSent starts a 60-second countdown and codeError re-enables
 * the button. Text watchers cap the number at 11 characters and the code at 6. OK posts udid,
 * openid, mobile and code as JSON to BIND_PHONE, and on success opens RealAuthImageActivity and
 * finishes.
 */
package com.talnotix.liaoliaoba.ui.user.view.info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.tormeria.AppSettings;
import com.tormeria.TextWatcherAdapter;
import com.tormeria.ApiPaths;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.ui.login.presenter.LoginPresenter;
import com.talnotix.liaoliaoba.ui.login.view.ILoginView;
import com.talnotix.liaoliaoba.ui.login.view.LoginActivity;
import com.tormeria.Logger;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.DeviceUtils;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadDialog;

import org.json.JSONObject;

/**
 * Implements ILoginView so LoginPresenter can report back here; showLoadDialog and
 * dismissLoadDialog are empty, so the presenter's loading signals change nothing on this screen.
 */
public class RealAuthPhoneActivity extends UI implements View.OnClickListener, ILoginView {

    //回退按钮
    private ImageView back_btn;
    private EditText et_phone;
    private TextView phone_line;
    private EditText et_chek;
    private TextView line_check;
    private TextView btn_checkno;
    private TextView btn_ok;
    private CountDownTimer mCountTimer;
    private LoginPresenter presenter;
    /**
     * Set to true when the dialog is cancelled and passed to the presenter; nothing here sets it
     * back to false, so it stays true for the rest of the activity's life.
     */
    private boolean isInterruptLog = false;
    Context mContext;

    private LoadDialog loadDialog;

    public static void startRealAuthPhoneAct(Context context){
        Intent intent = new Intent(context, RealAuthPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realauth_phone);
        mContext = this;
        // The presenter gets this activity as its view, which is how codeSent, codeError and
        // loginSuccess reach the methods below.
        presenter = new LoginPresenter(this, mContext);
        initView();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        phone_line = (TextView) findViewById(R.id.phone_line);
        // Each underline darkens while its field has focus and goes back to the light color when
        // focus leaves.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phone_line.setBackgroundColor(Color.parseColor("#cfced3"));
                } else {
                    phone_line.setBackgroundColor(Color.parseColor("#F0F0F0"));
                }
            }
        });
        et_chek = (EditText) findViewById(R.id.et_chek);
        line_check = (TextView) findViewById(R.id.line_check);
        et_chek.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line_check.setBackgroundColor(Color.parseColor("#cfced3"));
                } else {
                    line_check.setBackgroundColor(Color.parseColor("#F0F0F0"));
                }
            }
        });
        // Attached after the fields are found; both watchers read the field again and cut
        // over-long input.
        et_phone.addTextChangedListener(phoneTextWatcherImpl);
        et_chek.addTextChangedListener(checkNoTextWatcherImpl);
        btn_checkno = (TextView) findViewById(R.id.btn_checkno);
        btn_checkno.setOnClickListener(this);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        // Used only by phoneBinding; cancelling it also sets the presenter's interrupt flag.
        loadDialog = new LoadDialog(this, R.style.DialogNoTitleStyle);
        loadDialog.setText("正在请求...");
        loadDialog.setCancelable(true);
        loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                isInterruptLog = true;
                presenter.setInterruptLog(isInterruptLog);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels before super.onDestroy because cancelTimer calls onFinish, which updates the
        // button and phone field.
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_ok:
                // Checks run in order and stop at the first failure: empty number, then a length
                // other than 11 characters (digits are not checked), then an empty code.
                String phone = et_phone.getText().toString().trim();
                String code = et_chek.getText().toString().trim();
                if (AppUtils.isNullOrEmpty(phone)) {
                    ToastUtil.showToast(mContext, "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.showToast(mContext, "请输入正确的手机号码");
                    return;
                }
                if (AppUtils.isNullOrEmpty(code)) {
                    ToastUtil.showToast(mContext, "请输入验证码");
                    return;
                }
                phoneBinding(phone, code);
                break;
            case R.id.btn_checkno:
                String phone1 = et_phone.getText().toString().trim();
                // Same 11-character check as OK; the button is disabled before the request so
                // repeated taps cannot send it twice.
                if (AppUtils.isNullOrEmpty(phone1) || phone1.length() != 11) {
                    ToastUtil.showToast(mContext, "请输入正确的手机号");
                } else {
                    Logger.getInstance().log("btn_checkno  获取验证码");
                    // Stays disabled until codeError re-enables it, the countdown ends, or a text
                    // change brings the phone to 11 characters.
                    btn_checkno.setEnabled(false);
                    presenter.getAuthCheckNo(phone1);
                }
                break;
        }


    }

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void dismissLoadDialog() {

    }

    @Override
    public void codeError(String data) {
        // Re-enables the button disabled in onClick so the user can request again.
        btn_checkno.setEnabled(true);
        Logger.getInstance().log("codeError : " + data);
        ToastUtil.show(mContext, data);
    }

    @Override
    public void codeSent() {
        // The countdown starts only after the presenter confirms the code was sent, not when the
        // button is tapped.
        startTimer();
    }

    @Override
    public void loginSuccess() {
        // Shows a password-reset message, then after 200 ms opens LoginActivity with launcher_from
        // = 1, copies this screen's extras into that intent, and finishes.
        ToastUtil.showToast(this, "重置密码成功，请牢记新密码");
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(RealAuthPhoneActivity.this, LoginActivity.class);
                    intent.putExtra("launcher_from", 1);
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        intent.putExtras(extras);
                    }
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }

    private TextWatcherAdapter phoneTextWatcherImpl = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            // At exactly 11 characters the button turns on; shorter input leaves its state alone.
            // Pasting "123456789012" (12) first disables it and shows a toast, then setText to
            // "12345678901" calls this watcher again with 11, which enables it and turns it orange
            // again; setSelection then puts the cursor at the end.
            String phone = et_phone.getText().toString().trim();
            if (phone.length() == 11) {
                btn_checkno.setEnabled(true);
                btn_checkno.setTextColor(Color.parseColor("#FE9B00"));
            } else if (phone.length() > 11) {
                btn_checkno.setEnabled(false);
                btn_checkno.setTextColor(getResources().getColor(R.color.gg_99));
                ToastUtil.showToast(mContext, "请输入正确的手机号码！");
                et_phone.setText(phone.substring(0, 11));
                et_phone.setSelection(et_phone.getText().toString().length());
            }
        }
    };


    private TextWatcherAdapter checkNoTextWatcherImpl = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            String checkNo = et_chek.getText().toString().trim();
            // Anything over 6 characters is cut to 6; the nested call this triggers sees 6 and
            // does nothing.
            if (checkNo.length() > 6) {
                ToastUtil.showToast(mContext, "请输入正确的验证码！");
                et_chek.setText(checkNo.substring(0, 6));
                et_chek.setSelection(et_chek.getText().toString().length());
            }

        }
    };

    protected void startTimer() {
        cancelTimer();

        // 60 000 ms with 1 000 ms ticks; each tick shows whole seconds left, e.g. 30 500 ms shows
        // "30s". The phone field is locked during the count so the number cannot change.
        mCountTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_checkno.setText(millisUntilFinished / 1000 + "s");
                btn_checkno.setTextColor(Color.parseColor("#999999"));
                btn_checkno.setClickable(false);
                et_phone.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Restores the label and unlocks the button and phone field; the grey reset color
                // differs from the orange the phone watcher sets.
                btn_checkno.setText("获取验证码");
                btn_checkno.setTextColor(Color.parseColor("#C3C4CA"));
                btn_checkno.setClickable(true);
                btn_checkno.setEnabled(true);
                et_phone.setEnabled(true);
            }
        };

        mCountTimer.start();
    }

    private void cancelTimer() {
        // onFinish is called by hand because cancel() alone does not run it, so the button and
        // phone field are reset. startTimer relies on this to restart cleanly, and onDestroy uses
        // it too.
        if (null != mCountTimer) {
            mCountTimer.onFinish();
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }

    public void phoneBinding(String number,String code) {
        try {
            if(loadDialog != null) {
                // Dismissing before showing leaves a single visible dialog on repeated taps.
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
                loadDialog.show();
            }
            JSONObject requestJson = new JSONObject();
            requestJson.put("udid", DeviceUtils.getUdid(mContext));
            // openid comes from AppSettings under "login_openid", defaulting to an empty string
            // when none is stored.
            requestJson.put("openid", AppSettings.getString("login_openid",""));
            requestJson.put("mobile", number);
            requestJson.put("code",code );
            ApiClient.getInstance().postJson(this, ApiPaths.BIND_PHONE, requestJson, new ResponseCallback() {
                @Override
                protected void onError(String errorData) {
                    loadDialog.dismiss();
                    ToastUtil.showToast(mContext, errorData);
                }

                @Override
                protected void onSuccess(String result) {
                    Logger.getInstance().log("phoneBinding : onSuccess");
                    loadDialog.dismiss();
                    ToastUtil.showToast(mContext,"绑定成功");
                    // Opens the photo step and closes this screen; RealAuthImageActivity's success
                    // path also finishes any RealAuthPhoneActivity still open.
                    RealAuthImageActivity.startRealAuthAct(mContext);
                    finish();
                }
            });
        } catch (Exception e) {
            // Exceptions from building the JSON or starting the request are only printed.
            e.printStackTrace();
        }
    }
}
