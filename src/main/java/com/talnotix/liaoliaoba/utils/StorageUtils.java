package com.talnotix.liaoliaoba.utils;

import android.content.Context;

import com.talnotix.liaoliaoba.BApplication;

import java.io.File;

/**
 * 存储目录: the app's own folder on external storage, or its internal files folder when none is
 * mounted.
 */
public class StorageUtils {

    public static String getStorageDir() {
        Context context = BApplication.mContext;
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
