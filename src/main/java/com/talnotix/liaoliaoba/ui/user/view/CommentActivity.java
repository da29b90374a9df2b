/*
 * Lets the user rate the app in a store and upload up to nine screenshots. The screenshot button
 * opens an image picker, and the picked paths come back as a local broadcast. The receiver
 * registered in onCreate turns that broadcast into one sendPersonalPhoto call per path. Each call
 * re-encodes the image to a temporary JPEG and posts it as multipart. The shared uploading counter
 * decides when the progress dialog closes and when the screen finishes.
 */
package com.talnotix.liaoliaoba.ui.user.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.R;
import com.tormeria.ApiPaths;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.ui.LookImageActivity;
import com.tormeria.Logger;
import com.talnotix.liaoliaoba.utils.StorageUtils;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends UI implements View.OnClickListener {
    private ImageView back_btn;
    private TextView btn_comment, upload_comment;
    private BroadcastReceiver receiver;
    private GoogleApiClient client;
    /**
     * Largest number of images the picker is asked to allow in one pick.
     */
    public final static int MAX_SHEET_COUNT=9;
    /**
     * Tag passed to the picker; the receiver drops path broadcasts whose image_from_flag extra
     * differs from it.
     */
    private String from_Flag="CommentActivity";//上传截图标识
    private LoadDialog loadDialog = null;
    /**
     * Raised before each request and lowered in either callback; the dialog closes, and after a
     * success the screen finishes, only when it returns to 0.
     */
    private int uploading = 0;//上传中的截图数

    public static void startCommentActivity(Context context) {
        Intent intent=new Intent(context, CommentActivity.class);
        context.startActivity(intent);
    }
    @Override
    @JavascriptInterface()
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coment);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        btn_comment = (TextView) findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(this);
        upload_comment = (TextView) findViewById(R.id.upload_comment);
        upload_comment.setOnClickListener(this);
        // Registered in onCreate and removed in onDestroy, so results that arrive while the picker
        // is in front are still received.
        registerBrodcat();
        loadDialog = new LoadDialog(this);
        loadDialog.setText("正在上传...");
        // Built here but connected only in onStart.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn://返回按钮
                finish();
                break;
            case R.id.btn_comment://评论
                // An empty market package leaves the choice of store app to the system.
                launchAppDetail("com.talnotix.liaoliaoba","");
                break;
            case R.id.upload_comment://上传截图
                LookImageActivity.startPick(this, MAX_SHEET_COUNT,"相册",from_Flag);
                break;

        }
    }
    //获取到选择的图片之后通过广播进行传递
    private void registerBrodcat() {
        final String action = "com.talnotix.liaoliaoba.broadcast_path";
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(action)) {
                    // Both a non-null path list and a matching tag are required, or the broadcast
                    // is ignored.
                    if (intent.getStringArrayListExtra("path") != null&& from_Flag.equals(intent.getStringExtra("image_from_flag"))) {
                        final ArrayList<String> pickedImg = intent.getStringArrayListExtra("path");
                        // LocalBroadcastManager delivers on the main thread, so this Handler posts
                        // to the main looper; the uploads start after onReceive returns, one call
                        // per picked path in list order.
                        Handler handler=new Handler();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i=0;i<pickedImg.size();i++){
                                    sendPersonalPhoto(pickedImg.get(i));
                                }
                            }
                        });


                    }
                }
            }

        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

    }
    /**
     * 上传截图
     * @param path
     */
    public void sendPersonalPhoto(String path) {
        try {
            // Dismissing before show keeps a single dialog on screen when several paths are
            // processed back to back.
            if (loadDialog.isShowing()) loadDialog.dismiss();
            loadDialog.show();
            // The picker result is a plain file path, so it is wrapped as a file URI for the
            // content resolver.
            Bitmap cameraBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                    Uri.parse("file://" + path));
            String fileDir = StorageUtils.getStorageDir() + "/bg_image/";
            File dirFile = new File(fileDir);
            if (!dirFile.exists()) dirFile.mkdirs();
            // The file name is the current time in milliseconds, inside bg_image under the storage
            // directory.
            String file = System.currentTimeMillis() + ".jpg";
            final File jpgFile = new File(dirFile, file); // 将要保存图片的路径
            FileOutputStream bos = new FileOutputStream(jpgFile);
            // Re-encodes the decoded bitmap as JPEG at quality 60; this temporary file, not the
            // picked original, is what gets uploaded.
            cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
            bos.flush();
            bos.close();
            Map<String, String> map = new HashMap<>();
            map.put("pic", jpgFile.getAbsolutePath());
            // Counted before the request so each callback's decrement matches an increment made
            // for it.
            uploading++;
            ApiClient.getInstance().postMultipart(this, ApiPaths.UPLOAD_COMMENT, map, "pic", new ResponseCallback() {
                @Override
                protected void onError(String error) {
                    // Example: three uploads raise the count to 3; the dialog closes only on the
                    // callback that brings it to 0, whether that callback is a failure or a
                    // success.
                    if (--uploading == 0 && loadDialog.isShowing())
                        loadDialog.dismiss();
                    Logger.getInstance().log("上传截图失败" + error);
                    com.talnotix.liaoliaoba.utils.ToastUtil.showToast(CommentActivity.this, "上传截图失败");
                }

                @Override
                public void onNetError() {
                    onError("网络异常");
                }

                @Override
                protected void onSuccess(String success) {
                    Logger.getInstance().log("上传截图成功");
                    if (--uploading == 0 && loadDialog.isShowing())
                        loadDialog.dismiss();
                    // The temporary JPEG is deleted only after a successful upload.
                    if (jpgFile.exists()) jpgFile.delete();
                    com.talnotix.liaoliaoba.utils.ToastUtil.showToast(CommentActivity.this, "上传截图成功");
                    // The screen closes only when a success brings the count to 0; if the last
                    // callback is an error, the screen stays open.
                    if (uploading == 0) finish();
                }
            });
        } catch (Exception e) {
            // Decode or write failures happen before the counter is raised, so the dialog closes
            // here only if no earlier upload is still running.
            if (uploading == 0 && loadDialog.isShowing())
                loadDialog.dismiss();
            Logger.getInstance().log("上传截图失败");
            com.talnotix.liaoliaoba.utils.ToastUtil.showToast(CommentActivity.this, "上传截图失败");
            e.printStackTrace();
        }
    }
    /**
     * A fresh action is built for both the start call and the end call.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("AboutUs Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }
    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The indexing action is ended before the client it uses is disconnected.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }
    //跳转到应用市场并且去评论
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;
            // The market scheme URI opens the app's details page in whichever store app handles
            // it.
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // A failure here, such as no activity handling the market URI, shows this toast
            // instead of crashing.
            com.talnotix.liaoliaoba.utils.ToastUtil.showToast(CommentActivity.this, "您还没有安装应用市场");
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset mean the receiver is unregistered at most once.
        if(receiver!=null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
             receiver = null;
        }


    }
}
