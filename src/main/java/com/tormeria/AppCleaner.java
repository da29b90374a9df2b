package com.tormeria;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnotix.liaoliaoba.BApplication;

/**
 * Frees what the app holds in memory once its main screen is gone: the images kept by Glide and
 * by the image loader.
 */
public class AppCleaner {

    private static AppCleaner instance;

    public static AppCleaner getInstance() {
        if (instance == null)
            instance = new AppCleaner();
        return instance;
    }

    public void clean() {
        if (BApplication.context != null) {
            Glide.get(BApplication.context).clearMemory();
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
