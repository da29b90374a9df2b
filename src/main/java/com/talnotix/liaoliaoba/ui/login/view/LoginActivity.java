/*
 * Drives the phone-and-password login screen and third-party sign-in, then routes a successful
 * login onward. onCreate colours the status bar, inflates the layout and calls initView. initView
 * reads any kick-out extra, creates the presenter and share API, wires the views through findView
 * and restores the saved agreement flag. Clicks go through one onClick switch: the login button
 * validates input and hands phone and password to LoginPresenter, while the three social icons ask
 * the share API for platform info, whose listener forwards the openid to the presenter. The
 * presenter reports back through showSuccess, showError and dismissLoading, and the isAgree flag
 * gates every login path.
 */
package com.talnotix.liaoliaoba.ui.login.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lzy.okgo.OkGo;
import com.tormeria.AppSettings;
import com.tormeria.TextWatcherAdapter;
import com.netease.nim.avchatkit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.home.MainActivity;
import com.talnotix.liaoliaoba.ui.login.presenter.LoginPresenter;
import com.talnotix.liaoliaoba.ui.user.view.HelpActivity;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.AppSwitches;
import com.talnotix.liaoliaoba.utils.DeviceUtils;
import com.talnotix.liaoliaoba.utils.CryptoUtils;
import com.talnotix.liaoliaoba.utils.permission.PermissionCallback;
import com.talnotix.liaoliaoba.utils.permission.PermissionUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Serves as the click listener for most views and as the ILoginView that LoginPresenter calls back
 * after a login attempt.
 */
public class LoginActivity extends UI implements View.OnClickListener, ILoginView {

    private EditText et_phone;
    private EditText et_pw;
    private TextView btn_ok;
    private TextView tx_register;
    private UMShareAPI umShareAPI;
    /**
     * Intent extra key read by onParseIntent; when the extra is true, the screen explains which
     * kind of client caused the logout.
     */
    private static final String KICK_OUT = "KICK_OUT";
    private ImageView clearPhone;
    private CheckBox open_eye;
    private ImageView login_qq;
    private ImageView login_wx;
    private ImageView login_sina;
    private LoginPresenter mLoginPresenter;
    private TextView phone_line;
    private TextView no_line;
    /**
     * Device identifier fetched once in initView and sent with every openid login.
     */
    private String udid;
    private final int BASIC_PERMISSION_REQUEST_CODE = 110;
    private TextView tv_f;
    private ImageView ivProtocol;
    private TextView tvProtocol;
    /**
     * Whether the user has accepted the agreement and privacy policy; starts false, then initView
     * loads the persisted value and every toggle writes it back.
     */
    private boolean isAgree = false;

    /**
     * Measures the trimmed text, so surrounding spaces don't count. The password field is enabled
     * only at exactly 11 characters: "1380013800" (10) keeps it disabled. A warning toast appears
     * once the length passes 11, and the clear icon shows whenever any text remains.
     */
    private TextWatcherAdapter phoneTextWatcherImpl = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            String phone = et_phone.getText().toString().trim();
            if (phone.length() == 11) {
                et_pw.setEnabled(true);
            } else {
                et_pw.setEnabled(false);
            }
            if (phone.length() > 11) {
                ToastUtil.show(LoginActivity.this, "请输入正确的手机号码！");
            }

