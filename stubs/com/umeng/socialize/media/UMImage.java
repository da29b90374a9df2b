// Stand-in for Umeng share SDK (com.umeng.*), not served by any registry here.
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share, given as a drawable resource id. */
public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
