package com.talnotix.liaoliaoba.ui.user.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.talnotix.liaoliaoba.utils.StorageUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 人脸拍照: takes one picture with the camera and gives back its file as the extra "Url".
 */
public class FaceVerifyActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(this, "无法打开相机");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File dir = new File(StorageUtils.getStorageDir() + "/face/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Intent intent = new Intent();
                intent.putExtra("Url", Uri.fromFile(file).toString());
                setResult(RESULT_OK, intent);
            } catch (IOException e) {
                ToastUtil.showToast(this, "保存照片失败");
            }
        }
        finish();
    }
}