            if (phone.length() > 0) {
                clearPhone.setVisibility(View.VISIBLE);
            } else {
                clearPhone.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Only warns above 12 characters while typing; the 6-character minimum is enforced only when
     * the login button is pressed.
     */
    private TextWatcherAdapter pwdTextWatcherImpl = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            String pwd = et_pw.getText().toString().trim();
            if (pwd.length() > 12) {
                ToastUtil.show(LoginActivity.this, "密码长度6-12位！");
            }
        }
    };

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing login screen and closes the activities above
     * it; NEW_TASK lets callers pass a non-activity Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from Lollipop, so older devices keep the default bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        setContentView(R.layout.activity_login_app);
        // Must follow setContentView, because findView looks the views up in this layout.
        initView();
    }

    private void initView() {
        // Runs before the presenter is built; it only shows a dialog and does not depend on the
        // presenter.
        onParseIntent();
        umShareAPI = UMShareAPI.get(this);
        mLoginPresenter = new LoginPresenter(this, this);
        udid = DeviceUtils.getUdid(this);
        findView();
        // Read after findView, since the toggle updates ivProtocol and btn_ok, which findView
        // assigns.
        isAgree = AppSettings.getBoolean("login_is_agree", false);
        if(isAgree){
            ivProtocol.setImageResource(R.drawable.content_ic_tick_s);
            btn_ok.setBackgroundResource(R.drawable.login_btn);
        }else {
            ivProtocol.setImageResource(R.drawable.content_ic_tick);
            btn_ok.setBackgroundResource(R.drawable.login_btn_d);
        }
    }

    /**
     * Binds every view and attaches its listeners, then pre-fills any saved credentials and builds
     * the agreement text with tappable links.
     */
    private void findView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        phone_line = (TextView) findViewById(R.id.phone_line);
        tx_register = (TextView) findViewById(R.id.tx_register);
        tx_register.setOnClickListener(this);
        clearPhone = (ImageView) findViewById(R.id.clearPhone);
        login_qq = (ImageView) findViewById(R.id.login_qq);
        login_sina = (ImageView) findViewById(R.id.login_sina);
        login_wx = (ImageView) findViewById(R.id.login_wx);
        ivProtocol = findViewById(R.id.iv_protocol);
        tvProtocol = findViewById(R.id.tv_protocol);
        login_qq.setOnClickListener(this);
        login_sina.setOnClickListener(this);
        login_wx.setOnClickListener(this);
        // Clearing the text also fires phoneTextWatcherImpl, which disables the password field
        // again.
        clearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_phone.setText("");
                clearPhone.setVisibility(View.GONE);
            }
        });
        // The underline beneath the phone field turns dark while it has focus and light grey when
        // it loses focus.
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phone_line.setBackgroundColor(Color.parseColor("#555555"));
                } else {
                    phone_line.setBackgroundColor(Color.parseColor("#cfced3"));
                }
            }
        });
        et_pw = (EditText) findViewById(R.id.et_checkNo);
        no_line = (TextView) findViewById(R.id.no_line);
        et_pw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    no_line.setBackgroundColor(Color.parseColor("#555555"));
                } else {
                    no_line.setBackgroundColor(Color.parseColor("#cfced3"));
                }
            }
        });
        // When checked, switches the password field to a visible input type; when unchecked,
        // restores masked text input.
        open_eye = (CheckBox) findViewById(R.id.img_eye);
        open_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_pw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        tv_f = (TextView) findViewById(R.id.tv_f);
        tv_f.setOnClickListener(this);
        // The watchers are attached before the pre-fill below, so setting a saved 11-character
        // phone number fires the watcher and enables the password field.
        et_pw.addTextChangedListener(pwdTextWatcherImpl);
        et_phone.addTextChangedListener(phoneTextWatcherImpl);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        // A saved password is restored only when a saved phone exists. The stored value passes
        // through CryptoUtils.decode before it is shown.
        String phone = AppSettings.get("login_phone");
        if (!AppUtils.isNullOrEmpty(phone)) {
            et_phone.setText(phone);
            et_phone.setSelection(phone.length());
            clearPhone.setVisibility(View.VISIBLE);
            String pwd = new String(CryptoUtils.decode(AppSettings.getString("login_password", "").getBytes()));
            if (!AppUtils.isNullOrEmpty(pwd)) {
                et_pw.setText(pwd);
            }
        }

        ivProtocol.setOnClickListener(this);

        // Builds HTML with two anchors whose host comes from settings with a default. Both URLs
        // carry the app code, and the privacy URL also carries the channel id.
        String text = "登录即同意" + "<a href='"
                + AppSettings.getString("host", "https://app.example") + "/registexy/"
                + BApplication.appCode + "/'>《用户协议》</a>和<a href='"
                + AppSettings.getString("host", "https://app.example") + "/privacyxy/"
                + BApplication.appCode + "/?channeid="
                + BApplication.channelId + "'>《隐私政策》</a>";
        // Without LinkMovementMethod the ClickableSpans set by setTextLink would not receive taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(setTextLink(this, text));
        tvProtocol.setLinkTextColor(getResources().getColor(R.color.tab_red));
    }

    /**
     * Parses the HTML and replaces each URLSpan with a ClickableSpan over the same range that
     * opens HelpActivity. The title depends on whether the URL contains "privacyxy". Empty text,
     * or a parse result that isn't a SpannableStringBuilder, falls back to a plain builder of the
     * raw string with its markup kept.
     */
    public SpannableStringBuilder setTextLink(final Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            Spanned html = Html.fromHtml(text);
            if (html instanceof SpannableStringBuilder) {
                SpannableStringBuilder ssb = (SpannableStringBuilder) html;
                int end = ssb.length();
                URLSpan spans[] = ssb.getSpans(0, end, URLSpan.class);
                // With no anchors, the parsed text is returned as it is.
                if (spans == null || spans.length == 0) {
                    return ssb;
                }
                for (Object span : spans) {
                    int start = ssb.getSpanStart(span);
                    // Reuses end for each span's own range; the whole-text length was needed only
                    // for the getSpans query.
                    end = ssb.getSpanEnd(span);
                    if (span instanceof URLSpan) {
                        final String url = ((URLSpan) span).getURL();
                        // Removing the original span first leaves only the new span to handle a
                        // tap on that range, so the browser link does not also open.
                        ssb.removeSpan(span);
                        span = new ClickableSpan() {
                            @Override
                            public void onClick(View arg0) {
                                if (url.contains("privacyxy")) {
                                    HelpActivity.start(context, "隐私政策", url);
                                } else {
                                    HelpActivity.start(context, "用户协议", url);
                                }
                            }
                        };
                        // INCLUSIVE_EXCLUSIVE means text inserted at the start of the range joins
                        // the link, but text inserted at its end does not.
                        ssb.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                return ssb;
            }
        }
        return new SpannableStringBuilder(text);
    }

    /**
     * Asks for the two storage permissions, with a rationale dialog whose message is built from
     * the app name. Both callbacks are empty, so granting or denying changes nothing on this
     * screen.
     */
    private void requestBasicPermission() {
        String[] permissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        };
        String source = AppUtils.getAppName(this);
        PermissionUtils.PermissionRationale storageRationale = new PermissionUtils.PermissionRationale(
                "存储权限", "提示", source + "需要使用存储权限，以帮您缓存在" + source + "中照片，视频等内容，节省流量。", "取消", "设置");
        PermissionUtils.requestPermissions(this, new PermissionCallback() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
            }
        }, permissions, true, storageRationale);
    }

    /**
     * Maps the kicked client type to a label: 1 or 2 is mobile, 4 is desktop, 16 is web and 32 is
     * server, with any other value treated as mobile. The label fills the format string of the
     * kick-out dialog.
     */
    private void onParseIntent() {
        if (getIntent().getBooleanExtra(KICK_OUT, false)) {
            int type = NIMClient.getService(AuthService.class).getKickedClientType();
            String client;
            switch (type) {
                case 1:
                case 2:
                    client = "移动端";
                    break;
                case 4:
                    client = "电脑端";
                    break;
                case 16:
                    client = "网页端";
                    break;
                case 32:
                    client = "服务端";
                    break;
                default:
                    client = "移动端";
                    break;
            }
            EasyAlertDialogHelper.showOneButtonDiolag(LoginActivity.this, getString(R.string.kickout_notify),
                    String.format(getString(R.string.kickout_content), client), getString(R.string.ok), true, null);

        }
    }

    /**
     * Dispatches every registered click by view id; each of the login, social-login and
     * agreement-toggle branches needs isAgree to be true before it does anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The fast-click guard runs before validation, so a double tap cannot start two
                // logins.
                if (AppSwitches.isFastClick()) {
                    return;
                }
                if (!isAgree) {
                    ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                    return;
                }
                // The checks run in order: agreement, empty phone, 11-character phone, empty
                // password, 6 to 12 character password, then network. The first failure shows a
                // toast and returns. For example, "138" stops at the phone-length check.
                String phone = et_phone.getText().toString().trim();
                String pwd = et_pw.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(LoginActivity.this, "请输入手机号");
                    return;
                }
                if (phone.length() != 11) {
                    ToastUtil.show(LoginActivity.this, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.show(LoginActivity.this, "请输入密码");
                    return;
                }

                if (pwd.length() < 6 || pwd.length() > 12) {
                    ToastUtil.show(LoginActivity.this, "请输入正确的密码");
                    return;
                }
                if (!AppSwitches.checkNetwork(this)) {
                    return;
                }
                // The loading dialog opens before the request; the presenter closes it through
                // showSuccess or dismissLoading.
                LoadingDialog.show(this);
                mLoginPresenter.login(phone, pwd, "");
                break;
            case R.id.tx_register:
                startActivity(new Intent(this, RegiterActivity.class));
                break;
            case R.id.login_qq:
                if (!isAgree) {
                    ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                    return;
                }
                if (umAuthListtener != null) {
                    umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListtener);
                }
                break;
            case R.id.login_wx:
                if (!isAgree) {
                    ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                    return;
                }
                if (umAuthListtener != null) {
                    umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListtener);
                }
                break;
            case R.id.login_sina:
                if (!isAgree) {
                    ToastUtil.show(LoginActivity.this, "您还没有同意用户协议和隐私政策");
                    return;
                }
                if (umAuthListtener != null) {
                    umShareAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListtener);
                }
                break;
            case R.id.tv_f:
                // Request code 200 is matched in onActivityResult so that a password saved on that
                // screen is loaded into the field here.
                startActivityForResult(new Intent(this, ForgetPswActivity.class), 200);
                break;
            case R.id.iv_protocol:
                // Flips the flag, updates the tick icon and the button background, and persists
                // the choice so the next launch restores it.
                isAgree = !isAgree;
                if(isAgree){
                    ivProtocol.setImageResource(R.drawable.content_ic_tick_s);
                    btn_ok.setBackgroundResource(R.drawable.login_btn);
                }else {
                    ivProtocol.setImageResource(R.drawable.content_ic_tick);
                    btn_ok.setBackgroundResource(R.drawable.login_btn_d);
                }
                AppSettings.putBoolean("login_is_agree", isAgree);
                break;
        }
    }

    /**
     * Forwards every result to the share API so that a social authorisation can finish, then
     * handles this screen's own request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        umShareAPI.onActivityResult(requestCode, resultCode, data);
        if (200 == requestCode) {
            String pwd = new String(CryptoUtils.decode(AppSettings.getString("login_password", "").getBytes()));
            if (!AppUtils.isNullOrEmpty(pwd)) {
                et_pw.setText(pwd);
            }
        }
    }

    /**
     * Cancels the OkGo requests tagged with this activity and closes the dialog and share API
     * before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        //取消该activity所有请求
        OkGo.getInstance().cancelTag(this);
        LoadingDialog.dismiss(this);
        umShareAPI.release();
        super.onDestroy();
    }

    /**
     * Handles social authorisation. onStart and onComplete show the loading dialog, and it is
     * closed again on error, on cancel or on unusable data.
     */
    UMAuthListener umAuthListtener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LoadingDialog.show(LoginActivity.this);
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            LoadingDialog.show(LoginActivity.this);
            if (data == null || platform == null) {
                LoadingDialog.dismiss(LoginActivity.this);
                ToastUtil.show(LoginActivity.this, "授权有误");
            } else {
                // The SINA result carries the user id under "id", while the other platforms use
                // "openid". Each call passes its own platform string: "sina", "qq" or "weixin".
                if (platform == SHARE_MEDIA.SINA) {
                    String openid = data.get("id");
                    String sex = data.get("gender");
                    String name = data.get("name");
                    // A missing id is reported as an authorisation error instead of calling the
                    // presenter.
                    if (openid == null) {
                        LoadingDialog.dismiss(LoginActivity.this);
                        ToastUtil.show(LoginActivity.this, "授权有误");
                    } else {
                        mLoginPresenter.openidLogin(udid, openid, "sina", sex, name);
                    }
                } else {
                    String openid = data.get("openid");
                    String sex = data.get("gender");
                    String name = data.get("name");
                    if (openid == null) {
                        LoadingDialog.dismiss(LoginActivity.this);
                        ToastUtil.show(LoginActivity.this, "授权有误");
                    } else {
                        if (platform == SHARE_MEDIA.QQ) {
                            mLoginPresenter.openidLogin(udid, openid, "qq", sex, name);
                        }
                        if (platform == SHARE_MEDIA.WEIXIN) {
                            mLoginPresenter.openidLogin(udid, openid, "weixin", sex, name);
                        }
                    }
                }
            }
        }


        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            LoadingDialog.dismiss(LoginActivity.this);
            // Shows the throwable's message after a failure prefix.
            ToastUtil.show(LoginActivity.this, "失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LoadingDialog.dismiss(LoginActivity.this);
        }
    };

    /**
     * An "isfull" value of "0", which is also the default when unset, sends the user to
     * CompleteInfoActivity and leaves this screen in the back stack. For one channel name, a
     * "shield" setting of "1" goes to MainActivity instead. Any other "isfull" value opens
     * MainActivity and finishes this screen.
     */
    @Override
    public void showSuccess() {
        LoadingDialog.dismiss(this);
        if (AppSettings.getString("isfull", "0").equals("0")) {
            if ("huawei".equals(BApplication.channelName)) {
                String shield = AppSettings.get("shield");
                if (shield.equals("1")) {
                    MainActivity.start(this);
                    finish();
                } else {
                    CompleteInfoActivity.start(LoginActivity.this);
                }
            } else {
                CompleteInfoActivity.start(LoginActivity.this);
            }
        } else {
            MainActivity.start(this);
            finish();
        }
    }

    /**
     * Empty or null messages are dropped, so a presenter can fail silently.
     */
    @Override
    public void showError(String error) {
        if (!AppUtils.isNullOrEmpty(error)) {
            ToastUtil.show(this, error);
        }
    }

    /**
     * Has no effect on this screen.
     */
    @Override
    public void showCode() {

    }

    /**
     * Called by the presenter to close the loading dialog without routing anywhere.
     */
    @Override
    public void dismissLoading() {
        LoadingDialog.dismiss(this);
    }
}
