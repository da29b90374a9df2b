package com.talnotix.liaoliaoba.ui.user.view.info;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.tormeria.ApiPaths;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.database.User;
import com.talnotix.liaoliaoba.database.UserChatInfo;
import com.talnotix.liaoliaoba.database.UserChatInfo_;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.ui.user.view.EarnMoneyActivity;
import com.talnotix.liaoliaoba.ui.user.view.FaceVerifyActivity;
import com.talnotix.liaoliaoba.utils.AppManager;
import com.tormeria.Logger;
import com.talnotix.liaoliaoba.utils.StorageUtils;
import com.talnotix.liaoliaoba.utils.PermissionUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadDialog;
import com.tormeria.AppSettings;
import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class RealAuthImageActivity extends Activity implements View.OnClickListener {

    private ImageView back_btn;
    private ImageView img_personal;
    private TextView btn_ok;
    private String filepath;
    private Context mContext;
    private LoadDialog loadDialog = null;
    /**
     * Read once in onCreate; the success path of sendAuthImage fetches the user again from
     * UserManager instead of using this field.
     */
    private User userDetail;

    public static void startRealAuthAct(Context context) {
        Intent intent = new Intent(context, RealAuthImageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realauth_image);
        mContext = this;
        loadDialog = new LoadDialog(this);
        loadDialog.setText("正在上传...");
        loadDialog.setCancelable(true);
        // Cancelling only closes the dialog; nothing here stops the upload already sent, so its
        // callbacks still run and check isShowing before dismissing.
        loadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        initView();
        userDetail = UserManager.getInstance().getUserBean();
    }

    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        img_personal = (ImageView) findViewById(R.id.img_personal);
        img_personal.setOnClickListener(this);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_personal:
                takePhoto();
                break;
            case R.id.btn_ok:
                if (filepath == null || "".equals(filepath)) {
                    ToastUtil.showToast(this, "您还没有拍照！");
                } else {
                    // sendAuthImage dismisses and re-shows the dialog, so it ends up shown
                    // once.
                    loadDialog.show();
                    sendAuthImage(filepath);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code is not checked: whenever every listed permission is granted when the
        // result arrives, the verify screen opens with the same code 188 that onActivityResult
        // handles.
        if (PermissionUtils.checkPermissions(this, permissions)) {
            startActivityForResult(new Intent(this, FaceVerifyActivity.class), 188);
        } else {
            PermissionUtils.showToast(this, "不开启摄像头权限无法正常使用");
        }
    }

    private void takePhoto() {
        // Both permissions must be granted before the verify screen starts; otherwise they are
        // requested with code 101 and onRequestPermissionsResult continues the flow.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtils.checkPermissions(this, permissions)) {
            startActivityForResult(new Intent(this, FaceVerifyActivity.class), 188);
        } else {
            PermissionUtils.requestPermissions(this, permissions, 101);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.getInstance().log("onActivityResult  requestCode:" + requestCode + "  resultCode:" + resultCode);
        switch (requestCode) {
            case 188:
                // resultCode is not consulted; any returned intent with a non-empty "Url" extra is
                // accepted.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String filePath = bundle.getString("Url");
                    if (!AppUtils.isNullOrEmpty(filePath)) {
                        Glide.with(this) //
                                .load(filePath) //
                                .into(img_personal);
                        filepath = Uri.decode(Uri.parse(filePath).getEncodedPath());
                        filepath = "file://" + filepath;
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * uri must be a URI string the content resolver can open. Exceptions while reading, writing or
     * sending are caught: the dialog is closed and no message is shown.
     */
    public void sendAuthImage(String uri) {

        try {
            // Dismissing first and showing again leaves exactly one visible dialog, even though
            // onClick already showed it.
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            loadDialog.show();
            // Decodes the whole image into memory before re-encoding it.
            Bitmap bitmap = MediaStore.Images.Media.
                    getBitmap(mContext.getContentResolver(), Uri.parse(uri));
            String dirPath = StorageUtils.getStorageDir() + "/bg_image/";
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // A millisecond timestamp name gives each upload a new file instead of overwriting the
            // last one.
            String filename = System.currentTimeMillis() + ".jpg";
            File imageFile = new File(file, filename);
            // try-with-resources closes the stream, so the JPEG is complete on disk before
            // postMultipart reads it.
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                // Re-encodes at JPEG quality 68 out of 100, whatever format the source photo had.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 68, fos);
                fos.flush();
            }
            Map<String, String> map = new HashMap<>();
            // The value is the local path of the re-encoded file; the same "auth" key is passed
            // below as the multipart file field name.
            map.put("auth", imageFile.getAbsolutePath());
            ApiClient.getInstance().postMultipart("URL_EDIT_PERSONAL", ApiPaths.AUTH_IMAGE, map, "auth", new ResponseCallback() {

                @Override
                protected void onError(String errorData) {
                    if (loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                    ToastUtil.getInstance().show(mContext, "认证失败,请重新认证");
                }

                @Override
                protected void onSuccess(String result) {
                    Logger.getInstance().log("sendAuthImage  result:" + result);
                    ToastUtil.getInstance().show(mContext, "提交成功，正在审核！");
                    // Sets the shared EarnMoneyActivity.VIDEO_DONE flag in AppSettings once the
                    // server accepts the photo.
                    AppSettings.putBoolean(EarnMoneyActivity.VIDEO_DONE, true);
                    if (loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }

                    // The same isauth value is written to three copies: the User entity (box and
                    // UserManager), the current user's UserChatInfo, and the login info's user, so
                    // each source reads the new state.
                    User user = UserManager.getInstance().getUserBean();
                    if (user != null) {
                        user.setIsauth("2");
                        ((BApplication) BApplication.mContext).getBoxStore().boxFor(User.class).put(user);
                        UserManager.getInstance().setUserBean(user);
                    }

                    io.objectbox.Box<UserChatInfo> userChatInfoBox = ((BApplication) BApplication.mContext).getBoxStore().boxFor(UserChatInfo.class);
                    // userid is stored as text, so the numeric id is turned into a string and
                    // matched case-insensitively; findFirst returns null when no row exists and
                    // the update is then skipped.
                    UserChatInfo userChatInfo = userChatInfoBox.query().equal(UserChatInfo_.userid, "" + UserManager.getInstance().getUserId(), QueryBuilder.StringOrder.CASE_INSENSITIVE).build().findFirst();
                    if (userChatInfo != null) {
                        userChatInfo.setIsauth("2");
                        userChatInfoBox.put(userChatInfo);
                    }

                    UserManager.getInstance().getLoginInfo().getUserinfo().setIsauth("2");
                    // Closes any open earlier verification screens so they no longer sit under
                    // this one after it finishes.
                    for (Activity activity : AppManager.getActivities()) {
                        if (activity instanceof RealAuthActivity) {
                            activity.finish();
                        } else if (activity instanceof RealAuthPhoneActivity) {
                            activity.finish();
                        }
                    }
                    Intent intent = new Intent();
                    // RESULT_OK with an empty intent tells a caller that used
                    // startActivityForResult that the upload succeeded.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        } catch (Exception e) {
            // Any exception while decoding, writing or posting lands here: the dialog closes and
            // the user sees no message.
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            e.printStackTrace();

        }

    }

    /**
     * Not an override; it just closes the screen.
     */
    public void left() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
