package com.talnotix.liaoliaoba.ui.guoYuan.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.tormeria.ApiPaths;
import com.tormeria.TextWatcherAdapter;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.utils.PermissionUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.wdiget.dialog.CustomDialog;
import com.talnotix.liaoliaoba.wdiget.dialog.DialogHelper;
import com.talnotix.liaoliaoba.utils.GlideEngine;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布愿望页面
 */
public class ReleasseWishAct extends UI implements View.OnClickListener {

    /**
     * Set to this in onCreate; the sendWish callbacks use it for their dialogs and toasts.
     */
    private Context mContext;

    private ImageView back_btn;
    private TextView btn_ok;
    //顶部布局
    private RelativeLayout ll_top;
    //商品名称输入框
    private EditText et_name;
    /**
     * Underline beneath et_name; its colour follows et_name's focus.
     */
    private TextView phone_line;
    //商品型号输入框
    private EditText et_model;
    private TextView line_check;
    //商品颜色输入框
    private EditText et_color;
    private TextView line_color;
    //商品链接输入框
    private EditText et_lian;
    private TextView line_lian;
    /**
     * Tapping this area opens the picture picker through photoDialogPop.
     */
    private RelativeLayout rl_img;
    /**
     * line_1 and line_2 are shown by initView and hidden once a picture has been picked.
     */
    private TextView line_1;
    private TextView line_2;
    private ImageView img_product;

    //权限请求
    protected static final int REQUEST_PERMISSION = 103;

    private String filepath;//选择的商品图片路径

