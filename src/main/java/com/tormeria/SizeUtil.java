package com.tormeria;

import android.content.res.Resources;

/**
 * dp to pixels on the screen's density.
 */
public class SizeUtil {

    public static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
