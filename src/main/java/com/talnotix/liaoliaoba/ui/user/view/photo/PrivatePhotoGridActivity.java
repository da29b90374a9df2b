/*
 * Shows a user's private photos in a grid, lets the user add photos by camera or gallery, and
 * submits the chosen photos with a price as private photos. PhotoPresenter loads the list for
 * userId and calls back showPhotoList, which rebuilds mList with a placeholder at index 0 and
 * hands it to the adapter through the main-thread handler. Picked images come back in
 * onActivityResult and are uploaded one at a time by sendPrivatePhoto. The OK button joins the ids
 * of selected and already-private photos with the price into one setPrivatePhoto request. Each
 * successful upload or setting reloads the list and sends a broadcast.
 */
package com.talnotix.liaoliaoba.ui.user.view.photo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.tormeria.AppSettings;
import com.tormeria.ApiPaths;
import com.tormeria.Logger;
import com.tormeria.OnViewClickListener;
import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.user.adater.PrivatePhotoGridActAdapter;
import com.talnotix.liaoliaoba.ui.user.bean.PicBean;
import com.talnotix.liaoliaoba.ui.user.presenter.PhotoPresenter;
import com.talnotix.liaoliaoba.ui.user.view.info.EditPhotoGridActivity;
import com.talnotix.liaoliaoba.utils.AppUtils;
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

import org.json.JSONObject;

// 个人信息-私密照

