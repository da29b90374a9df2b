package com.talnotix.liaoliaoba.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Images for the content check.
 */
public class ImageUtils {

    /** Base64 of the image file's bytes (the check's data type 2), "" if it cannot be read */
    public static String prepareImage(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return Base64.encodeToString(AppUtils.readAllBytes(in), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
