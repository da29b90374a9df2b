/*
 * Shows a user's photo grid and lets the user add photos to it. The presenter loads the list for
 * the userId passed in the intent and calls back showPhotoList, which rebuilds mList as a
 * placeholder "add" tile followed by the photos in reverse order, then has mhandler push it into
 * the adapter. Tapping the placeholder opens a camera/gallery chooser behind runtime permission
 * checks. Picked images come back through onActivityResult and each is uploaded on its own; each
 * success reloads the list. A broadcast receiver and the edit screen's result also trigger reloads
 * through initData.
 */
package com.talnotix.liaoliaoba.ui.user.view.photo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.tormeria.ApiPaths;
import com.tormeria.Logger;
import com.tormeria.OnViewClickListener;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.user.adater.PhotoGridActAdapter;
import com.talnotix.liaoliaoba.ui.user.bean.PicBean;
import com.talnotix.liaoliaoba.ui.user.presenter.PhotoPresenter;
import com.talnotix.liaoliaoba.ui.user.view.EarnMoneyActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.EditPhotoGridActivity;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.utils.permission.PermissionCallback;
import com.talnotix.liaoliaoba.utils.permission.PermissionUtils;
import com.talnotix.liaoliaoba.wdiget.dialog.CustomDialog;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadingDialog;
import com.talnotix.liaoliaoba.utils.GlideEngine;
import com.tormeria.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共的用户相册
 **/
public class PhotoGridActivity extends Activity implements View.OnClickListener, IphotoView {
    /**
     * Request code for the edit screen; onActivityResult reloads on any result carrying it,
     * whatever the resultCode.
     */
    public static final int REQUEST_CODE_EDIT = 15;
    private ImageView back_btn;
    private TextView edotpr_btn;
    private RelativeLayout rl_all;
    private RelativeLayout rl_img;
    private RelativeLayout rl_bn;
    private TextView txt_line;
    private TextView btn_ok;
    private GridView gridView;
    private BroadcastReceiver receiver;
    private PhotoPresenter mPresenter;
    private Context context;
    private PhotoGridActAdapter adapter;
    /**
     * Index 0 always holds an empty PicBean shown as the add tile, so real photos start at index
     * 1; showPhotoList replaces this reference rather than editing it in place.
     */
    private List<PicBean> mList;
    private String userId;
    private String from_Flag = "PhotoGridActivity";