public class PrivatePhotoGridActivity extends UI implements View.OnClickListener,
        IphotoView {

    /**
     * Also used to recognise the edit screen's result in onActivityResult, which resets the
     * selection and reloads.
     */
    public static final int REQUEST_CODE_EDIT_P = 17;// 编辑照片请求码

    private PrivatePhotoGridActAdapter adapter;

    private List<PicBean> mList; //照片List

    /**
     * Number of photos picked in the grid, as reported by the adapter's TextCallback; it is reset
     * to 0 after returning from the edit screen.
     */
    private int selectedCount;

    /**
     * count and addValue hold the price computed by the minus and plus buttons until handler
     * messages 3 and 4 show it; privateCount is recounted on each OK press.
     */
    private int count, privateCount, addValue;
    /**
     * 消息处理方法。
     */
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Handler messages 1 to 4 are sent by this class so that list refreshes, reloads and
            // price text changes all run on the main thread, including those triggered from
            // network callbacks.
            switch (msg.what) {
                // Shows the list most recently built by showPhotoList.
                case 1:
                    adapter.setList(mList);
                    break;
                // Asks the presenter to fetch the list again; sent after a successful upload or
                // private-photo setting.
                case 2:
                    initData();
                    break;
                case 3:
                    txt_number.setText(count + "");
                    break;
                case 4:
                    txt_number.setText(addValue + "");
                    break;

            }
        }
    };


    private ImageView back_btn ;
    private TextView edotpr_btn ;
    private GridView gridView ;

    private TextView btn_ok;
    private RelativeLayout rl_all;
    private RelativeLayout rl_img ;

    private TextView txt_reduce ;//费用减5
    private TextView txt_number ; //私密照费用
    private TextView txt_add;//费用加5

    private String userId;//传递过来的用户id

    private Context context;  //当前页面的context上下文
    private PhotoPresenter mPresenter;  //表现层对象


    /**
     * Passes the user id as the "userId" extra, which onCreate reads back.
     */
    public static void   startPrivatePhotoGridActivity(Context context,String userId){
        Intent intent =new Intent(context,PrivatePhotoGridActivity.class);
        intent.putExtra("userId",userId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;


        setContentView(R.layout.activity_user_photo_private);

        userId = getIntent().getStringExtra("userId");

        // initView must run before initData so that the adapter and rl_all exist when the
        // presenter calls showPhotoList.
        initView(); //初始化

        // Created before initData, which calls through it.
        mPresenter = new PhotoPresenter(this, context);

        initData();


    }


    /**
     * Fetches the photo list; the result arrives in showPhotoList or, on failure, in
     * showPhotoError.
     */
    public void initData() {
        mPresenter.getPhotoListForPrivate(userId);



    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        edotpr_btn = findViewById(R.id.edotpr_btn);
        edotpr_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen gets from_act "2" and the same user id; its return is handled
                // under REQUEST_CODE_EDIT_P.
                Intent intent=new Intent(PrivatePhotoGridActivity.this, EditPhotoGridActivity.class);
                intent.putExtra("from_act","2");
                intent.putExtra("userId",userId);
                PrivatePhotoGridActivity.this.startActivityForResult(intent, REQUEST_CODE_EDIT_P);
            }
        });
        rl_img = findViewById(R.id.rl_img);
        gridView = findViewById(R.id.pic_gridview);
        rl_all = findViewById(R.id.rl_all);

        btn_ok= findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        // Index 0 of mList is always this empty placeholder bean, which is why the OK loop starts
        // at index 1.
        PicBean picBean = new PicBean();
        mList = new ArrayList<>();
        mList.add(picBean);
        adapter = new PrivatePhotoGridActAdapter(context, mList, "1");
        adapter.setPhotoClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                CustomDialog.ShowDialogCamera(PrivatePhotoGridActivity.this, new CustomDialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String type) {
                        // The choice is matched by comparing the returned text with the
                        // take-picture string resource; any other choice opens the gallery.
                        if (type.equals(getResources().getString(R.string.take_pictuire))) { //拍照
                            String[] permission = new String[]{Manifest.permission.CAMERA};
                            final String text = AppUtils.getAppName(PrivatePhotoGridActivity.this);
                            PermissionUtils.PermissionRationale rationale = new PermissionUtils.PermissionRationale("相机权限", "提示", text + "需要使用相机权限，以便正常使用拍照等功能。",
                                    "取消", "设置");
                            // On grant, the camera opens for a single image without cropping; the
                            // result comes back with PictureConfig.CHOOSE_REQUEST.
                            PermissionUtils.requestPermissions(PrivatePhotoGridActivity.this, new PermissionCallback() {
                                @Override
                                public void permissionGranted(@NonNull String[] permission) {
                                    /** 拍照 */
                                    PictureSelector.create(PrivatePhotoGridActivity.this)
                                            .openCamera(PictureMimeType.ofImage())
                                            .imageEngine(GlideEngine.createGlideEngine())
                                            .enableCrop(false)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);
                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permission) {
                                    ToastUtil.showNotice(PrivatePhotoGridActivity.this, "拍照需在开启相机权限。\n \n " +
                                            "请点击 \"设置\"-\"权限\"-打开拍照权限即可。");
                                }
                            }, permission, true, rationale);

                        } else { //相册

                            // The gallery path asks for both storage permissions; a denial here
                            // shows nothing.
                            String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                            final String text = AppUtils.getAppName(PrivatePhotoGridActivity.this);
                            PermissionUtils.PermissionRationale rationale = new PermissionUtils.PermissionRationale("相册权限", "提示", text + "需要使用相册权限，以便正常访问相册中图片功能。",
                                    "取消", "设置");
                            PermissionUtils.requestPermissions(PrivatePhotoGridActivity.this, new PermissionCallback() {
                                @Override
                                public void permissionGranted(@NonNull String[] permission) {
                                    // Up to 9 images, multiple selection, compressed and
                                    // uncropped; they return under the same CHOOSE_REQUEST as the
                                    // camera.
                                    PictureSelector.create(PrivatePhotoGridActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .imageEngine(GlideEngine.createGlideEngine())
                                            .maxSelectNum(9)
                                            .selectionMode(PictureConfig.MULTIPLE) // 多选
                                            .isCamera(false).compress(true).enableCrop(false)
                                            .forResult(PictureConfig.CHOOSE_REQUEST);

                                }

                                @Override
                                public void permissionDenied(@NonNull String[] permission) {

                                }
                            }, permission, true, rationale);
                        }
                    }
                });
            }
        });

        // Keeps selectedCount in step with the adapter so the OK button can check the limit for
        // the "Isvip" setting.
        adapter.setTextCallback(new PrivatePhotoGridActAdapter.TextCallback() {
            @Override
            public void onListen(int count) {
                selectedCount = count;
            }
        });

        gridView.setAdapter(adapter);
        txt_reduce =  findViewById(R.id.txt_reduce);
        txt_reduce.setOnClickListener(this);

        txt_number =  findViewById(R.id.txt_number);
        // Starting price; the minus button never lets it drop below 5.
        txt_number.setText("10");
        txt_add =  findViewById(R.id.txt_add);
        txt_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Example: 10 becomes 5 and is shown; at 5 the result 0 is below 5, so the method
            // returns and the text stays 5.
            case R.id.txt_reduce:
                String priceBeforeReduce = txt_number.getText().toString().trim();
                count = Integer.parseInt(priceBeforeReduce);
                count = count - 5;
                if (count < 5) {
                    return;
                }
                mhandler.sendEmptyMessage(3);
                break;
            // The plus button has no upper bound; 10 becomes 15.
            case R.id.txt_add:
                String priceBeforeAdd = txt_number.getText().toString().trim();
                addValue = Integer.parseInt(priceBeforeAdd);
                addValue = addValue + 5;
                mhandler.sendEmptyMessage(4);
                break;

            case R.id.btn_ok:
                // Reset so that only photos in the current list are counted.
                privateCount = 0;
                String cost = txt_number.getText().toString().trim();
                String privateId = null;
                String publicId = null;
                // 拼接时以 "null" 开头，后面用 substring 去掉
                for (int i = 1; i < mList.size(); i++) {
                    // Both strings start as null, so concatenation yields "null,7" for selected id
                    // 7 and "null,3" for private id 3.
                    PicBean picBean2 = mList.get(i);
                    if (picBean2.isSelected()) {
                        publicId = publicId + "," + picBean2.getPicid();
                    }
                    if ("1".equals(picBean2.getPrivate())) {
                        privateId = privateId + "," + picBean2.getPicid();
                        privateCount++;
                    }
                }
                if (privateId != null && privateId.length() > 0) {
                    // substring(4) drops the leading "null" and keeps the comma: "null,3" becomes
                    // ",3", so publicId becomes "null,7,3".
                    publicId = publicId + privateId.substring(4, privateId.length());
                }

                // When the stored "Isvip" value is "1", private photos plus newly selected ones
                // may not exceed 2; with the default "0" there is no limit.
                if ("1".equals(AppSettings.getString("Isvip", "0"))) {
                    if (privateCount + selectedCount > 2) {
                        ToastUtil.getInstance().showToast(context, "普通特权只能设置2张私密照");
                    } else {
                        // substring(5) drops "null," so "null,7,3" is sent as "7,3"; publicId is
                        // null only when nothing is selected and nothing is private.
                        if (publicId != null && publicId.length() > 0)
                            setPrivatePhoto(publicId.substring(5, publicId.length()), cost);
                        else
                            ToastUtil.getInstance().showToast(context, "请选择照片");
                    }
                } else {
                    if (publicId != null && publicId.length() > 0)
                        setPrivatePhoto(publicId.substring(5, publicId.length()), cost);
                    else
                        ToastUtil.getInstance().showToast(context, "请选择照片");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels OkGo requests tagged with this activity and closes any loading dialog before the
        // window goes away.
        OkGo.getInstance().cancelTag(this);
        LoadingDialog.dismiss(this);
        super.onDestroy();
    }

    @Override
    public void showPhotoError(final String message) {
        // Posted to the handler so the toast runs on the main thread whatever thread the presenter
        // reports from.
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                tips(message);

            }
        });
    }

    public void tips(String content) {
        ToastUtil.getInstance().showToast(context, content);
    }

    @Override
    public void showLoadDialog() {
    }

    @Override
    public void dismissLoadDialog() {
    }

    @Override
    public void right() {

    }

    @Override
    public void showPhotoList(List<PicBean> picList) {
        // Clears the old list before it is replaced; the adapter receives the new list through
        // message 1.
        if (mList != null) {
            mList.clear();
        }
        // The new list again begins with the placeholder, keeping index 0 reserved.
        PicBean picBean = new PicBean();
        List<PicBean> listSource = new ArrayList<>();
        listSource.add(picBean);

        // The bottom area is hidden for an empty or null result and shown only when at least one
        // photo arrived.
        rl_all.setVisibility(View.GONE);
        if (picList != null && picList.size() != 0) {
            // Photos are added in reverse order of the server list: a list A, B, C is shown as
            // placeholder, C, B, A.
            for (int m = picList.size() - 1; m >= 0; m--) {
                listSource.add(picList.get(m));
            }
            rl_all.setVisibility(View.VISIBLE);
        }
        mList = listSource;
        mhandler.sendEmptyMessage(1);

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Both the camera and gallery flows return here; each real path is gathered before
        // uploading.
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            final List<String> list_path = new ArrayList<>();
            for (LocalMedia localMedia : selectList) {
                list_path.add(localMedia.getRealPath());
            }
            if (list_path.size() == 0) {
                ToastUtil.showTip(this, "您还没有选择图片");
            } else {
                // Each image gets its own upload request, so a batch of three triggers three
                // reloads and three broadcasts on success.
                for (int i = 0; i < list_path.size(); i++) {
                    sendPrivatePhoto(list_path.get(i));
                }
            }

        }
        else if (requestCode == REQUEST_CODE_EDIT_P) {
            // Selections made before editing no longer apply to the reloaded list.
            selectedCount = 0; //编辑照完之后，选中状态的 初始化
            initData();
        }
    }

    /**
     * Uploads one image file as multipart under the key "pic"; a thrown exception dismisses the
     * dialog and shows a failure tip.
     */
    public void sendPrivatePhoto(String photoPath) {
        try {
            // The loading dialog is closed on success, on error and in the catch block.
            LoadingDialog.show(this);
            File file = new File(photoPath);
            Map<String, String> params = new HashMap<>();
            params.put("pic", file.getAbsolutePath());
            ApiClient.getInstance().postMultipart(this, ApiPaths.UPLOAD_PRIVATE_PHOTO, params, "pic", new ResponseCallback() {
                @Override
                protected void onCache(String data) {

                }

                @Override
                protected void onSuccess(String data) {
                    // Reloads the grid so the uploaded photo appears, then tells other screens
                    // through the add-photo broadcast.
                    mhandler.sendEmptyMessage(2);
                    LoadingDialog.dismiss(PrivatePhotoGridActivity.this);
                    Intent intent = new Intent("com.talnotix.liaoliaoba.ACTION_ADD_PHOTO_PRIVATE");
                    sendBroadcast(intent);
                }

                @Override
                protected void onError(String error) {
                    LoadingDialog.dismiss(PrivatePhotoGridActivity.this);
                    Logger.getInstance().log("添加图片失败" + error);
                    tips(error);
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss(this);
            Logger.getInstance().log("添加图片失败");
            tips("添加图片失败");
        }
    }


    /**
     * Sends the comma-joined photo ids and the price string as JSON; a JSON error is caught and
     * reported as a failure toast.
     */
    public void setPrivatePhoto(String picid, String cost) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("picid", picid);
            jsonObject.put("cost", cost);
            ApiClient.getInstance().postJson(this, ApiPaths.SET_PRIVATE_PHOTO, jsonObject, new ResponseCallback() {
                @Override
                protected void onCache(String data) {

                }

                @Override
                protected void onSuccess(String data) {
                    // On success the list is reloaded and the set-photo broadcast is sent; errors
                    // only show a toast and leave the list unchanged.
                    ToastUtil.getInstance().showToast(context, "设置私密照成功");
                    mhandler.sendEmptyMessage(2);
                    Intent intent = new Intent("com.talnotix.liaoliaoba.ACTION_SET_PHOTO_PRIVATE");
                    sendBroadcast(intent);
                }

                @Override
                protected void onError(String error) {
                    ToastUtil.getInstance().showToast(context, "设置私密照失败");
                }
            });
        } catch (Exception e) {
            ToastUtil.getInstance().showToast(context, "设置私密照失败");
            e.printStackTrace();
        }
    }
}
