/*
 * Collects an avatar, a sex choice and a nickname after login, checks them locally, then checks
 * the nickname with the server and a text filter before uploading the profile and opening
 * MainActivity. Tapping the avatar opens a camera-or-gallery dialog that asks for permissions and
 * starts PictureSelector, and onActivityResult stores the cropped, compressed image path in
 * filepath and shows it. The confirm button reads filepath, sex and the nickname field, runs the
 * local checks and calls testnickname. Its onError path runs the text check and then
 * sendPersonalHeader, which checks the file size, runs an image check and posts a multipart
 * request. onDestroy cancels requests tagged with this activity and closes the dialogs.
 */
package com.talnotix.liaoliaoba.ui.login.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.tormeria.AppSettings;
import com.tormeria.ApiPaths;
import com.tormeria.ContentCheck;
import com.tormeria.Logger;
import com.tormeria.TextWatcherAdapter;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.home.MainActivity;
import com.talnotix.liaoliaoba.utils.AppSwitches;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.CryptoUtils;
import com.talnotix.liaoliaoba.utils.DeviceUtils;
import com.talnotix.liaoliaoba.utils.ImageUtils;
import com.talnotix.liaoliaoba.utils.TimeUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.utils.permission.PermissionCallback;
import com.talnotix.liaoliaoba.utils.permission.PermissionUtils;
import com.talnotix.liaoliaoba.wdiget.dialog.CustomDialog;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadingDialog;
import com.talnotix.liaoliaoba.utils.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteInfoActivity extends Activity implements View.OnClickListener {

    private Context mContext;
    private ImageView regiter_header;
    private EditText nick_name;
    private RadioGroup sex_check;
    private TextView btn_ok;
    private RadioButton radioButton1,radioButton2;
    /**
     * Empty until a radio button is checked, and the confirm button refuses to go on while it is
     * empty; it holds "2" for radioButton1 and "1" for radioButton2.
     */
    private String sex = "";
    private Dialog dialogCamera;
    /**
     * Compressed path of the chosen avatar, written only by onActivityResult; it stays null until
     * an image has been cropped and compressed.
     */
    private String filepath;

    /**
     * Starts the screen with a plain Intent and no extras, so a non-Activity context would need
     * FLAG_ACTIVITY_NEW_TASK added by the caller.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CompleteInfoActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete);
        mContext = this;
        // initView is called after setContentView because every findViewById in it needs the
        // inflated layout.
        initView();
    }


    private void initView() {
        regiter_header = findViewById(R.id.regiter_header);
        regiter_header.setOnClickListener(this);
        nick_name = findViewById(R.id.nick_name);
        sex_check = findViewById(R.id.sex_check);
        radioButton1 = findViewById(R.id.radioButton1);
        radioButton2 = findViewById(R.id.radioButton2);
        sex_check.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The id is read back from the group, not taken from checkedId, and a cleared
                // group (no checked button) resets sex to empty so confirming is blocked again.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radioButton1:
                        sex = "2";
                        break;
                    case R.id.radioButton2:
                        sex = "1";
                        break;
                    default:
                        sex = "";
                        break;
                }
            }
        });
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        // The watcher trims the nickname to 8 characters as the user types, so the length check on
        // confirm rarely fires.
        nick_name.addTextChangedListener(nickNameTextWatcherImpl);
        // A stored openid marks a login that already knows a profile, so sex and nickname are
        // filled in from saved settings; sex_check.check fires the listener above, which sets sex.
        String openid = AppSettings.getString("login_openid", "");
        if(!"".equals(openid)) {
            // The default "1" selects radioButton2, so a missing saved value still yields a
            // checked button and a non-empty sex.
            String savedSex = AppSettings.getString("sex", "1");
            if(savedSex.equals("1")) {
                sex_check.check(R.id.radioButton2);
            } else {
                sex_check.check(R.id.radioButton1);
            }
            nick_name.setText(""+ AppSettings.getString("login_nickname"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Returns at once when AppSwitches.isFastClick() reports a repeated tap, so one
                // confirm does not start two nickname requests.
                if (AppSwitches.isFastClick()) {
                    return;
                }
                // Null until onActivityResult has accepted an image.
                String picPath = filepath;
                Logger.getInstance().log("picPath: "+picPath);

                String nickName = nick_name.getText().toString().trim();
                // Outside the "huawei" channel an avatar is required here; inside it the check is
                // passed over, and testnickname decides later whether to skip the upload.
                if (TextUtils.isEmpty(picPath)){
                    if (BApplication.channel == "huawei") {
                        // the huawei channel may go on without an avatar
                    } else {
                        ToastUtil.showToast(this, "请选择个人头像！");
                        return;
                    }
                }
                if (TextUtils.isEmpty(sex)) {
                    ToastUtil.showToast(this, "请选择性别！");
                    return;
                }
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showToast(this, "请输入昵称！");
                    return;
                }
                // Backstop for the watcher: for example "abcdefghi" (9 characters) is refused
                // here.
                if (nickName.length() > 8) {
                    ToastUtil.showToast(this, "您输入的昵称过长！");
                    return;
                }
                // Runs only after the empty check, so isNumeric never sees an empty name, for
                // which it would return true.
                if (isNumeric(nickName)) {
                    ToastUtil.showToast(this, "昵称不能是纯数字！");
                    return;
                }
                Logger.getInstance().log("注册信息：" + "picPath = " + picPath + "  sex = " + sex + "  nickName = " + nickName);
                // All local checks passed; from here the flow is asynchronous and goes on in the
                // callbacks of testnickname.
                testnickname(nickName, picPath);
                break;
            case R.id.regiter_header:
                // The returned dialog is kept so onDestroy can close it if it is still showing.
                dialogCamera = CustomDialog.ShowDialogCamera2(this, new CustomDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String operate) {
                        // Only the "take picture" label opens the camera; any other operate value
                        // falls through to the gallery branch.
                        if (operate.equals(getResources().getString(R.string.take_pictuire))) {
                            String[] perms = new String[]{Manifest.permission.CAMERA};
                            String head = AppUtils.getAppName(CompleteInfoActivity.this);
                            String tip = "";
                            // The extra rationale sentence is appended only for the "huawei"
                            // channel when the "shield" setting is "1".
                            if (BApplication.channel == "huawei" && AppSettings.getString("shield").equals("1")) {
                                tip = "如您禁止相关权限也是可以正常继续往下注册流程直到完成正常注册。";
                            }
                            PermissionUtils.PermissionRationale rationale = new PermissionUtils.PermissionRationale(
                                    "拍照与存储权限", "提示",
                                    head + "需要使用拍照与存储访问权限，以便访问使用相机拍照以及保存照片功能。" + tip,
                                    "取消", "设置");
                            PermissionUtils.requestPermissions(CompleteInfoActivity.this, new PermissionCallback() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    //相机权限获取成功
                                    PictureSelector.create((Activity) mContext)
                                            .openCamera(PictureMimeType.ofImage())
                                            .imageEngine(GlideEngine.createGlideEngine())
                                            .enableCrop(true)//裁剪
                                            .withAspectRatio(1, 1)//1:1比例
                                            .scaleEnabled(true)
                                            .isDragFrame(false)//是否可拖动裁剪框(固定)
                                            .showCropGrid(false)//是否显示裁剪矩形网格
                                            .compress(true)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {
                                    AppSettings.getString("shield").equals("1");
                                }
                            }, perms, true, rationale);
                        } else {
                            // The gallery needs storage access in both directions, so read and
                            // write storage permissions are requested together.
                            String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                            String head = AppUtils.getAppName(CompleteInfoActivity.this);
                            String tip = "";
                            if (BApplication.channel == "huawei" && AppSettings.getString("shield").equals("1")) {
                                tip = "如您禁止相关权限也是可以正常继续往下注册流程直到完成正常注册。";
                            }
                            PermissionUtils.PermissionRationale rationale = new PermissionUtils.PermissionRationale(
                                    "存储权限", "提示",
                                    head + "需要使用存储访问权限，以便访问使用相册中照片功能。" + tip,
                                    "取消", "设置");
                            PermissionUtils.requestPermissions(CompleteInfoActivity.this, new PermissionCallback() {
                                @Override
                                public void permissionGranted(@NonNull String[] permissions) {
                                    //相册权限获取成功
                                    PictureSelector.create((Activity) mContext)
                                            .openGallery(PictureMimeType.ofImage())
                                            .imageEngine(GlideEngine.createGlideEngine())
                                            .maxSelectNum(1)
                                            .isCamera(false)
                                            .enableCrop(true)//裁剪
                                            .withAspectRatio(1, 1)//1:1比例
                                            .scaleEnabled(true)
                                            .isDragFrame(false)//是否可拖动裁剪框(固定)
                                            .showCropGrid(false)//是否显示裁剪矩形网格
                                            .compress(true)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permissions) {
                                    //相册权限拒绝后的操作，没有相册权限就无法去相册，因此没有什么操作
                                    AppSettings.getString("shield").equals("1");
                                }
                            }, perms, true, rationale);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Trims the text, then replaces it when it is longer than 8; for example "  abcdefghij"
     * becomes "abcdefgh" and the cursor moves to its end.
     */
    private TextWatcherAdapter nickNameTextWatcherImpl = new TextWatcherAdapter() {
        // 限制昵称长度
        @Override
        public void afterTextChanged(Editable s) {
            String nickName = nick_name.getText().toString().trim();
            if (nickName.length()>8){
                ToastUtil.showToast(mContext,"您输入的昵称过长！");
                // setText fires afterTextChanged again, but the new text is at most 8 characters,
                // so the second pass changes nothing and the recursion stops.
                nick_name.setText(nickName.substring(0,8));
                nick_name.setSelection(nick_name.getText().toString().length());
            }

        }
    };

    private void testnickname(final String nickName, final String picPath) {
        // The current time is saved under "login_cudtime" before the request, so it is written
        // even if the nickname is later refused.
        AppSettings.putString("login_cudtime", TimeUtils.getNowTime());
        String openid = AppSettings.getString("login_openid");
        String sig;
        // The signed string uses the openid for third-party logins and the saved phone number
        // otherwise, always after the device id and the salt text.
        if(!AppUtils.isNullOrEmpty(openid)) {
            sig = DeviceUtils.getDeviceId(BApplication.appContext) + "YOUR_SIG_SALT" + openid;
        } else {
            String phone = AppSettings.getString("login_phone");
            sig = DeviceUtils.getDeviceId(BApplication.appContext) + "YOUR_SIG_SALT" + phone;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("nickname", nickName);
            params.put("sig", CryptoUtils.sign(sig));
            ApiClient.getInstance().postJson(this, ApiPaths.CHECK_NICKNAME, params, new ResponseCallback() {
                // A successful response is read as the nickname being taken, so only a toast is
                // shown and registration stops here.
                @Override
                protected void onSuccess(String response) {
                    ToastUtil.showToast(CompleteInfoActivity.this, "存在同名昵称");
                }

                @Override
                protected void onError(String errorMsg) {
                    ContentCheck.checkText("login_" + System.currentTimeMillis(), nickName,
                            new ContentCheck.CheckCallback() {
                                @Override
                                public void pass() {
                                    // The text check is asynchronous, so the activity may already
                                    // be finishing or destroyed when it answers; nothing is shown
                                    // then.
                                    if(isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    // Without an avatar, on the "huawei" channel with "shield" at
                                    // "1", MainActivity opens and no profile is uploaded.
                                    if (TextUtils.isEmpty(picPath) && BApplication.channel == "huawei" && AppSettings.getString("shield").equals("1")) {
                                        LoadingDialog.dismiss(CompleteInfoActivity.this);
                                        MainActivity.start(CompleteInfoActivity.this);
                                    } else {
                                        // Any other case without an avatar, such as "huawei" with
                                        // "shield" not "1", stops here even though the confirm
                                        // checks let it through.
                                        if (TextUtils.isEmpty(picPath)) {
                                            ToastUtil.showToast(CompleteInfoActivity.this, "请完善个人头像信息！");
                                            return;
                                        }
                                        sendPersonalHeader(picPath, sex, nickName);
                                    }
                                }

                                @Override
                                public void del() {
                                    if(isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    ToastUtil.showToast(CompleteInfoActivity.this, "包含敏感信息，请修改后重试");
                                }
                            });
                }

                @Override
                protected void onCache(String response) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Scans from the last character to the first and returns false at the first non-digit; "123"
     * gives true, "12a" gives false at index 2, and "" gives true because the loop never runs.
     * Character.isDigit also accepts non-ASCII digits.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Request and result codes are not checked, so camera and gallery (both CHOOSE_REQUEST) share this path.
     * The path is replaced only when the first item was both cropped and compressed; otherwise the
     * previous avatar stays selected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
        if (null != result && result.size() > 0) {
            if (result.get(0) != null) {
                LocalMedia media = result.get(0);
                // Both flags must be set because the camera and gallery requests ask for cropping
                // and compression, and getCompressPath is the file that is later uploaded.
                if (media.isCut() && media.isCompressed()) {
                    filepath = media.getCompressPath();
                    // circleCrop only changes the preview; the square file at filepath is what
                    // gets uploaded.
                    Glide.with(this).load(filepath).apply(new RequestOptions().circleCrop())
                            .into(regiter_header);
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Drops OkGo requests tagged with this activity so their callbacks do not touch a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
        if (dialogCamera != null && dialogCamera.isShowing()) {
            dialogCamera.dismiss();
        }
        // Closes a loading dialog that an upload may still be showing.
        LoadingDialog.dismiss(this);
        super.onDestroy();
    }

    public void sendPersonalHeader(String picPath, String sex, String nickName) {
        try{
            // The dialog is shown before any work, so every exit below (size limit, image check
            // refused, request error, exception) dismisses it.
            LoadingDialog.show(this);//显示加载框
            File file = new File(picPath);
            // The limit is 5 * 1024 * 1024 = 5,242,880 bytes; a missing file has length 0 and
            // passes this check.
            if(file.length()>5*1024*1024){
                ToastUtil.showToast(mContext,"图片过大，请重新选择");
                LoadingDialog.dismiss(this);
                return;
            }
            List images = new ArrayList<>();
            // The image check gets the result of ImageUtils.prepareImage for the path, not the raw
            // file.
            images.add(ImageUtils.prepareImage(file.getPath()));
            ContentCheck.checkImages("login_" + System.currentTimeMillis(), images,
                    new ContentCheck.CheckCallback() {
                        @Override
                        public void pass() {
                            Map<String, String> params = new HashMap<>();
                            // The "pic" entry holds the local file path, and the same key is
                            // passed to postMultipart as its field argument.
                            params.put("pic", file.getPath());
                            params.put("sex", "" + sex);
                            params.put("nickname", nickName);
                            ApiClient.getInstance().postMultipart(CompleteInfoActivity.this, ApiPaths.UPDATE_USER_INFO,
                                    params, "pic", new ResponseCallback() {
                                        @Override
                                        protected void onSuccess(String response) {
                                            // Sex and nickname are saved only after the server
                                            // accepts them, so a failed upload leaves the earlier
                                            // saved values in place.
                                            LoadingDialog.dismiss(CompleteInfoActivity.this);
                                            AppSettings.putString("sex", sex);
                                            AppSettings.putString("login_nickname", nickName);
                                            // PictureSelector's image cache is cleared only after
                                            // the upload succeeds, since the uploaded file lives
                                            // there.
                                            PictureFileUtils.deleteCacheDirFile(CompleteInfoActivity.this, PictureMimeType.ofImage());
                                            MainActivity.start(CompleteInfoActivity.this);
                                        }

                                        @Override
                                        protected void onError(String errorMsg) {
                                            LoadingDialog.dismiss(CompleteInfoActivity.this);
                                            ToastUtil.showToast(CompleteInfoActivity.this, errorMsg);
                                        }

                                        @Override
                                        protected void onCache(String response) {
                                        }
                                    });
                        }

                        @Override
                        public void del() {
                            // The image check answers asynchronously, so a finishing or destroyed
                            // activity is left alone.
                            if(isFinishing() || isDestroyed()) {
                                return;
                            }
                            LoadingDialog.dismiss(CompleteInfoActivity.this);
                            ToastUtil.showToast(CompleteInfoActivity.this, "图片审核不通过，请更换后重试");
                        }
                    });
        }catch (Exception e){
            // Catches only exceptions thrown before checkImages returns, such as from
            // ImageUtils.prepareImage; failures inside the later callbacks do not reach this
            // block.
            LoadingDialog.dismiss(this);
            ToastUtil.showToast(mContext, "头像上传失败，请重试");
            e.printStackTrace();
        }

    }
}