    /**
     * Builds an intent with no extras. If the given Context is not an Activity, Android requires
     * FLAG_ACTIVITY_NEW_TASK, which this intent does not set.
     */
    public static void startGuoYuanInfoAct(Context mContext) {
        Intent intent = new Intent(mContext, ReleasseWishAct.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigned before any view is wired so that later callbacks never see it unset.
        mContext = this;
        setContentView(R.layout.activity_release_wish);
        // Must run after setContentView, because findViewById only finds views once the layout is
        // inflated.
        initView();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);

        ll_top = (RelativeLayout) findViewById(R.id.ll_top);

        et_name = (EditText) findViewById(R.id.et_name);
        phone_line = (TextView) findViewById(R.id.phone_line);
        img_product = (ImageView) findViewById(R.id.img_product);

        // The underline turns #555555 while the field has focus and #999999 when it loses it. The
        // same pattern repeats for the model, colour and link fields.
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phone_line.setBackgroundColor(Color.parseColor("#555555"));
                } else {
                    phone_line.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });

        et_model = (EditText) findViewById(R.id.et_model);
        line_check = (TextView) findViewById(R.id.line_check);
        et_model.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line_check.setBackgroundColor(Color.parseColor("#555555"));
                } else {
                    line_check.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });

        et_color = (EditText) findViewById(R.id.et_color);
        line_color = (TextView) findViewById(R.id.line_color);
        et_color.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line_color.setBackgroundColor(Color.parseColor("#555555"));
                } else {
                    line_color.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });

        et_lian = (EditText) findViewById(R.id.et_lian);
        line_lian = (TextView) findViewById(R.id.line_lian);
        et_lian.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line_lian.setBackgroundColor(Color.parseColor("#555555"));
                } else {
                    line_lian.setBackgroundColor(Color.parseColor("#999999"));
                }
            }
        });
        // Made visible at start; onActivityResult hides them after a picture is chosen.
        line_1 = (TextView) findViewById(R.id.line_1);
        line_2 = (TextView) findViewById(R.id.line_2);
        line_1.setVisibility(View.VISIBLE);
        line_2.setVisibility(View.VISIBLE);

        rl_img = (RelativeLayout) findViewById(R.id.rl_img);
        rl_img.setOnClickListener(this);

        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);


        // Attached last, after every view is found, so that each watcher's call to checkBtnUse
        // reads fields that are already initialised.
        et_name.addTextChangedListener(nameTextWatcherImpl);
        et_model.addTextChangedListener(modelTextWatcherImpl);
        et_color.addTextChangedListener(colorTextWatcherImpl);
        et_lian.addTextChangedListener(sendTextWatcherImpl);
    }

    /**
     * 检查输入框
     */
    public void checkBtnUse() {
        // Runs after every edit of any of the four fields. It reads and trims all four fields each
        // time.
        String name = et_name.getText().toString().trim();
        String model = et_model.getText().toString().trim();
        String color = et_color.getText().toString().trim();
        String lian = et_lian.getText().toString().trim();
    }

    /**
     * All four watchers forward afterTextChanged to the same checkBtnUse, so each field triggers
     * one shared check.
     */
    private TextWatcherAdapter nameTextWatcherImpl = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            checkBtnUse();
        }
    };
    private TextWatcherAdapter modelTextWatcherImpl = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            checkBtnUse();
        }
    };

    private TextWatcherAdapter colorTextWatcherImpl = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            checkBtnUse();
        }
    };

    private TextWatcherAdapter sendTextWatcherImpl = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            checkBtnUse();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_ok:
                // Values are trimmed here, so a field holding only spaces counts as empty in the
                // checks below.
                String name = et_name.getText().toString().trim();
                String model = et_model.getText().toString().trim();
                String color = et_color.getText().toString().trim();
                String lian = et_lian.getText().toString().trim();
                // getUserBean() must be non-null here, because it is dereferenced before any field
                // is checked.
                int level = UserManager.getInstance().getUserBean().level;
                // Only the first failing check shows a message. For example, with both the name
                // and the colour empty, only the name prompt appears. The level check comes after
                // all field checks, so a level-3 user with a complete form sees the level dialog,
                // while level 5 passes.
                if (name == null || "".equals(name.trim())) {
                    ToastUtil.showToast(this, "请输入商品名称！");
                } else if (model == null || "".equals(model.trim())) {
                    ToastUtil.showToast(this, "请输入商品型号！");
                } else if (color == null || "".equals(color.trim())) {
                    ToastUtil.showToast(this, "请输入商品颜色！");
                } else if (lian == null || "".equals(lian.trim())) {
                    ToastUtil.showToast(this, "请输入商品链接！");
                } else if (filepath == null || "".equals(filepath.trim())) {
                    ToastUtil.showToast(this, "请选择商品图片！");
                } else if (level < 5) {
                    DialogHelper.showDialog(ReleasseWishAct.this, "小主！加油哦，你的等级达到5级就可以给聊聊吧君发布愿望了呢！", R.drawable.icon_pop_tips);
                } else {
                    sendWish(name, model, color, lian, filepath);
                }

                break;
            case R.id.rl_img:
                photoDialogPop();
                break;
        }

    }

    /**
     * 发布愿望接口
     */
    public void sendWish(String name, String model, String color, String lian, String pathurl) {

        try {
            File picf = new File(pathurl.replaceFirst("^file://", ""));
            Map<String, String> params = new HashMap<>();
            params.put("proname", name);
            params.put("promode", model);
            params.put("procolor", color);
            params.put("prolink", lian);
            // The server receives the file's absolute path under "pic", which is also the field
            // name given to postMultipart.
            params.put("pic", picf.getAbsolutePath());
            // The "pic" key in params and the "pic" field name passed to postMultipart refer to the
            // same upload field. Keep the two in step.
            ApiClient.getInstance().postMultipart("URL_SEND_WISH", ApiPaths.SEND_WISH, params, "pic", new ResponseCallback() {
                @Override
                protected void onSuccess(String response) {
                    // On success a dialog is shown, but the form is neither cleared nor closed, so
                    // pressing OK again sends the same wish once more.
                    DialogHelper.showDialog(mContext, "小主，聊聊吧君已成功接收您发布的愿望，聊聊吧君会认真审核的！进展情况聊聊吧君会跟小主回复的！", R.drawable.icon_pop_tips);

                }

                @Override
                protected void onError(String msg) {
                    // Shows the message text passed back by the callback.
                    ToastUtil.showToast(mContext, msg);
                }

                @Override
                public void onNetError() {
                    ToastUtil.showToast(mContext, "网络异常");
                }
            });

        } catch (Exception exception) {
            // Exceptions thrown while building the request are only printed, so the user gets no
            // feedback in that case.
            exception.printStackTrace();
        }
    }

    /**
     * 选择商品图片的弹窗
     */
    public void photoDialogPop() {
        // The picker dialog opens only when PermissionUtils.checkPermissions accepts this pair.
        // Otherwise the permissions are requested and the flow continues in
        // onRequestPermissionsResult.
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        if (PermissionUtils.checkPermissions(this, permissions)) {
            CustomDialog.ShowDialogCamera(this, new CustomDialog.DialogItemClickListener() {
                @Override
                public void confirm(String value) {
                    // The dialog passes back the chosen label. Only an exact match with the
                    // take_pictuire string opens the camera, and any other value opens the
                    // gallery, which is limited to one image with compression on. Both paths use
                    // CHOOSE_REQUEST, so onActivityResult handles either result.
                    if (value.equals(getResources().getString(R.string.take_pictuire))) {

                        // 单独拍照

                        PictureSelector.create(ReleasseWishAct.this)
                                .openCamera(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .enableCrop(false)
                                .forResult(PictureConfig.CHOOSE_REQUEST);


                    } else {

                        // 进入相册

                        PictureSelector.create(ReleasseWishAct.this)
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .maxSelectNum(1)// 最大图片选择数量 int
                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                .isCamera(false)// 是否显示拍照按钮 true or false
                                .compress(true)// 是否压缩 true or false
                                .enableCrop(false)// 是否裁剪 true or false
                                .forResult(PictureConfig.CHOOSE_REQUEST);


                    }
                }
            });
        } else {
            // The outcome comes back to onRequestPermissionsResult under REQUEST_PERMISSION.
            PermissionUtils.requestPermissions(this, permissions, REQUEST_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Checks the permissions again instead of reading grantResults. On success it
                // shows the same dialog as photoDialogPop, so a change to one copy must be made in
                // the other too.
                if (PermissionUtils.checkPermissions(this, permissions)) {
                    CustomDialog.ShowDialogCamera(this, new CustomDialog.DialogItemClickListener() {
                        @Override
                        public void confirm(String value) {
                            if (value.equals(getResources().getString(R.string.take_pictuire))) {

                                // 单独拍照

                                PictureSelector.create(ReleasseWishAct.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .enableCrop(false)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);

                            } else {

                                // 进入相册
                                PictureSelector.create(ReleasseWishAct.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .maxSelectNum(1)// 最大图片选择数量 int
                                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                                        .isCamera(false)// 是否显示拍照按钮 true or false
                                        .compress(true)// 是否压缩 true or false
                                        .enableCrop(false)// 是否裁剪 true or false
                                        .forResult(PictureConfig.CHOOSE_REQUEST);

                            }
                        }
                    });
                } else {
                    // If the permissions are refused, only this toast appears and no picker opens.
                    PermissionUtils.showToast(this, "不开启权限无法正常使用");
                }
                break;
            default:
                // Other request codes are passed to the base class so that its own permission
                // requests still work.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // CHOOSE_REQUEST is the request code both picker calls use. resultCode is not checked here.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first item is used, which matches the gallery limit of one image. An empty
            // or null list leaves the earlier pick unchanged.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                filepath = "file://" + selectList.get(0).getPath();
                // Shows the chosen picture in img_product as a preview.
                Glide.with(this).load(Uri.parse(filepath)).into(img_product);
                // Hides the two lines shown by initView now that a picture is present.
                line_1.setVisibility(View.GONE);
                line_2.setVisibility(View.GONE);
            }
        }
    }


}