    public static void startPhotoGridActivity(Context mcontext, String userId) {
        Intent intent = new Intent(mcontext, PhotoGridActivity.class);
        intent.putExtra("userId", userId);
        mcontext.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_photo);
        context = PhotoGridActivity.this;
        // May be null if the caller omitted the extra; it is passed unchanged to every
        // getPhotoList call and to the screens opened from here.
        userId = getIntent().getStringExtra("userId");
        Logger.getInstance().log("  userId  --  : " + userId);
        // The presenter must exist before initData runs; initView must run first too, since
        // showPhotoList touches the views and adapter it sets up.
        mPresenter = new PhotoPresenter(this, context);
        // Registered once here and unregistered in onDestroy, so reloads triggered by other
        // screens arrive while this activity is alive.
        registerBrodcat();
        initView();
        initData();
    }

    /**
     * Entry point for every reload: first load, return from editing, matching broadcasts and
     * message 2 after an upload.
     */
    public void initData() {
        mPresenter.getPhotoList(userId);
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
                Intent intent = new Intent(PhotoGridActivity.this, EditPhotoGridActivity.class);
                intent.putExtra("from_act", "1");
                intent.putExtra("userId", userId);
                // Started for result so that onActivityResult can refresh the grid after the user
                // edits photos.
                startActivityForResult(intent, REQUEST_CODE_EDIT);
            }
        });

        rl_img = findViewById(R.id.rl_img);
        gridView = findViewById(R.id.pic_gridview);
        rl_all = findViewById(R.id.rl_all);
        // The photo area and bottom bar stay hidden until showPhotoList receives at least one
        // photo.
        rl_all.setVisibility(View.GONE);
        rl_bn = findViewById(R.id.rl_bn);
        txt_line = findViewById(R.id.txt_line);
        rl_bn.setVisibility(View.GONE);
        txt_line.setVisibility(View.GONE);
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        // Until the first load finishes, the grid shows only the placeholder tile so the user can
        // already add photos.
        PicBean picBean = new PicBean();
        List<PicBean> arrayList = new ArrayList<>();
        arrayList.add(picBean);
        mList = arrayList;
        adapter = new PhotoGridActAdapter(context, mList, "1");
        adapter.setPhotoClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View view, int postion) {

                // Position 0 is the placeholder tile, so it opens the add chooser; any other
                // position is a real photo.
                if (postion == 0) {
                    CustomDialog.ShowDialogCamera2(PhotoGridActivity.this, new CustomDialog.DialogItemClickListener() {
                        @Override
                        public void confirm(String item) {
                            // The chosen item is compared with the take-picture string resource;
                            // any other item falls through to the gallery branch.
                            if (item.equals(getResources().getString(R.string.take_pictuire))) {
                                String[] permissionArray = {Manifest.permission.CAMERA};
                                String appName = AppUtils.getAppName(PhotoGridActivity.this);
                                PermissionUtils.PermissionRationale rationale = new PermissionUtils.PermissionRationale("相机权限", "提示", appName + "需要使用相机权限，以便正常使用拍照等功能。", "取消", "设置");
                                PermissionCallback callback = new PermissionCallback() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissionName) {
                                        // The camera uses the same CHOOSE_REQUEST code as the
                                        // gallery, so one branch of onActivityResult handles both
                                        // sources.
                                        PictureSelector.create(PhotoGridActivity.this)
                                                .openCamera(PictureMimeType.ofImage())
                                                .imageEngine(GlideEngine.createGlideEngine())
                                                .enableCrop(false)
                                                .forResult(PictureConfig.CHOOSE_REQUEST);
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissionName) {
                                        ToastUtil.showLong(PhotoGridActivity.this, "拍照需在开启相机权限。\n \n " +
                                                "请点击 \"设置\"-\"权限\"-打开拍照权限即可。");
                                    }
                                };

                                PermissionUtils.requestPermissions(PhotoGridActivity.this, callback, permissionArray, true, rationale);
                            } else {
                                String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                                String appName = AppUtils.getAppName(PhotoGridActivity.this);
                                PermissionUtils.PermissionRationale rationale = new PermissionUtils.PermissionRationale("相册权限", "提示", appName + "需要使用相册权限，以便正常访问相册中图片功能。", "取消", "设置");
                                PermissionCallback callback = new PermissionCallback() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permissionName) {
                                        // Allows up to nine images per pick, compressed, with
                                        // cropping and the in-gallery camera turned off; each
                                        // picked image is uploaded separately.
                                        PictureSelector.create(PhotoGridActivity.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .imageEngine(GlideEngine.createGlideEngine())
                                                .maxSelectNum(9)
                                                .selectionMode(PictureConfig.MULTIPLE)
                                                .isCamera(false)
                                                .compress(true)
                                                .enableCrop(false)
                                                .forResult(PictureConfig.CHOOSE_REQUEST);
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permissionName) {

                                    }
                                };
                                PermissionUtils.requestPermissions(PhotoGridActivity.this, callback, permissionArray, true, rationale);
                            }
                        }
                    });
                } else {
                    //查看大图
                    ArrayList<PicBean> bigList = new ArrayList<>();
                    // Copies the photos without the placeholder, so grid position p maps to
                    // bigList index p - 1; tapping position 3 opens index 2, which is
                    // mList.get(3).
                    for (int i = 1; i < mList.size(); i++) {
                        bigList.add(mList.get(i));
                    }
                    ShowBigImgActivity.start(context,
                            bigList,
                            postion - 1,
                            "1",
                            userId);
                }

            }
        });

        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The OK button opens the private photo grid for the same userId.
        if (v.getId() == R.id.btn_ok) {
            PrivatePhotoGridActivity.startPrivatePhotoGridActivity(context, userId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity, and closes any loading dialog left open
        // by an unfinished upload.
        OkGo.getInstance().cancelTag(this);
        LoadingDialog.dismiss(this);
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void showPhotoError(String msg) {
        // Posted to mhandler so the toast runs on the thread that created the handler, the main
        // thread, whichever thread the presenter reports from.
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                tips(msg);
            }
        });
    }

    public void tips(String msg) {
        ToastUtil.getInstance().show(context, msg);
    }

    @Override
    public void showPhotoList(List<PicBean> picList) {
        // The old list is emptied before a fresh list is built; the adapter only receives the new
        // one when message 1 is handled.
        if (mList != null) {
            mList.clear();
        }
        PicBean picbean = new PicBean();
        List<PicBean> list = new ArrayList<>();
        list.add(picbean);
        rl_all.setVisibility(View.GONE);
        // A null or empty picList leaves just the placeholder and keeps rl_all hidden.
        if (picList != null && picList.size() != 0) {
            // Reverses the server order: picList [A, B, C] becomes mList [placeholder, C, B, A].
            for (int i = picList.size() - 1; i >= 0; i--) {
                list.add(picList.get(i));
            }
            rl_all.setVisibility(View.VISIBLE);
            rl_bn.setVisibility(View.VISIBLE);
            txt_line.setVisibility(View.VISIBLE);
        }

        mList = list;
        // The adapter is updated through message 1 rather than directly, so it always happens on
        // the main thread.
        mhandler.sendEmptyMessage(1);
    }


    /**
     * Created without an explicit Looper, so it binds to the thread constructing the activity, the
     * main thread. Message 1 pushes mList into the adapter; message 2 reloads through initData.
     */
    @SuppressLint("HandlerLeak")
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.setList(mList);
                    break;
                case 2:
                    initData();
                    break;
                default:
                    break;
            }
        }
    };

    //注册广播
    private void registerBrodcat() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads after a private photo is added or set, and after a delete unless the
                // sender marked flag_from as "1".
                if (intent.getAction().equals("com.talnotix.liaoliaoba.ACTION_ADD_PHOTO_PRIVATE") ||
                        intent.getAction().equals("com.talnotix.liaoliaoba.ACTION_SET_PHOTO_PRIVATE") ||
                        (intent.getAction().equals("com.talnotix.liaoliaoba.ACTION_DELETE_PHOTO") && !"1".equals(intent.getStringExtra("flag_from")))) {
                    initData();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talnotix.liaoliaoba.ACTION_ADD_PHOTO_PRIVATE");
        intentFilter.addAction("com.talnotix.liaoliaoba.ACTION_SET_PHOTO_PRIVATE");
        intentFilter.addAction("com.talnotix.liaoliaoba.ACTION_DELETE_PHOTO");
        registerReceiver(receiver, intentFilter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_EDIT) {
            initData();
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Camera and gallery results both arrive here; each LocalMedia contributes its real
            // file path.
            List<LocalMedia> PathSelectImgs = PictureSelector.obtainMultipleResult(data);
            List<String> labelImages = new ArrayList<>();
            for (LocalMedia item : PathSelectImgs) {
                labelImages.add(item.getRealPath());
            }
            // With nothing selected, a toast is shown and the method returns before
            // super.onActivityResult is called.
            if (labelImages.size() == 0) {
                ToastUtil.showShort(this, "您还没有选择图片");
                return;
            }
            // One upload per path; each success triggers its own reload and broadcast, so three
            // images mean three reloads.
            for (int i = 0; i < labelImages.size(); i++) {
                sendPersonalPhoto(labelImages.get(i));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    //上传图片到相册
    public void sendPersonalPhoto(String path) {
        try {
            // Shown once per upload and dismissed in onError, onSuccess or the catch block,
            // whichever ends the attempt.
            LoadingDialog.show(this);
            File file = new File(path);
            Map<String, String> mapRet = new HashMap<>();
            // The absolute file path is stored under "pic", and the same key is passed as the
            // multipart field name.
            mapRet.put("pic", file.getAbsolutePath());
            ApiClient.getInstance().postMultipart(this, ApiPaths.UPLOAD_PHOTO, mapRet, "pic", new ResponseCallback() {
                @Override
                protected void onError(String s) {
                    LoadingDialog.dismiss(PhotoGridActivity.this);
                    tips(s);
                }

                @Override
                protected void onSuccess(String s) {
                    Logger.getInstance().log("添加图片成功");
                    // Records PHOTO_DONE as true in AppSettings before refreshing.
                    AppSettings.putBoolean(EarnMoneyActivity.PHOTO_DONE, true);
                    LoadingDialog.dismiss(PhotoGridActivity.this);
                    // The reload goes through message 2 so initData runs on the main thread.
                    mhandler.sendEmptyMessage(2);
                    // Announces the new photo to other screens; this activity's own receiver does
                    // not listen for this action, so it is not reloaded a second time.
                    Intent intent1 = new Intent("com.talnotix.liaoliaoba.ACTION_ADD_PHOTO");
                    sendBroadcast(intent1);
                }

                @Override
                protected void onCache(String s) {
                }
            });
        } catch (Exception e) {
            // Only failures thrown while building or sending the request land here; server-side
            // errors come back through onError.
            LoadingDialog.dismiss(this);
            Logger.getInstance().log("添加图片失败");
            tips("添加图片失败");
            e.printStackTrace();
        }
    }

    /**
     * Empty here: upload progress is shown and hidden directly through LoadingDialog in
     * sendPersonalPhoto.
     */
    @Override
    public void dismissLoadDialog() {

    }

    @Override
    public void showLoadDialog() {

    }
}
