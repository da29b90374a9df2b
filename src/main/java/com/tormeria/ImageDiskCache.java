package com.tormeria;

import com.talnotix.liaoliaoba.BApplication;

import java.io.File;

/**
 * 图片磁盘缓存: one file per URL in the app's cache folder.
 */
public class ImageDiskCache {

    public static File getFile(String url) {
        File dir = new File(BApplication.context.getCacheDir(), "images");
        dir.mkdirs();
        return new File(dir, String.valueOf(url.hashCode()));
    }
}
